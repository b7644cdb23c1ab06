/*
 * A popup panel that holds one content view and slides it in and out, working in one of two modes.
 * In pre-create mode the panel sits inside the shared panel layer of the static window manager,
 * and tells that manager about focus and visibility. Otherwise it wraps itself in its own
 * PanelLayer and pushes that as a separate Android window through DeviceManager. show and hide set
 * the showing flag and call the IPanelListener, then either finish at once or start an animation;
 * when that animation ends, through onAnimationEnd or a delayed post, animationEnd sends the final
 * shown or hidden callbacks. setWindowManager must be called before any panel is constructed,
 * because the constructor adds the panel to that manager's layer.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.eventcenter.Event;
import com.uc.base.eventcenter.EventCenter;
import com.uc.base.eventcenter.EventListener;

public class AbstractPanel extends RelativeLayout implements Animation.AnimationListener, EventListener {
    public static final String TAG = "AbstractPanel";
    public static final boolean DEBUG = false;
    public static final boolean DEBUG_DRAW = false;
    public static final int POPUP_ANI_DURATION = 250;
    public static final int POPDOWN_ANI_DURATION = 250;
    /**
     * Ease-out curve 1 - 2^(-10t), scaled by 1.001 so it gets close to 1 before the end. For
     * example t=0.5 gives 0.96875*1.001 ≈ 0.9697, and t=0.999 gives about 1.00002, a slight
     * overshoot. An input of exactly 1.0 returns 1.0 so the slide lands on its final position.
     */
    private static final Interpolator mPopUpAnimInterpolator = new Interpolator() {

        @Override
        public float getInterpolation(float input) {
            double output = 1.0;
            if (input != 1.0) {
                output = -Math.pow(2, -10 * input) + 1;
                output *= 1.001;
            }
            return (float) output;
        }
    };
    /**
     * True means the panel lives in the shared panel layer; false means it uses its own window
     * through mWrapper. It starts true so that init first adds the panel to the shared layer.
     */
    private boolean mPreCreate = true;
    private static final int DEBUG_COLOR = Color.argb(64, 255, 0, 0);
    /** 窗口管理实例 */
    private static AbstractWindowManager sWinMgr = null;
    protected IPanelListener mListener;
    /**
     * Window parameters used only in own-window mode, where attach and updatePanelLayerLP hand
     * them to DeviceManager.
     */
    private WindowManager.LayoutParams mPanelLayerLP = new WindowManager.LayoutParams();
    /**
     * Both setPos and setSize write into this one object: margins hold the position and
     * width/height hold the size, so each call keeps the other's values.
     */
    private FrameLayout.LayoutParams mLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
            | Gravity.LEFT);
    private PanelLayer mWrapper;
    private View mContent;
    /**
     * These field initializers call overridable factory methods during construction, before any
     * subclass fields are assigned.
     */
    protected Animation mShowAnim = createDefaultShowAnimation();
    protected Animation mHideAnim = createDefaultHideAnimation();
    private boolean mIsShowing = false;
    private boolean mIsDoingHideAnimation = false;
    /**
     * Set by detach and cleared in onDetachedFromWindow; show returns early while it is set.
     */
    private boolean mIsWaitingToDetach = false;
    /**
     * Set by attach and cleared in onAttachedToWindow; show and hide both return early while it is
     * set, so the window is never pushed twice.
     */
    private boolean mIsWaitingToAttach = false;
    /**
     * Milliseconds to wait after a system window animation before animationEnd runs.
     * setWindowAnimation sets it to the given delay plus 20.
     */
    private int mAnimationNotifyDelay = 300;
    private EventListener mNotificationListener = null;

    /**
     * 设置窗口管理器实例
     * 
     * @param windowManager
     */
    public static void setWindowManager(AbstractWindowManager windowManager) {
        sWinMgr = windowManager;
    }

    /**
     * The own-window parameters describe a full-screen translucent application window.
     * FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it. The panel
     * starts invisible until show.
     */
    public AbstractPanel(Context context) {
        super(context);
        init(context);
        mPanelLayerLP.width = WindowManager.LayoutParams.FILL_PARENT;
        mPanelLayerLP.height = WindowManager.LayoutParams.FILL_PARENT;
        mPanelLayerLP.format = PixelFormat.TRANSLUCENT;
        mPanelLayerLP.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mPanelLayerLP.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        mPanelLayerLP.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mPanelLayerLP.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        setVisibility(View.INVISIBLE);
    }

    /**
     * Switching to false creates a fresh PanelLayer and takes the panel out of the shared layer.
     * Switching back to true keeps the existing wrapper and only tells it the new mode.
     */
    public void setPreCreate(boolean preCreate) {
        if (mPreCreate == preCreate) {
            return;
        }
        mPreCreate = preCreate;
        if (!mPreCreate) {
            mWrapper = new PanelLayer(getContext());
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
        if (null != mWrapper) {
            mWrapper.setForPreCreate(preCreate);
        }
    }

    protected void setNotificationListener(EventListener listener) {
        mNotificationListener = listener;
    }

    /**
     * Takes effect only in own-window mode and is ignored in pre-create mode. It must be set
     * before attach pushes the window.
     */
    protected void setWindowType(int type) {
        if (!mPreCreate) {
            mPanelLayerLP.type = type;
        }
    }

    /**
     * Orientation and theme events are delivered on the main thread into onEvent. EventCenter
     * keeps holding this panel until unregisterNotification is called.
     */
    private void init(Context c) {
        EventCenter.getDefault().registerMainThreadListener(this, UcFrameworkApp.getUcFramework().getOrientationChangeNotify());
        EventCenter.getDefault().registerMainThreadListener(this, UcFrameworkApp.getUcFramework().getThemeChangeNotify());
        if (getParent() == null && mPreCreate) {
            sWinMgr.getPanelLayer().addView(this, mLP);
        }
        if (!Util.isACWindowManager()) {
            setPreCreate(false);
        }
    }

    protected void unregisterNotification() {
        EventCenter.getDefault().removeListener(this, UcFrameworkApp.getUcFramework().getOrientationChangeNotify());
        EventCenter.getDefault().removeListener(this, UcFrameworkApp.getUcFramework().getThemeChangeNotify());
    }

    /**
     * A view can have only one parent, so the new view is first removed from its old one. A null
     * view is ignored and the old content stays. The old content is removed with
     * removeViewInLayout, which requests no layout; addView then requests one.
     */
    public void setContent(View view) {
        if (null == view) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (mContent != null && mContent.getParent() != null) {
            removeViewInLayout(mContent);
        }
        mContent = view;
        addView(mContent);
    }

    public void setContent(View view, RelativeLayout.LayoutParams lp) {
        if (null == view) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (mContent != null && mContent.getParent() != null) {
            removeViewInLayout(mContent);
        }
        mContent = view;
        addView(mContent, lp);
    }

    public void setListener(IPanelListener l) {
        mListener = l;
    }
    
    protected boolean enablePanelTouchEventDispacth() {
        return false;
    }

    /**
     * Slides the panel up from one full own height below its place to its resting position over
     * 250 ms. fillAfter keeps the end position, and the listener is this panel so onAnimationEnd
     * can tell which animation finished.
     */
    protected Animation createDefaultShowAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(AbstractPanel.POPUP_ANI_DURATION);
        translate.setInterpolator(mPopUpAnimInterpolator);
        set.addAnimation(translate);
        set.setFillAfter(true);
        set.setAnimationListener(this);
        return set;
    }

    protected Animation createDefaultHideAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        translate.setDuration(AbstractPanel.POPDOWN_ANI_DURATION);
        translate.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(translate);
        set.setFillAfter(true);
        set.setAnimationListener(this);
        return set;
    }

    /**
     * Landscape variant: it starts one own height above (-1.0) instead of below.
     */
    protected Animation createDefaultLandscapeShowAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(AbstractPanel.POPUP_ANI_DURATION);
        translate.setInterpolator(mPopUpAnimInterpolator);
        set.addAnimation(translate);
        set.setFillAfter(true);
        set.setAnimationListener(this);
        return set;
    }

    protected Animation createDefaultLandscapeHideAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        translate.setDuration(AbstractPanel.POPDOWN_ANI_DURATION);
        translate.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(translate);
        set.setFillAfter(true);
        set.setAnimationListener(this);
        return set;
    }

    /**
     * The old animation's listener is cleared so its end no longer reaches animationEnd. The new
     * animation must not be null.
     */
    public void setShowAnim(Animation animation) {
        if (mShowAnim != null) {
            mShowAnim.setAnimationListener(null);
        }
        mShowAnim = animation;
        mShowAnim.setFillAfter(true);
        mShowAnim.setAnimationListener(this);
    }

    public void setHideAnim(Animation animation) {
        if (mHideAnim != null) {
            mHideAnim.setAnimationListener(null);
        }
        mHideAnim = animation;
        mHideAnim.setFillAfter(true);
        mHideAnim.setAnimationListener(this);
    }
    
    /**
     * In pre-create mode the window animation is forced to 0, so only view animations run.
     * Otherwise, for example, a delay of 250 gives a notify delay of 270 ms.
     */
    public void setWindowAnimation(int animationID, int delay) {
        if (!mPreCreate) {
            mPanelLayerLP.windowAnimations = animationID;
            mAnimationNotifyDelay = delay + 20;
        } else {
            mPanelLayerLP.windowAnimations = 0;
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public boolean isHiding() {
        return mIsDoingHideAnimation;
    }

    public void setPos(int x, int y) {
        mLP.leftMargin = x;
        mLP.topMargin = y;
        setLayoutParams(mLP);
    }

    private void updatePos() {
        //这里可以在mLP的变化时进行相关的调整
    }

    public void setSize(int w, int h) {
        mLP.width = w;
        mLP.height = h;
        setLayoutParams(mLP);
    }

    public void updateLayout() {
        updateSize();
        updatePos();
    }

    /**
     * Measures the content with at most the window size, then sizes the panel to the full window
     * width and the content's measured height. For example, a 720x1280 window with content needing
     * 400 px gives a 720x400 panel. mContent must already be set.
     */
    private void updateSize() {
        mContent.measure(View.MeasureSpec.makeMeasureSpec(Util.getWindowWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec
                .makeMeasureSpec(Util.getWindowHeight(), View.MeasureSpec.AT_MOST));
        setSize(Util.getWindowWidth(), mContent.getMeasuredHeight());
    }

    /**
     * Order: drop stale animations, make sure the panel is in its layer or window, run onShow and
     * set the flag, notify the listener, make the panel visible, then either animate or report it
     * shown at once.
     */
    public void show(boolean animated) {
        if (mIsWaitingToDetach || mIsWaitingToAttach) {
            return;
        }
        boolean bAnimEnable = UcFrameworkApp.getUcFramework().isAnimationEnable();
        if (!bAnimEnable) {
            mPanelLayerLP.windowAnimations = 0;
            animated = false;
        }

        // A running animation is cut short through the hidden path without detaching the window.
        // It sets GONE and calls onPanelHidden; the setVisibility below then makes the panel
        // visible again.
        if (mContent.getAnimation() != null && !mContent.getAnimation().hasEnded()) {
            animationEnd(false, false);
        }
        if (mPreCreate) {
            sWinMgr.ensurePanelLayer();
            sWinMgr.updatePanelFocus(true);
        } else {
            // In own-window mode the panel must be a child of mWrapper, and the wrapper is pushed
            // as a window only if it is not already in one.
            if (getParent() != null && getParent() != mWrapper) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (getParent() == null) {
                mWrapper.addView(this, mLP);
            }
            if (mWrapper.getParent() == null) {
                attach();
            }
        }
        //在setVisibility调用之前设置showing标志
        onShow();
        mIsShowing = true;

        if (null != mListener) {
            mListener.onPanelShow(this, animated);
        }

        setVisibility(View.VISIBLE);
        if (mPreCreate) {//预生成方式才需要通知visibility变化
            sWinMgr.updatePanelVisibility(View.VISIBLE);
        }

        // In pre-create mode the content runs the view animation. In own-window mode, a positive
        // windowAnimations resource lets the system animate the window, and the end is reported
        // after mAnimationNotifyDelay.
        if (animated) {
            setEanbleCache(true);
            if (mPreCreate) {
                mContent.startAnimation(mShowAnim);
            } else {
                boolean hasSystemAnimation = mPanelLayerLP.windowAnimations > 0;
                if (!hasSystemAnimation) {
                    mContent.startAnimation(mShowAnim);
                } else {
                    delayNotifyAnimationEnd(true);
                }
            }
        } else {
            // Without animation the shown callbacks run at once, with onShown before the listener;
            // animationEnd calls them in the opposite order.
            onShown();
            if (null != mListener) {
                mListener.onPanelShown(this);
            }
        }
    }

    protected void onShow() {
    }

    public void hide(boolean animated) {
        if (mIsWaitingToAttach) {
            return;
        }
        // A second hide while a hide animation is still running is ignored.
        if (mIsDoingHideAnimation && mContent.getAnimation() != null) {
            return;
        }
        mIsDoingHideAnimation = false;
        boolean bAnimEnable = UcFrameworkApp.getUcFramework().isAnimationEnable();
        if (!bAnimEnable) {
            mPanelLayerLP.windowAnimations = 0;
            animated = false;
        }
        // Any running animation is ended through the hidden path without detaching, before the new
        // hide starts.
        if (null != mContent.getAnimation()) {
            animationEnd(true, false);
        }

        //在setVisibility调用之前设置showing标志
        mIsShowing = false;

        onHide();
        if (mPreCreate) {
            sWinMgr.updatePanelFocus(false);
        }
        if (null != mListener) {
            mListener.onPanelHide(this, animated);
        }
        if (animated) {
            setEanbleCache(true);
            if (mPreCreate) {
                mContent.startAnimation(mHideAnim);
            } else {
                boolean hasSystemAnimation = mPanelLayerLP.windowAnimations > 0;
                if (!hasSystemAnimation) {
                    mContent.startAnimation(mHideAnim);
                } else {
                    // With a system window animation the wrapper is popped at once so the window
                    // can play its exit animation. The hidden callbacks follow after the delay.
                    if (null != mWrapper && mWrapper.getParent() != null) {
                        detach();
                    }
                    delayNotifyAnimationEnd(false);
                }
            }
        } else {
            // Without animation the panel is hidden at once: GONE, then the shared layer is made
            // invisible or the own window is removed, then the hidden callbacks run.
            setVisibility(View.GONE);
            if (mPreCreate) {
                sWinMgr.updatePanelVisibility(View.INVISIBLE);
            } else {
                if (mWrapper.getParent() != null) {
                    detach();
                }
            }
            onHidden();
            if (null != mListener) {
                mListener.onPanelHidden(this);
            }
        }
    }

    /**
     * Sets the flag that isHiding reports and that makes repeated hide calls return early. A
     * subclass that overrides this must call super or both stop working.
     */
    protected void onHide() {
        mIsDoingHideAnimation = true;
    }

    protected void onHidden() {
        mIsDoingHideAnimation = false;
    }

    public void toggle(boolean animated) {
        if (isShowing()) {
            hide(animated);
        } else {
            show(animated);
        }
    }

    /**
     * The end is posted on this view's handler because a system window animation gives no callback
     * of its own.
     */
    private void delayNotifyAnimationEnd(final boolean showAnim) {
        postDelayed(new Runnable() {
            public void run() {
                animationEnd(showAnim);
            };
        }, mAnimationNotifyDelay);
    }

    private void animationEnd(boolean showAnim) {
        animationEnd(showAnim, true);
    }

    /**
     * forceDetach is false only when show or hide cut short a running animation. The true path,
     * used after real animation ends, pops the own window if it is still attached.
     */
    private void animationEnd(boolean showAnim, boolean forceDetach) {
        if (showAnim) {
            if (mPreCreate) {
                sWinMgr.updatePanelFocus(true);
            }
            if (null != mListener) {
                mListener.onPanelShown(this);
            }
            onShown();
        } else {
            if (!mPreCreate) {
                if (mWrapper.getParent() != null && forceDetach) {
                    detach();
                }
            }
            setVisibility(View.GONE);
            if (mPreCreate) {
                sWinMgr.updatePanelVisibility(View.INVISIBLE);
                sWinMgr.updatePanelFocus(false);
            }
            if (null != mListener) {
                mListener.onPanelHidden(this);
            }
            onHidden();
        }
    }

    public void destroyCache() {
        //need sub-class override
    }
    
    public void setEanbleCache(boolean enable) {
        //need sub-class override
    }

    /**
     * Animations are matched by identity against mShowAnim and mHideAnim. Any other animation only
     * turns the cache off and gets cleared from the content.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        setEanbleCache(false);
        if (animation == mHideAnim) {
            animationEnd(false);
        } else if (animation == mShowAnim) {
            animationEnd(true);
        }
        mContent.setAnimation(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * In pre-create mode the shared layer is invalidated so it redraws the animation frames.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (mPreCreate) {
            sWinMgr.getPanelLayer().postInvalidate();		//更新动画
        }
    }

    protected void onShown() {
    }

    public void onThemeChange() {
    }

    /**
     * An orientation change drops any cache and re-measures the panel for the new window size;
     * this needs mContent to be set.
     */
    @Override
    public void onEvent(Event event) {
        if (event.id == UcFrameworkApp.getUcFramework().getOrientationChangeNotify()) {
            destroyCache();
            updateLayout();
        } else if (event.id == UcFrameworkApp.getUcFramework().getThemeChangeNotify()) {
            onThemeChange();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener gets the first chance at each key; returning true consumes the key before
        // normal dispatch.
        if (null != mListener && mListener.onPanelKeyEvent(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the panel always consumes touch events
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsWaitingToAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsWaitingToDetach = false;
    }

    /**
     * The window is added asynchronously, so mIsWaitingToAttach blocks show and hide until
     * onAttachedToWindow clears it.
     */
    private void attach() {
        mIsWaitingToAttach = true;
        DeviceManager.pushAndroidWindow(getContext(), mWrapper, mPanelLayerLP);
    }

    /**
     * mIsWaitingToDetach blocks show until onDetachedFromWindow clears it.
     */
    private void detach() {
        DeviceManager.popAndroidWindow(getContext(), mWrapper);
        mIsWaitingToDetach = true;
    }

    /**
     * Applies later changes to mPanelLayerLP to a window that has already been pushed.
     */
    protected void updatePanelLayerLP() {
        DeviceManager.updateAndroidWindowLP(getContext(), mWrapper, mPanelLayerLP);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * After this, no panel may be constructed or shown in pre-create mode until setWindowManager
     * is called again.
     */
    public static void cleanUpOnExit() {
        sWinMgr = null;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * onPanelShow and onPanelHide come at the start of a transition. onPanelShown and
     * onPanelHidden come after the animation ends, or at once without animation. onPanelKeyEvent
     * returns true to consume a key.
     */
    public interface IPanelListener {
        public abstract void onPanelShow(AbstractPanel panel, boolean animate);

        public abstract void onPanelShown(AbstractPanel panel);

        public abstract void onPanelHide(AbstractPanel panel, boolean animate);

        public abstract void onPanelHidden(AbstractPanel panel);

        public abstract boolean onPanelKeyEvent(int keyCode, KeyEvent event);
    }
}
