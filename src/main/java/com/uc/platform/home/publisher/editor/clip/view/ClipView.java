/*
 * Interactive crop editor: it shows a bitmap fitted inside an inset area, draws a crop frame with
 * shaded surroundings and corner marks, lets the user drag and pinch the image, and after each
 * gesture animates the image back so it covers the frame. setImagePath sets imageRect to the
 * bitmap's pixel size. onLayout then measures the view, fits the image with fitImage and builds
 * the first frame with resetClipRect according to clipFrom, and setRatioType later reshapes that
 * frame to a chosen aspect. imageRect and clipRect are kept in the unrotated frame, and mRotate is
 * applied around the view center when drawing and when mapping drags. getClipSize turns the frame
 * into bitmap pixels, and ClipListener hears which ratio the frame was given.
 */
package com.uc.platform.home.publisher.editor.clip.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ratio.SwitchRatioView;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.editor.clip.view.animator.ClipCorrect;
import com.uc.platform.home.publisher.editor.clip.view.animator.ClipCorrectAnimator;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.util.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class ClipView extends FrameLayout {

    private static final int GESTURE_MODE_CLIP = 0;


    /**
     * Gap in pixels between the view bounds and insetRect, the area the image is fitted into and
     * the frame is scaled to.
     */
    private float cornerInset = 80;
    /**
     * Width of the thin yellow frame line; the shade rectangles stop half of it outside clipRect
     * so the line itself stays undimmed.
     */
    private float strokeWidth = 3;
    /**
     * Length of each arm of the L-shaped corner marks, measured from the outer edge of the thick
     * corner stroke.
     */
    private float cornerLength = 60;
    private float cornerStrokeWidth = 12;
    private float maxClipWidth = 300;
    private float maxClipHeight = 300;

    /**
     * Reset to GESTURE_MODE_CLIP on every ACTION_DOWN, so a drag always pans imageRect.
     */
    private int gestureMode = GESTURE_MODE_CLIP;
    /**
     * Length in milliseconds of each correction animation started by startCorrectAnimation.
     */
    private long animDuration = 200;
    // 1 original, 2 1:1, 3 4:3, 4 3:4, 5 16:9, 6 9:16, 7 5:6
    public int ratioType = SwitchRatioView.ORIGIN;

    /**
     * Decides how resetClipRect shapes the first frame: 0 snaps to the nearest listed ratio or
     * forces 3:4 or 4:3, 1 keeps the image's own shape, 2 and 3 give a centered square, and any
     * other value leaves the frame equal to the image.
     */
    @ClipFrom
    public int clipFrom = 0;
    /**
     * Pointer count of the latest touch event, saved before dispatch so the scale listener can
     * refuse one-finger gestures.
     */
    private int pointerCount;
    /**
     * Zero-based position of this image in the draft; the default -1 turns off the scale analytics
     * event.
     */
    private int currentIndex = -1;

    /**
     * View bounds as passed to onLayout; its center is the pivot for every rotation of canvas,
     * drags and touch points.
     */
    public RectF viewRect;
    public RectF containerRect;
    /**
     * viewRect shrunk by cornerInset on each side; fitImage scales the image to fit inside it.
     */
    public RectF insetRect;
    /**
     * Target area the frame is scaled to fill by resetClipRect, refreshClipRatio and
     * restoreDefaultImage; onLayout makes it equal to insetRect.
     */
    public RectF cropArea;

    /**
     * Where the bitmap is drawn, before rotation; gestures and corrections move and scale it in
     * place.
     */
    public RectF imageRect;
    /**
     * Fitted image rect saved by fitImage, so setRatioType can return the image to it before
     * reshaping the frame.
     */
    private RectF defaultImageRect;
    /**
     * Snapshot of imageRect taken when a correction animation starts, used by each frame to cancel
     * what earlier frames applied.
     */
    private RectF animStartImageRect;

    /**
     * Crop frame in the same unrotated coordinates as imageRect; corrections keep the image
     * covering it.
     */
    public RectF clipRect;
    private RectF savedClipRect;
    private RectF animStartClipRect;

    /**
     * Four dimming rectangles reused on every draw to avoid allocating in onDraw.
     */
    private RectF shadeLeftRect;
    private RectF shadeTopRect;
    private RectF shadeRightRect;
    private RectF shadeBottomRect;

    private Paint mPaint;
    /**
     * Shared scratch matrix; each use starts with a set call, so it carries no state from one
     * transform to the next.
     */
    public Matrix mMatrix;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    private ClipCorrectAnimator correctAnimator;
    /**
     * True from the correction animation's start to its end; with touching it makes up isBusy.
     */
    private boolean mAnimating;
    private boolean touching;

    /**
     * Decoded image; onDraw skips it while null or recycled but still draws frame and shading.
     */
    public Bitmap mBitmap;
    private ClipOperate clipOperate;
    /**
     * Rotation in degrees applied around the view center; refreshClipRatio counts it in quarter
     * turns to tell which side of the frame appears horizontal.
     */
    public int mRotate;
    private ClipListener clipListener;

    public ClipView(@NonNull Context context) {
        this(context, null);
    }

    public ClipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default; without this the image, frame and shading would
        // never be painted.
        setWillNotDraw(false);
        initVariable();
        initGesture();
        initAnim();
    }

    private void initVariable() {
        viewRect = new RectF();
        containerRect = new RectF();
        insetRect = new RectF();
        cropArea = new RectF();
        imageRect = new RectF();
        defaultImageRect = new RectF();
        animStartImageRect = new RectF();
        clipRect = new RectF();
        savedClipRect = new RectF();
        animStartClipRect = new RectF();
        shadeLeftRect = new RectF();
        shadeTopRect = new RectF();
        shadeRightRect = new RectF();
        shadeBottomRect = new RectF();
        mPaint = new Paint();
        mMatrix = new Matrix();
    }

    private void initAnim() {
        correctAnimator = new ClipCorrectAnimator();
        // The start listener snapshots both rects before the first update arrives, since
        // applyAnimatedCorrect measures every frame against those snapshots.
        correctAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimating = true;
                animStartImageRect.set(imageRect);
                animStartClipRect.set(clipRect);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
            }
        });
        correctAnimator.addUpdateListener(this::applyAnimatedCorrect);
    }

    /**
     * Applies one animation frame. Dividing the start width by the current width and adding the
     * center drift cancel what earlier frames did, so the animated value acts as a total since the
     * start rather than a step; e.g. start width 400, current 500 and animated scale 1.2 give 0.8
     * × 1.2 = 0.96, and 500 × 0.96 = 480 = 400 × 1.2. Translation is negated, then scaling pivots
     * on the container center.
     */
    private void applyAnimatedCorrect(ValueAnimator animator) {
        float tx = ((ClipCorrect) animator.getAnimatedValue()).translateX;
        float ty = ((ClipCorrect) animator.getAnimatedValue()).translateY;
        float scale = ((ClipCorrect) animator.getAnimatedValue()).scale;
        int rotation = ((ClipCorrect) animator.getAnimatedValue()).rotation;
        int type = ((ClipCorrect) animator.getAnimatedValue()).type;
        float scaleX = 1;
        float scaleY = 1;
        // 0 moves the image only, 1 moves the clip frame together with the image
        if (type == 0) {
            scaleX = animStartImageRect.width() / imageRect.width();
            tx += (imageRect.centerX() - animStartImageRect.centerX());
            ty += (imageRect.centerY() - animStartImageRect.centerY());
            scaleY = scaleX *= scale;
            mMatrix.setTranslate(-tx, -ty);
            mMatrix.postScale(scaleX, scaleY, containerRect.centerX(), containerRect.centerY());
            mMatrix.mapRect(imageRect);
        } else if (type == 1) {
            // Same arithmetic measured on the frame, and the one matrix is then applied to both
            // rects so image and frame move as a unit.
            scaleX = animStartClipRect.width() / clipRect.width();
            tx += clipRect.centerX() - animStartClipRect.centerX();
            ty += clipRect.centerY() - animStartClipRect.centerY();
            scaleY = scaleX *= scale;
            mMatrix.setTranslate(-tx, -ty);
            mMatrix.postScale(scaleX, scaleY, containerRect.centerX(), containerRect.centerY());
            mMatrix.mapRect(clipRect);
            mMatrix.mapRect(imageRect);
        }
        invalidate();
    }

    private void initGesture() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // distanceX and distanceY are the previous position minus the current one, which is
            // why they are negated before moving the image.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean invalidate = false;
                if (gestureMode != GESTURE_MODE_CLIP) {
                    float[] dx = {distanceX, distanceY};
                    Matrix matrix = new Matrix();
                    matrix.postRotate(-mRotate, viewRect.centerX(), viewRect.centerY());
                    matrix.mapVectors(dx);
                    distanceX = dx[0];
                    distanceY = dx[1];
                }
                if (gestureMode == GESTURE_MODE_CLIP) {
                    // Rotate, translate, unrotate about the origin reduces to a pure shift by the
                    // drag vector turned by -mRotate; at 90° a rightward finger drag shifts the
                    // unrotated image up, which after the drawn 90° rotation shows as moving
                    // right, so the image follows the finger.
                    mMatrix.setRotate(mRotate);
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    mMatrix.postRotate(-mRotate);
                    mMatrix.mapRect(imageRect);
                    invalidate = true;
                }
                if (invalidate) {
                    invalidate();
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous scale event, so each call scales
                // the current imageRect again; the pivot is the fingers' focus point plus the
                // view's scroll offset.
                if (pointerCount > 1) {
                    float scaleX = detector.getScaleFactor();
                    float scaleY = detector.getScaleFactor();
                    float pivotX = getScrollX() + detector.getFocusX();
                    float pivotY = getScrollY() + detector.getFocusY();
                    mMatrix.setScale(scaleX, scaleY, pivotX, pivotY);
                    mMatrix.mapRect(imageRect);
                    new StringBuilder("handleScale: scale is ").append(scaleX);
                    invalidate();
                    // Sends an analytics event on every scale step while an index is set; "pic" is
                    // the one-based index and "amount" is the number of images in the current
                    // draft.
                    if (currentIndex >= 0) {
                        Map<String, String> pageParams = new HashMap<>();
                        pageParams.put("pic", String.valueOf(currentIndex + 1));
                        pageParams.put("amount", String.valueOf(DraftKeys.getInstance().getCurrentModel().getImageResources().size()));
                        Map<String, String> spm = PostStats.commonParams();
                        spm.putAll(pageParams);
                        Analytics.statControl(null, "post_inner_click", null, null, "pic", "scale", spm);
                    }
                    return true;
                }
                return false;
            }

            // Returning false while fewer than two pointers are down keeps the detector from
            // starting a scale gesture.
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return pointerCount > 1;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });
    }

    /**
     * Events with more than one pointer go only to the scale detector and single-pointer events
     * only to the scroll detector, so a pinch never pans the image.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();
        if (pointerCount > 1) {
            scaleGestureDetector.onTouchEvent(event);
        } else {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // Starting a touch resets the mode to panning and sets touching, which keeps isBusy
            // true until the finger lifts.
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (clipOperate == null) {
                    clipOperate = new ClipOperate();
                }
                float[] touchPoints = {event.getX(), event.getY()};

                Matrix matrix = new Matrix();
                matrix.postRotate(-mRotate, viewRect.centerX(), viewRect.centerY());
                matrix.mapPoints(touchPoints);
                gestureMode = GESTURE_MODE_CLIP;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling starts the correction animation; its start listener sets
                // mAnimating, so isBusy passes from touch to animation.
                touching = false;
                startCorrectAnimation();
                break;
            default:
                break;
        }
        // Consumes every event so the view keeps receiving the moves and the up of each gesture.
        return true;
    }

    /**
     * Runs only when the layout changed. For a 1080×1920 view at the origin the inset area is
     * 80..1000 by 80..1840, which is 920×1760. fitImage must run before resetClipRect because the
     * frame is built from the fitted imageRect. Expects setImagePath to have set imageRect first,
     * since its width and height are divisors in fitImage.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!changed) {
            return;
        }
        viewRect.set(left, top, right, bottom);
        containerRect.set(viewRect);
        insetRect.left = viewRect.left + cornerInset;
        insetRect.top = viewRect.top + cornerInset;
        insetRect.right = viewRect.right - cornerInset;
        insetRect.bottom = viewRect.bottom - cornerInset;
        cropArea.set(insetRect);
        fitImage();
        resetClipRect();
    }

    /**
     * Draws in order: rotated bitmap, thin yellow frame, four dim rectangles around the frame,
     * then thick yellow corner marks; each group gets its own save, rotate and restore around the
     * view center, and the paint is reset before each group.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.save();
            canvas.rotate(mRotate, viewRect.centerX(), viewRect.centerY());
            canvas.drawBitmap(mBitmap, null, imageRect, null);
            canvas.restore();
        }
        mPaint.reset();
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);
        canvas.save();
        canvas.rotate(mRotate, viewRect.centerX(), viewRect.centerY());
        canvas.drawRect(clipRect, mPaint);
        canvas.restore();
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.black50));
        canvas.save();
        canvas.rotate(mRotate, viewRect.centerX(), viewRect.centerY());
        // Left and right shades span only the frame's height while top and bottom span the full
        // width, so no area is dimmed twice; each stops half a stroke outside clipRect.
        shadeLeftRect.set(
                containerRect.left,
                clipRect.top - strokeWidth / 2,
                clipRect.left - strokeWidth / 2,
                clipRect.bottom + strokeWidth / 2
        );
        canvas.drawRect(shadeLeftRect, mPaint);
        shadeTopRect.set(
                containerRect.left,
                containerRect.top,
                containerRect.right,
                clipRect.top - strokeWidth / 2
        );
        canvas.drawRect(shadeTopRect, mPaint);
        shadeRightRect.set(
                clipRect.right + strokeWidth / 2,
                clipRect.top - strokeWidth / 2,
                containerRect.right,
                clipRect.bottom + strokeWidth / 2
        );
        canvas.drawRect(shadeRightRect, mPaint);
        shadeBottomRect.set(
                containerRect.left,
                clipRect.bottom + strokeWidth / 2,
                containerRect.right,
                containerRect.bottom
        );
        canvas.drawRect(shadeBottomRect, mPaint);
        canvas.restore();
        mPaint.reset();
        // Each corner is two strokes placed half a corner stroke outside the frame, forming an L
        // whose arms run cornerLength from the outer edge of the stroke.
        mPaint.setColor(Color.YELLOW);
        mPaint.setStrokeWidth(cornerStrokeWidth);
        mPaint.setAntiAlias(true);
        canvas.save();
        canvas.rotate(mRotate, viewRect.centerX(), viewRect.centerY());
        canvas.drawLines(new float[]{
                clipRect.left - cornerStrokeWidth / 2, clipRect.top - cornerStrokeWidth,
                clipRect.left - cornerStrokeWidth / 2, clipRect.top - cornerStrokeWidth + cornerLength,
                clipRect.left - cornerStrokeWidth, clipRect.top - cornerStrokeWidth / 2,
                clipRect.left - cornerStrokeWidth + cornerLength, clipRect.top - cornerStrokeWidth / 2,
        }, mPaint);
        canvas.drawLines(new float[]{
                clipRect.right + cornerStrokeWidth, clipRect.top - cornerStrokeWidth / 2,
                clipRect.right + cornerStrokeWidth - cornerLength, clipRect.top - cornerStrokeWidth / 2,
                clipRect.right + cornerStrokeWidth / 2, clipRect.top - cornerStrokeWidth,
                clipRect.right + cornerStrokeWidth / 2, clipRect.top - cornerStrokeWidth + cornerLength,
        }, mPaint);
        canvas.drawLines(new float[]{
                clipRect.right + cornerStrokeWidth / 2, clipRect.bottom + cornerStrokeWidth,
                clipRect.right + cornerStrokeWidth / 2, clipRect.bottom + cornerStrokeWidth - cornerLength,
                clipRect.right + cornerStrokeWidth, clipRect.bottom + cornerStrokeWidth / 2,
                clipRect.right + cornerStrokeWidth - cornerLength, clipRect.bottom + cornerStrokeWidth / 2,
        }, mPaint);
        canvas.drawLines(new float[]{
                clipRect.left - cornerStrokeWidth, clipRect.bottom + cornerStrokeWidth / 2,
                clipRect.left - cornerStrokeWidth + cornerLength, clipRect.bottom + cornerStrokeWidth / 2,
                clipRect.left - cornerStrokeWidth / 2, clipRect.bottom + cornerStrokeWidth,
                clipRect.left - cornerStrokeWidth / 2, clipRect.bottom + cornerStrokeWidth - cornerLength,
        }, mPaint);
        canvas.restore();
        canvas.restore();
    }

    /**
     * Converts the on-screen frame to bitmap pixels: the rect is rotated about its center, which
     * swaps width and height at 90° or 270°, then scaled per axis by bitmap size over displayed
     * size. With a 2000×1000 bitmap shown at 920×460 and a 920×690 frame at 0° the result is about
     * 2000×1500. Without a live bitmap only the rotation applies, so the size stays in view
     * pixels; fractions are truncated.
     */
    public Size getClipSize() {
        RectF front = new RectF(0, 0, clipRect.width(), clipRect.height());
        Matrix matrix = new Matrix();
        matrix.setRotate(mRotate, front.centerX(), front.centerY());
        if (mBitmap != null && !mBitmap.isRecycled()) {
            matrix.postScale(mBitmap.getWidth() / imageRect.width(), mBitmap.getHeight() / imageRect.height());
        }
        matrix.mapRect(front);
        return new Size((int) front.width(), (int) front.height());
    }

    /**
     * Centers imageRect on the view, then scales it about that center by the smaller of the two
     * inset ratios so it fits without cropping. A 2000×1000 image in a 920×1760 inset gets
     * min(0.46, 1.76) = 0.46 and becomes 920×460. The result is saved as the default for
     * restoreDefaultImage.
     */
    public void fitImage() {
        float x = viewRect.centerX() - imageRect.centerX();
        float y = viewRect.centerY() - imageRect.centerY();
        mMatrix.setTranslate(x, y);

        float insetWidth = insetRect.width();
        float insetHeight = insetRect.height();
        float imageWidth = imageRect.width();
        float imageHeight = imageRect.height();
        float scale = Math.min(insetWidth / imageWidth, insetHeight / imageHeight);
        mMatrix.postScale(scale, scale, viewRect.centerX(), viewRect.centerY());
        mMatrix.mapRect(imageRect);
        defaultImageRect.set(imageRect);
    }

    /**
     * Builds the first frame from the fitted image according to clipFrom, then scales it to fill
     * cropArea, saves it, applies the image correction at once and tells the listener the chosen
     * ratio.
     */
    public void resetClipRect() {
        clipRect.set(imageRect);
        float clipWidth = imageRect.width();
        float clipHeight = imageRect.height();
        float scale = 1;
        float ratio = clipWidth / clipHeight;
        if (clipFrom == 0) {
            // A width-to-height ratio within 0.05 of 1, 4:3, 3:4 or 16:9 keeps the frame equal to
            // the image and only records that ratio.
            if (Math.abs(ratio - 1) < 0.05f) {
                ratioType = SwitchRatioView.ONE_BY_ONE;
            } else if (Math.abs(ratio - 4f / 3f) < 0.05f) {
                ratioType = SwitchRatioView.FOUR_BY_THREE;
            } else if (Math.abs(ratio - 3f / 4f) < 0.05f) {
                ratioType = SwitchRatioView.THREE_BY_FOUR;
            } else if (Math.abs(ratio - 16f / 9f) < 0.05f) {
                ratioType = SwitchRatioView.SIXTEEN_BY_NINE;
            } else if (clipWidth < clipHeight) {
                if (clipWidth * 4 > clipHeight * 3) {
                    float vOffset = (clipWidth * 4 / 3 - clipHeight) / 2;
                    clipRect.top -= vOffset;
                    clipRect.bottom += vOffset;
                } else {
                    float vOffset = (clipHeight - clipWidth * 4 / 3) / 2;
                    clipRect.top += vOffset;
                    clipRect.bottom -= vOffset;
                }
                ratioType = SwitchRatioView.THREE_BY_FOUR;
            } else if (clipWidth > clipHeight) {
                if (clipWidth * 3 > clipHeight * 4) {
                    float vOffset = (clipWidth * 3 / 4 - clipHeight) / 2;
                    clipRect.top -= vOffset;
                    clipRect.bottom += vOffset;
                } else {
                    float vOffset = (clipHeight - clipWidth * 3 / 4) / 2;
                    clipRect.top += vOffset;
                    clipRect.bottom -= vOffset;
                }
                ratioType = SwitchRatioView.FOUR_BY_THREE;
            }
            // Scales the frame by the smaller fill ratio so it reaches the edge of cropArea on one
            // axis and stays inside it on the other.
            scale = Math.min(cropArea.width() / clipRect.width(), cropArea.height() / clipRect.height());
        } else if (clipFrom == 1) {
            // Keeps the frame equal to the image; scale stays 1, so no resize follows.
            ratioType = SwitchRatioView.ORIGIN;
        } else if (clipFrom == 2 || clipFrom == 3) {
            // square crop centered on the image
            ratioType = SwitchRatioView.ONE_BY_ONE;
            // Trims the longer side: a 920×460 image loses 230 from left and right to give
            // 460×460, which the later scale of min(920/460, 1760/460) = 2 enlarges to 920×920.
            if (clipWidth > clipHeight) {
                float hOffset = (clipWidth - clipHeight) / 2;
                clipRect.left += hOffset;
                clipRect.right -= hOffset;
            } else if (clipWidth < clipHeight) {
                float vOffset = (clipHeight - clipWidth) / 2;
                clipRect.top += vOffset;
                clipRect.bottom -= vOffset;
            }
            scale = Math.min(cropArea.width() / clipRect.width(), cropArea.height() / clipRect.height());
        }

        // Scales within 5% of 1 are skipped, so the frame is resized only when it misses cropArea
        // by more than that.
        if (Math.abs(scale - 1) < 0.05f) {
        } else {
            mMatrix.setScale(scale, scale, clipRect.centerX(), clipRect.centerY());
            mMatrix.mapRect(clipRect);
        }

        savedClipRect.set(clipRect);
        applyCorrection();
        notifyRatio();
    }

    /**
     * Computes the same correction the animation would reach and applies it to imageRect at once,
     * translating first and then scaling about the container center.
     */
    private void applyCorrection() {
        ClipCorrect correct = computeCorrection();
        mMatrix.setTranslate(correct.translateX, correct.translateY);
        mMatrix.postScale(correct.scale, correct.scale, containerRect.centerX(), containerRect.centerY());
        mMatrix.mapRect(imageRect);
    }

    /**
     * Animates from the current state to the computed correction over animDuration; each update
     * goes to applyAnimatedCorrect.
     */
    private void startCorrectAnimation() {
        ClipCorrect start = getCurrentState();
        ClipCorrect end = computeCorrection();
        correctAnimator.setObjectValues(start, end);
        correctAnimator.setDuration(animDuration);
        correctAnimator.start();
    }

    /**
     * The start value is taken from the view's own scale and scroll offsets, not from imageRect.
     */
    @NonNull
    private ClipCorrect getCurrentState() {
        float scale = getScaleX();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        return new ClipCorrect(scrollX, scrollY, scale);
    }

    /**
     * Works out how far the image must move and grow to cover the frame again.
     */
    @NonNull
    private ClipCorrect computeCorrection() {
        float correctTranslateX = 0;
        float correctTranslateY = 0;
        float correctScale = 1;
        // If the image is narrower or shorter than the frame (the 0.5 px slack absorbs float
        // rounding), both centers are aligned and the larger ratio is used so both axes cover: a
        // 500×500 image under a 600×400 frame gets max(1.2, 0.8) = 1.2 and becomes 600×600.
        if (imageRect.width() < clipRect.width() - 0.5f || imageRect.height() < clipRect.height() - 0.5f) {
            correctTranslateX = imageRect.centerX() - clipRect.centerX();
            correctTranslateY = imageRect.centerY() - clipRect.centerY();
            float scaleX = clipRect.width() / imageRect.width();
            float scaleY = clipRect.height() / imageRect.height();
            correctScale = Math.max(scaleX, scaleY);
        } else {
            // Otherwise only edge gaps are closed; on each axis the left or top gap is checked
            // before the right or bottom one.
            if (imageRect.left > clipRect.left) {
                correctTranslateX = (imageRect.left - clipRect.left);
            } else if (imageRect.right < clipRect.right) {
                correctTranslateX = (imageRect.right - clipRect.right);
            }
            if (imageRect.top > clipRect.top) {
                correctTranslateY = (imageRect.top - clipRect.top);
            } else if (imageRect.bottom < clipRect.bottom) {
                correctTranslateY = (imageRect.bottom - clipRect.bottom);
            }
        }
        // Translations are truncated to whole pixels, so 12.7 becomes 12 and a fraction of a pixel
        // of gap can remain.
        return new ClipCorrect((int) correctTranslateX, (int) correctTranslateY, correctScale, 0);
    }

    /**
     * An empty path is ignored. If loading fails the previous bitmap and imageRect stay as they
     * were; on success imageRect takes the bitmap's pixel size at the origin, for fitImage to
     * scale later.
     */
    public void setImagePath(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if ((mBitmap = BitmapUtils.loadSampledBitmap(imagePath)) != null) {
            imageRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            invalidate();
        }
    }

    /**
     * Reshapes the frame around its center to the selected ratio, scales it to fill cropArea and
     * animates the image to cover it. ORIGIN only redraws and starts no correction.
     */
    public void refreshClipRatio() {
        if (ratioType == SwitchRatioView.ORIGIN) {
            invalidate();
            return;
        }
        float clipWidth = clipRect.width();
        float clipHeight = clipRect.height();
        if (ratioType == SwitchRatioView.ONE_BY_ONE) {
            float vOffset = Math.abs(clipWidth - clipHeight) / 2;
            // Even quarter turns keep the frame's width and set its height; odd quarter turns keep
            // its height and set its width, because the frame is drawn turned and its unrotated
            // height shows on screen as width. Math.abs lets negative rotations count the same.
            int nor = Math.abs(mRotate) / 90;
            if (nor % 2 == 0) {
                if (clipWidth > clipHeight) {
                    clipRect.top -= vOffset;
                    clipRect.bottom += vOffset;
                } else {
                    clipRect.top += vOffset;
                    clipRect.bottom -= vOffset;
                }
            } else {
                if (clipWidth > clipHeight) {
                    clipRect.left += vOffset;
                    clipRect.right -= vOffset;
                } else {
                    clipRect.left -= vOffset;
                    clipRect.right += vOffset;
                }
            }
        } else if (ratioType == SwitchRatioView.FOUR_BY_THREE) {
            int nor = Math.abs(mRotate) / 90;
            if (nor % 2 == 0) {
                // With no rotation a 920×920 frame fails 920 × 3 > 920 × 4, so each edge moves in
                // by (920 − 690) / 2 = 115 and the frame becomes 920×690, which is 4:3.
                if (clipWidth * 3 > clipHeight * 4) {
                    float vOffset = (clipWidth * 3 / 4 - clipHeight) / 2;
                    clipRect.top -= vOffset;
                    clipRect.bottom += vOffset;
                } else {
                    float vOffset = (clipHeight - clipWidth * 3 / 4) / 2;
                    clipRect.top += vOffset;
                    clipRect.bottom -= vOffset;
                }
            } else {
                if (clipWidth * 4 > clipHeight * 3) {
                    float hOffset = (clipWidth - clipHeight * 3 / 4) / 2;
                    clipRect.left += hOffset;
                    clipRect.right -= hOffset;
                } else {
                    float hOffset = (clipHeight * 3 / 4 - clipWidth) / 2;
                    clipRect.left -= hOffset;
                    clipRect.right += hOffset;
                }
            }
        } else if (ratioType == SwitchRatioView.THREE_BY_FOUR) {
            int nor = Math.abs(mRotate) / 90;
            if (nor % 2 == 0) {
                if (clipWidth * 4 > clipHeight * 3) {
                    float vOffset = (clipWidth * 4 / 3 - clipHeight) / 2;
                    clipRect.top -= vOffset;
                    clipRect.bottom += vOffset;
                } else {
                    float vOffset = (clipHeight - clipWidth * 4 / 3) / 2;
                    clipRect.top += vOffset;
                    clipRect.bottom -= vOffset;
                }
            } else {
                if (clipWidth * 3 > clipHeight * 4) {
                    float hOffset = (clipWidth - clipHeight * 4 / 3) / 2;
                    clipRect.left += hOffset;
                    clipRect.right -= hOffset;
                } else {
                    float hOffset = (clipHeight * 4 / 3 - clipWidth) / 2;
                    clipRect.left -= hOffset;
                    clipRect.right += hOffset;
                }
            }
        } else if (ratioType == SwitchRatioView.SIXTEEN_BY_NINE) {
            int nor = Math.abs(mRotate) / 90;
            if (nor % 2 == 0) {
                if (clipWidth * 9 > clipHeight * 16) {
                    float vOffset = (clipWidth * 9 / 16 - clipHeight) / 2;
                    clipRect.top -= vOffset;
                    clipRect.bottom += vOffset;
                } else {
                    float vOffset = (clipHeight - clipWidth * 9 / 16) / 2;
                    clipRect.top += vOffset;
                    clipRect.bottom -= vOffset;
                }
            } else {
                if (clipWidth * 16 > clipHeight * 9) {
                    float hOffset = (clipWidth - clipHeight * 9 / 16) / 2;
                    clipRect.left += hOffset;
                    clipRect.right -= hOffset;
                } else {
                    float hOffset = (clipHeight * 9 / 16 - clipWidth) / 2;
                    clipRect.left -= hOffset;
                    clipRect.right += hOffset;
                }
            }
        } else if (ratioType == SwitchRatioView.NINE_BY_SIXTEEN) {
            int nor = Math.abs(mRotate) / 90;
            if (nor % 2 == 0) {
                if (clipWidth * 16 > clipHeight * 9) {
                    float vOffset = (clipWidth * 16 / 9 - clipHeight) / 2;
                    clipRect.top -= vOffset;
                    clipRect.bottom += vOffset;
                } else {
                    float vOffset = (clipHeight - clipWidth * 16 / 9) / 2;
                    clipRect.top += vOffset;
                    clipRect.bottom -= vOffset;
                }
            } else {
                if (clipWidth * 9 > clipHeight * 16) {
                    float hOffset = (clipWidth - clipHeight * 16 / 9) / 2;
                    clipRect.left += hOffset;
                    clipRect.right -= hOffset;
                } else {
                    float hOffset = (clipHeight * 16 / 9 - clipWidth) / 2;
                    clipRect.left -= hOffset;
                    clipRect.right += hOffset;
                }
            }
        } else if (ratioType == 7) {
            int nor = Math.abs(mRotate) / 90;
            if (nor % 2 == 0) {
                if (clipWidth * 6 > clipHeight * 5) {
                    float vOffset = (clipWidth * 6 / 5 - clipHeight) / 2;
                    clipRect.top -= vOffset;
                    clipRect.bottom += vOffset;
                } else {
                    float vOffset = (clipHeight - clipWidth * 6 / 5) / 2;
                    clipRect.top += vOffset;
                    clipRect.bottom -= vOffset;
                }
            } else {
                if (clipWidth * 5 > clipHeight * 6) {
                    float hOffset = (clipWidth - clipHeight * 6 / 5) / 2;
                    clipRect.left += hOffset;
                    clipRect.right -= hOffset;
                } else {
                    float hOffset = (clipHeight * 6 / 5 - clipWidth) / 2;
                    clipRect.left -= hOffset;
                    clipRect.right += hOffset;
                }
            }
        }
        // Applies the same fill-cropArea scale and 5% skip as resetClipRect, so the new frame is
        // as large as the crop area allows.
        float scale = Math.min(cropArea.width() / clipRect.width(), cropArea.height() / clipRect.height());
        if (Math.abs(scale - 1) < 0.05f) {
        } else {
            mMatrix.setScale(scale, scale, clipRect.centerX(), clipRect.centerY());
            mMatrix.mapRect(clipRect);
        }
        // The animation moves and scales the image until it again covers the reshaped frame.
        startCorrectAnimation();
    }

    /**
     * The order matters: the image goes back to its fitted rect, the frame is made equal to it,
     * and only then is the frame reshaped, so earlier panning or zooming does not carry into the
     * new frame.
     */
    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
        restoreDefaultImage();
        syncClipToImage();
        refreshClipRatio();
    }

    public int getRatioType() {
        return ratioType;
    }

    public void setClipListener(ClipListener clipListener) {
        this.clipListener = clipListener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyRatio() {
        if (clipListener == null) {
            return;
        }
        clipListener.onRatio(ratioType);
    }

    /**
     * Returns imageRect to the fitted default, then scales it about its center to fit cropArea.
     * While cropArea still equals insetRect from onLayout one of the two ratios is exactly 1, so
     * the scale is 1 and the rect stays as fitImage left it.
     */
    public void restoreDefaultImage() {
        imageRect.set(defaultImageRect);
        float inset = cropArea.width();
        float inset2 = cropArea.height();
        float imageWidth = imageRect.width();
        float imageHeight = imageRect.height();
        float scale = Math.min(inset / imageWidth, inset2 / imageHeight);
        mMatrix.setScale(scale, scale, imageRect.centerX(), imageRect.centerY());
        mMatrix.mapRect(imageRect);
    }

    /**
     * Makes the frame match the image exactly; refreshClipRatio then trims or grows it to the
     * chosen ratio.
     */
    public void syncClipToImage() {
        clipRect.set(imageRect);
    }

    /**
     * True while a finger is down or a correction animation is running.
     */
    public final boolean isBusy() {
        return mAnimating || touching;
    }

    /**
     * Takes effect the next time resetClipRect runs, as it does in onLayout.
     */
    public void setClipFrom(@ClipFrom int clipFrom) {
        this.clipFrom = clipFrom;
    }

    /**
     * Set a zero-based index to turn on scale analytics; -1 turns them off.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Receives the ratio type chosen in resetClipRect.
     */
    public interface ClipListener {
        void onRatio(int ratioType);
    }

    /**
     * Marker for clipFrom values; it declares no members, so it checks nothing at compile time.
     */
    public @interface ClipFrom {}
}
