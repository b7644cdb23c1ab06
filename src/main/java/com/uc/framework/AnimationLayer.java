/*
 * Plays a window transition by driving a pluggable AnimationRenderer from one ValueAnimator that
 * runs linearly from 0 to 1 over the renderer's duration. start shows the panel and this layer,
 * binds the renderer and starts the animator. Each update is forwarded to the renderer and
 * followed by an invalidate, and draw hands the canvas to the renderer. The start and end
 * callbacks keep a static animating flag and a static remembered panel visibility; hide unbinds
 * the renderer and applies that visibility to the panel. Renderers ask for hiding through the
 * IRendererCallBack set on them, and can post delayed work on a main-looper handler.
 */
package com.uc.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uc.sdk.cms.utils.NamedHandler;

/**
 * 窗口切换动画层。其渲染逻辑由具体的渲染器{@link AnimationRenderer}负责。
 * 
 */
public class AnimationLayer extends View
        implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, IRendererCallBack {
    private static final String TAG = "AnimationLayer";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_FPS = false;

    /**
     * Static, so one flag is shared by every AnimationLayer: true from onAnimationStart until
     * onAnimationEnd, which ValueAnimator also calls after a cancel.
     */
    private static boolean sIsAnimating;
    /**
     * The visibility hide applies to the panel; its default of 0 equals View.VISIBLE, and every
     * animation start overwrites it with INVISIBLE.
     */
    private static int sPanelLayerLastVisibility;

    private ValueAnimator mAnimator;
    private PanelLayer mPanelLayer;
    private AnimationRenderer mRenderer;
    private Rect mInvalidateRect;

    private int mFrameCount = 0;
    /**
     * Tri-state cache: 0 until the first draw, then 1 or -1 from that canvas's
     * isHardwareAccelerated, and never re-checked afterwards.
     */
    private int mIsPanelLayerHardwareAccelerated = 0;
    private static final int IS_PANEL_LAYER_HARDWARE_ACCELERATED_NOT_INIT = 0;
    private static final int IS_PANEL_LAYER_HARDWARE_ACCELERATED = 1;
    private static final int IS_PANEL_LAYER_NOT_HARDWARE_ACCELERATED = -1;

    public AnimationLayer(Context context) {
        super(context);
        mPanelLayer = null;
        mInvalidateRect = new Rect();
    }
    
    public void setPanelLayer(PanelLayer layer) {
        if (layer == null) {
            // start uses mPanelLayer without a null check, so this must be called before start.
            throw new IllegalArgumentException("panelLayer can't be null!");
        }
        this.mPanelLayer = layer;
    }
    
    public static void setPanelLayerLastVisibility(int vis) {
        sPanelLayerLastVisibility = vis;
    }

    public static boolean isAnimating() {
        return sIsAnimating;
    }
    
    private static void setIsAnimating(boolean animating) {
        sIsAnimating = animating;
    }

    /**
     * 开始渲染动画。
     * 
     * @param render 动画渲染器。
     */
    public void start(AnimationRenderer render) {
        if (render == null) {
            throw new IllegalArgumentException("Argument renderer can't be null!");
        }

        // The cancel runs while mRenderer is still the old renderer, so the old one receives its
        // cancel and end callbacks before it is replaced.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        mRenderer = render;
        mRenderer.setRendererCallBack(this);

        // The animator is created once and reused; its listeners are added only here, so repeated
        // starts do not register them twice.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(this);
            mAnimator.addListener(this);
        }

        // Before start animator, we must show panelLayer and animationLayer
        mPanelLayer.setVisibility(View.VISIBLE);
        ((View)this).setVisibility(View.VISIBLE);

        // Duration is read from the renderer on every start, so each renderer sets its own length.
        mAnimator.setDuration(mRenderer.getDuration());
        mAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (null == mRenderer) {
            return;
        }

        mRenderer.render(canvas);

        // Until this first draw the state stays 0, so onAnimationUpdate invalidates the whole view
        // rather than a partial rect.
        if (mIsPanelLayerHardwareAccelerated == IS_PANEL_LAYER_HARDWARE_ACCELERATED_NOT_INIT) {
            boolean isHardwareAccelerated = canvas.isHardwareAccelerated();
            if (isHardwareAccelerated) {
                mIsPanelLayerHardwareAccelerated = IS_PANEL_LAYER_HARDWARE_ACCELERATED;
            } else {
                mIsPanelLayerHardwareAccelerated = IS_PANEL_LAYER_NOT_HARDWARE_ACCELERATED;
            }
        }
    }

    // Update function of AnimatorUpdateListener.
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (null == mRenderer) {
            return;
        }

        mRenderer.onAnimationUpdate(animator);

        // When panelLayer is NOT hardware accelerated, only invalidate the changed area
        // instead of the whole screen.
        if (mIsPanelLayerHardwareAccelerated == IS_PANEL_LAYER_NOT_HARDWARE_ACCELERATED) {
            mRenderer.getInvalidateRect(mInvalidateRect);
            invalidate(mInvalidateRect);
        } else {
            invalidate();
        }
    }

    // Listener function of AnimatorListener.
    @Override
    public void onAnimationStart(Animator animation) {
        if (mRenderer != null) {
            mRenderer.onAnimationStart(animation);
        }
        // The renderer is told first; then INVISIBLE is recorded, so after hide the panel ends
        // invisible unless setPanelLayerLastVisibility is called again before hide.
        setPanelLayerLastVisibility(View.INVISIBLE);
        setIsAnimating(true);
    }

    // Listener function of AnimatorListener.
    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared before the null check, so the flag resets even when hide has already removed the
        // renderer.
        setIsAnimating(false);

        if (null == mRenderer) {
            return;
        }

        mRenderer.onAnimationEnd(animation);
    }

    // Listener function of AnimatorListener.
    @Override
    public void onAnimationCancel(Animator animation) {
        if (null == mRenderer) {
            return;
        }

        mRenderer.onAnimationCancel(animation);
    }

    // Listener function of AnimatorListener.
    @Override
    public void onAnimationRepeat(Animator animation) {
        if (null == mRenderer) {
            return;
        }

        mRenderer.onAnimationCancel(animation);
    }

    // Hide AnimationLayer. Do some clean work.
    @Override
    public void hide() {
        // After the renderer is unbound and dropped, draw and animator updates return early; the
        // panel then takes the remembered visibility.
        setVisibility(View.INVISIBLE);
        if (mRenderer != null) {
            mRenderer.setRendererCallBack(null);
            mRenderer = null;
        }
        if (mPanelLayer != null) {
            mPanelLayer.setVisibility(sPanelLayerLastVisibility);
        }
    }

    /**
     * AnimationLayer渲染器的基类。如果要实现窗口切换动画的渲染逻辑，需要继承此类。
     * 
     */
    public static abstract class AnimationRenderer extends AnimatorListenerAdapter
            implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Null until setRendererCallBack; hideAnimationLayer does nothing while it is null.
         */
        private IRendererCallBack mCallBack;
        protected Paint mPaint;

        private Handler mHandler;

        public AnimationRenderer() {
            mCallBack = null;
            mPaint = new Paint();
            // Bound to the main looper, so posted actions run on the UI thread whatever thread
            // posts them.
            mHandler = new NamedHandler(getClass().getName() + "267", android.os.Looper.getMainLooper());
        }

        /**
         * 渲染。每一次界面更新时，渲染器负责将内容画到画布上。
         * 
         * @param canvas 和界面内容绑定的画布。
         */
        protected void render(Canvas canvas){
        }

        /**
         * @return Animation duration.
         */
        protected abstract long getDuration();

        /**
         * Fills the changed part which needs to be refreshed when the layer is not hardware accelerated.
         * 
         * @param invalidateRect The changed part which needs to be refreshed.
         */
        protected abstract void getInvalidateRect(Rect invalidateRect);

        /**
         * {@link AnimatorListenerAdapter#onAnimationStart(Animator)}
         * 
         */
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        /**
         * {@link AnimatorListenerAdapter#onAnimationEnd(Animator)}
         * 
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }

        /**
         * 隐藏AnimationLayer。
         *
         */
        protected void hideAnimationLayer() {
            if (mCallBack != null) {
                mCallBack.hide();
            }
        }

        /**
         * Ready-made action for post or postDelayed to hide the layer later; removeAction with the
         * same object cancels it.
         */
        protected Runnable mHideAnimationLayerAction = new Runnable() {
            @Override
            public void run() {
                hideAnimationLayer();
            }
        };

        /**
         * 设置渲染器回调，用来在需要时通知AnimationLayer隐藏。
         * 
         * @param cb 渲染器回调。
         */
        public void setRendererCallBack(IRendererCallBack cb) {
            mCallBack = cb;
        }

        protected final void post(Runnable r) {
            mHandler.post(r);
        }

        protected final void postDelayed(Runnable r, long delayMillis) {
            mHandler.postDelayed(r, delayMillis);
        }

        protected final void removeAction(Runnable r) {
            mHandler.removeCallbacks(r);
        }

        /**
         * Set the frame(rect)'s left, top, width, height with some exact int value.
         *
         */
        protected static void applyRectByLeftTopWidthHeight(Rect rect, float left, float top,
                                                            float width, float height) {
            // A null rect is ignored. Each edge is truncated toward zero on its own: left 10.7
            // with width 20.6 gives left 10 and right (int)31.3 = 31.
            if (null == rect) {
                return;
            }
            rect.left = (int)(left);
            rect.top = (int)(top);
            rect.right = (int)(left + width);
            rect.bottom = (int)(top + height);
        }

        /**
         * Stores the union of rect1 and rect2 in result.
         *
         */
        protected static void union(Rect result, Rect rect1, Rect rect2) {
            // Does nothing if any argument is null; otherwise result becomes rect1 enlarged to
            // also cover rect2.
            if (result == null || rect1 == null || rect2 == null) {
                return;
            }
            result.set(rect1);
            result.union(rect2);
        }

        /**
         * Compute the frame's value with its key frame array and the given fraction by linear interpolation
         * between neighbouring key frames.
         * 
         * @param keyFrame The given frame which is an anchor point array.
         * @param fraction The fraction of the given frame.
         * @return The frame's real value.
         */
        protected static float computeFrameValueByFraction(final float[][] keyFrame, float fraction) {
            // Rows are {position, value} pairs in rising position order; the first row at or after
            // fraction is interpolated with the row before it. Example {{0,0},{0.5,100},{1,50}} at
            // 0.75: row 1 fails (0.75 > 0.5), row 2 gives 100 + (50-100)*(0.25/0.5) = 75. It
            // returns 0 for an empty array or a fraction past the last position, and rows shorter
            // than 2 are skipped only as the right-hand end.
            float result = 0f;
            if (keyFrame.length <= 0) {
                return result;
            }
            for (int i = 1; i < keyFrame.length; ++i) {
                if (keyFrame[i].length < 2) {
                    continue;
                }
                if (fraction <= keyFrame[i][0]) {
                    result = keyFrame[i - 1][1] + (keyFrame[i][1] - keyFrame[i - 1][1]) * (fraction - keyFrame[i - 1][0]) / (keyFrame[i][0] - keyFrame[i - 1][0]);
                    break;
                }
            }
            return result;
        }
    }
}
