/*
 * Hosts a camera preview surface and a focus indicator in one frame layout, sizes itself to a
 * fixed width-to-height ratio, and turns touches into camera zoom and focus requests. Construction
 * adds the preview view first and the focus indicator on top of it, and exposes the preview's
 * renderer; most setters pass straight through to the preview. A pinch asks CameraHolder to zoom
 * one step in or out. In touch mode, a confirmed tap moves the indicator and asks CameraHolder to
 * focus there, and the focus callback then plays an indicator animation during which pinch zoom is
 * ignored. Hiding the view removes the preview surface, and showing it adds the surface back.
 */
package com.garbeto.media.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.garbeto.media.camera.CameraHolder;
import com.garbeto.media.camera.ZoomListener;
import com.garbeto.media.camera.focus.FocusController;
import com.garbeto.media.camera.focus.FocusPieView;
import com.garbeto.media.params.CameraParams;
import com.uc.aloha.R;
import com.garbeto.media.video.BaseRenderer;
import com.uc.effect.EffectView;

/**
 * 长得像CameraSurfaceView，但其实是FrameLayout。
 *
 */
public class RenderCameraView extends FrameLayout {
    public CameraSurfaceView cameraView;
    private EffectView effectView;
    private FocusPieView focusPie;
    private CameraParams params;
    public BaseRenderer renderer;
    private ZoomListener zoomListener;
    private ScaleGestureDetector scaleDetector;
    private FocusController focusController;
    private GestureDetector tapDetector;
    /**
     * True from focus completion until the indicator animation ends; while it is set,
     * ScaleListener skips zooming.
     */
    private boolean focusing;
    /**
     * When true, taps are handled as well as pinches; see onTouchEvent.
     */
    private boolean touchMode = false;
    /**
     * Whether cameraView is currently a child. It starts true because init adds the view, and it
     * keeps setVisibility from adding or removing the view twice.
     */
    private boolean attached = true;
    /**
     * Width divided by height, used in onMeasure; 9/16 gives a portrait frame.
     */
    private float aspectRatio = 9f / 16f;
    private float defaultZoom = 0.5f;
    private BaseRenderer.RenderType renderType = BaseRenderer.RenderType.NORMAL;
    private Context mContext;

    public final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            // When a controller is present, a preview focus request is sent first; the indicator
            // is then placed again and an auto-focus request follows in every case.
            if (focusController != null) {
                focusPie.startFocusAnimation();
                // Centers the indicator on the tap: with a 180-pixel indicator and a tap at x 500,
                // the left edge goes to 410.
                focusPie.setX(e.getX() - focusPie.getWidth() / 2.0f);
                focusPie.setY(e.getY() - focusPie.getHeight() / 2.0f);
                ViewGroup parentView = (ViewGroup) focusPie.getParent();
                int w = focusPie.getWidth();
                int h = focusPie.getHeight();
                // Recovers the center from the placed indicator and truncates the float position,
                // so a tap at 500.7 with width 180 gives (int) 410.7 + 90 = 500.
                int touchX = (int) focusPie.getX() + w / 2;
                int touchY = (int) focusPie.getY() + h / 2;
                new StringBuilder("touch x , y ").append(touchX).append(" ").append(touchY).append(" view h w ")
                        .append(parentView.getHeight()).append(" ").append(parentView.getWidth());
                // Coordinates are relative to the parent, and the height is passed before the
                // width.
                CameraHolder.getInstance().focusPreview(touchX, touchY, parentView.getHeight(), parentView.getWidth());
            }
            focusPie.startFocusAnimation();
            focusPie.setX(e.getX() - focusPie.getWidth() / 2.0f);
            focusPie.setY(e.getY() - focusPie.getHeight() / 2.0f);
            ViewGroup parentView = (ViewGroup) focusPie.getParent();
            int w = focusPie.getWidth();
            int h = focusPie.getHeight();
            int touchX = (int) focusPie.getX() + w / 2;
            int touchY = (int) focusPie.getY() + h / 2;
            new StringBuilder("touch x , y ").append(touchX).append(" ").append(touchY).append(" view h w ")
                    .append(parentView.getHeight()).append(" ").append(parentView.getWidth());
            CameraHolder.getInstance().focusAuto(touchX, touchY, parentView.getHeight(), parentView.getWidth());
            // The local variable shadows the field. The controller is handed to CameraHolder and
            // its callback fires at once, which starts FocusListener's animation.
            FocusController focusController = RenderCameraView.this.focusController;
            CameraHolder.getInstance().setFocusController(focusController);
            if (focusController.focusCallback != null) {
                focusController.focusCallback.onFocusComplete();
            }

            // SimpleOnGestureListener's default returns false here.
            return super.onSingleTapConfirmed(e);
        }
    }

    final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // While the focus animation runs, pinches are consumed without zooming.
            if (!focusing) {
                // Returning false for a factor of exactly 1 tells the detector not to take this
                // event as its new baseline, so the next factor is measured from the older span.
                float scale = detector.getScaleFactor();
                // Each scale event moves the zoom one step in the direction of the gesture,
                // however large the factor is.
                if (scale > 1.0f) {
                	CameraHolder.getInstance().zoom(true);
                }
                else if (scale < 1.0f) {
	                CameraHolder.getInstance().zoom(false);
            	}
            	else return false;
                if (RenderCameraView.this.zoomListener != null) {
                    // the listener is read but not notified
                    ZoomListener listener = RenderCameraView.this.zoomListener;
                }
            }
            return true;
        }
    }

    final class FocusListener implements FocusController.FocusCallback {
        @Override
        public final void onFocusComplete() {
            // Setting focusing here blocks pinch zoom until onAnimationEnd clears it.
            focusPie.setFocusImage(true);
            focusing = true;
            focusPie.setVisibility(View.VISIBLE);
            FocusPieView focusPieView = focusPie;
            // Timeline: a 50 ms shrink from 1.1 to 1.0 on both axes, then 300 ms at full opacity
            // (alphaBefore runs from 1 to 1 and serves only as a delay), then a 400 ms fade out,
            // about 750 ms in all.
            ObjectAnimator scaleFactorX = ObjectAnimator.ofFloat(focusPieView, "scaleX", 1.1f, 1.0f);
            ObjectAnimator scaleFactorY = ObjectAnimator.ofFloat(focusPieView, "scaleY", 1.1f, 1.0f);
            ObjectAnimator alphaBefore = ObjectAnimator.ofFloat(focusPieView, "alpha", 1.0f, 1.0f);
            ObjectAnimator alphaAfter = ObjectAnimator.ofFloat(focusPieView, "alpha", 1.0f, 0.0f);
            scaleFactorX.setDuration(50L);
            scaleFactorY.setDuration(50L);
            scaleFactorX.setInterpolator(new AccelerateInterpolator());
            scaleFactorY.setInterpolator(new AccelerateInterpolator());
            alphaBefore.setDuration(300L);
            alphaAfter.setDuration(400L);
            alphaAfter.setInterpolator(new DecelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleFactorX).with(scaleFactorY);
            animatorSet.play(alphaBefore).after(scaleFactorY);
            animatorSet.play(alphaAfter).after(alphaBefore);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs when the whole set ends and turns zoom back on.
                    focusing = false;
                }
            });
            animatorSet.start();

            RenderCameraView.this.requestLayout();
        }

        private FocusListener() {
        }
    }

    /**
     * Inflation constructor: reads the ratio and render type from XML attributes. Any stored type
     * other than PK's ordinal falls back to NORMAL, and lowPhone is passed as false.
     */
    public RenderCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray a = this.mContext.obtainStyledAttributes(attrs,
                R.styleable.CameraLivingView);
        aspectRatio = a.getFloat(
                R.styleable.CameraLivingView_lf_aspect_ratio, 9f / 16f);
        int type = a.getInt(R.styleable.CameraLivingView_lf_render_type,
                BaseRenderer.RenderType.NORMAL.ordinal());
        if (type == BaseRenderer.RenderType.PK.ordinal()) {
            renderType = BaseRenderer.RenderType.PK;
        } else {
            renderType = BaseRenderer.RenderType.NORMAL;
        }
        init(false);
    }

    /**
     * Constructor with an explicit render type; the aspect ratio stays at its 9/16 default.
     */
    public RenderCameraView(Context context, BaseRenderer.RenderType type, boolean lowPhone) {
        super(context);
        this.mContext = context;
        this.renderType = type;
        init(lowPhone);
    }

    /**
     * Uses the NORMAL render type from the field initializer.
     */
    public RenderCameraView(Context context, boolean lowPhone) {
        super(context);
        this.mContext = context;
        init(lowPhone);
    }

    /**
     * Order matters: the preview view is added before the focus indicator so the indicator draws
     * above it, and renderType must already be set because it is passed to setupRenderer.
     */
    private void init(boolean lowPhone) {

        params = new CameraParams();
        setupRenderer(renderType, lowPhone);
        focusPie = new FocusPieView(mContext);
        // The indicator is a square sized by dpToPx and starts centered; taps later move it with
        // setX and setY.
        android.widget.FrameLayout.LayoutParams focusPieLayoutParams = new android.widget.FrameLayout.LayoutParams(dpToPx(mContext, 60), dpToPx(mContext, 60));
        focusPieLayoutParams.gravity = Gravity.CENTER;
        addView(focusPie, focusPieLayoutParams);

        focusController = new FocusController();
        // The controller's callback is this view's FocusListener, which TapListener triggers after
        // each focus request.
        focusController.focusCallback = new FocusListener();
        tapDetector = new GestureDetector(mContext, new TapListener());
        scaleDetector = new ScaleGestureDetector(mContext, new ScaleListener());
    }

    /**
     * Creates the preview surface so that it fills the frame, and keeps its renderer for
     * getRenderer and release.
     */
    private void setupRenderer(BaseRenderer.RenderType type, boolean lowPhone) {
        this.renderType = type;
        this.cameraView = new CameraSurfaceView(mContext, type, lowPhone);
        LayoutParams cameraViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        this.addView(cameraView, cameraViewLayoutParams);
        this.renderer = cameraView.getRenderer();

        if (effectView != null && effectView.getParent() != null) {
            ((ViewGroup) effectView.getParent()).removeView(effectView);
        }
    }

    /**
     * Scales by display density and rounds half up by adding 0.5 before truncation: at density 3
     * the result is 60 × 3 + 0.5 = 180.5, which gives 180 pixels.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (60 * scale + 0.5f);
    }


    public void setOnZoomProgressListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /**
     * This setter and the beauty and lookup setters below forward to cameraView, which every
     * constructor creates through init.
     */
    public void setSurfaceListener(CameraSurfaceView.SurfaceListener surfaceListener) {
        cameraView.setSurfaceListener(surfaceListener);
    }

    public void setRecordFpsListener(CameraSurfaceView.RecordFpsListener recordFpsListener) {
        cameraView.setOnRecordFpsListener(recordFpsListener);
    }

    public void setFaceActionTriggerListener(CameraSurfaceView.FaceActionListener faceActionListener) {
        cameraView.setOnFaceActionTriggerListener(faceActionListener);
    }

    public SurfaceTexture getSurfaceTexture() {
        return cameraView.getSurfaceTexture();
    }

    public BaseRenderer getRenderer() {
        return renderer;
    }


    @Override
    public void setVisibility(int visibility) {
        // Returns early when the value is unchanged, so the preview is not added or removed again
        // needlessly.
        if (visibility == getVisibility()) {
            return;
        }
        switch (visibility) {
            case View.VISIBLE:
                if (!attached) {
                    LayoutParams cameraViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // Index 0 puts the preview back beneath the focus indicator.
                    this.addView(cameraView, 0, cameraViewLayoutParams);
                    attached = true;
                }
                break;
            case View.INVISIBLE:
            case View.GONE:
                // Both hidden states detach the preview; detachCameraView does nothing if the
                // preview is already detached.
                detachCameraView();
                break;
        }
        // The frame's own visibility changes only after its child list has been updated.
        super.setVisibility(visibility);
    }

    private void detachCameraView() {
        if (attached) {
            this.removeView(cameraView);
            attached = false;
        }
    }

    public void setBeauty(boolean b) {
        cameraView.setBeauty(b);
    }

    public void setLowBeauty(boolean b) {
        cameraView.setLowBeauty(b);
    }

    public void setIsTakeAdvancedBeauty(boolean b) {
        cameraView.setIsTakeAdvancedBeauty(b);
    }

    public void setFaceGuassIntensitys(float f) {
        cameraView.setFaceGuassIntensitys(f);
    }

    public void setEyeIntensitys(float f) {
        cameraView.setEyeIntensitys(f);
    }

    public void setFaceTinyIntensitys(float f) {
        cameraView.setFaceTinyIntensitys(f);
    }

    public void setLookup(Bitmap b) {
        cameraView.setLookup(b);
    }

    public final void applyLookup(Bitmap b, final float intensity) {
        cameraView.applyLookup(b, intensity);
    }

    public void setTouchMode(boolean b) {
        touchMode = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchMode) {
            // Each detector's result goes into its own variable before the two are combined, so
            // the tap detector always sees the event; with a direct ||, a true from the scale
            // detector would skip it.
            boolean a = scaleDetector.onTouchEvent(event);
            boolean b = tapDetector.onTouchEvent(event);
            return b || a;
        } else if (renderType == BaseRenderer.RenderType.PK) {
            // PK rendering consumes every touch without zooming or focusing.
            return true;
        } else {
            // Outside touch mode, only pinch zoom is handled.
            return scaleDetector.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        int widthSize = MeasureSpec.getSize(widthSpec);
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);

        // Derives the free dimension from the fixed one. An exact width of 1080 with an at-most
        // height gives a height of 1080 / (9/16) = 1920, and an exact height of 1920 with an
        // at-most width gives a width of 1080; other mode pairs pass through unchanged.
        if ((widthMode == MeasureSpec.EXACTLY) && (heightMode == MeasureSpec.AT_MOST)) {
            heightSize = (int) (widthSize / aspectRatio);
            heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        } else if ((widthMode == MeasureSpec.AT_MOST) && (heightMode == MeasureSpec.EXACTLY)) {
            widthSize = (int) (heightSize * aspectRatio);
            widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }



    /**
     * Releases the renderer taken from the preview; the views themselves stay in place.
     */
    public final void release() {
        if (getRenderer() != null) {
            getRenderer().release();
        }
    }
}
