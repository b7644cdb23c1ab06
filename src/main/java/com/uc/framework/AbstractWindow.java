/*
 * A base window built on FrameLayout that stacks up to four child layers, keeps its per-window
 * flags and animations in an AbstractWindowInfo, and sends touch, scroll and size events to a
 * WindowSwipeHelper while swipe gestures are on and no push/pop animation is running. The
 * constructor stores the callbacks, creates the swipe helper, registers for theme and wallpaper
 * events, builds the layers through overridable factory methods, and then reports the new window
 * to the framework. State changes arrive through onWindowStateChangeBase, which updates the
 * animation and background flags, informs the framework and then the callbacks, and records an
 * enter-window statistic for the showing states. Drawing, measuring, layout and key dispatch
 * rethrow any Throwable wrapped with the concrete class name. Callers outside the class cannot add
 * children directly, because every public addView overload throws.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.eventcenter.Event;
import com.uc.base.eventcenter.EventCenter;
import com.uc.base.eventcenter.EventListener;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.ContextMenuManager;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;

import java.util.HashMap;

/**
 * AbstractWindow provide common window level behaviors.<br><br>
 *
 * AbstractWindow hold several platform related layers, each layer is a area it use to manage a group of ui controls.<br><br>
 *
 * WindowLayerType.USE_ALL_LAYER means AbstractWindow use all platform related layers window.<br>
 * WindowLayerType.USE_BASE_AND_BAR_LAYER means AbstractWindow use the BaseLayer and the BarLayer.<br>
 * WindowLayerType.ONLY_USE_BASE_LAYER means AbstractWindow only use the lowest BaseLayer to manage its ui controls.<br>
 * Subclass of AbstractWindow can override onCreateXXX method to customize creation of each layer to increase the flexibility.<br><br>
 *
 * The order of these layers from low to high is : BaseLayer, ExtLayer, BtnLayer, BarLayer.<br>
 * Views cannot be added to AbstractWindow from outside, they have to be added to its layers.<br><br>
 *
 * BaseLayer is the layer used to place the major ui controls.<br><br>
 *
 * ExtLayer is the layer used to place the additional components shown above BaseLayer.<br><br>
 *
 * BtnLayer is the layer to place buttom or item-level ui controls.<br><br>
 *
 * BarLayer is the highest layer.
 * @subclass can customize the functionality of the abstract window by:
 * <li>1, setEnableSwipeGesture(boolean enable)</li>
 * <li>2, setSwipeHelper(WindowSwipeHelper swipeHelper), custom the window swipe operation</li>
 */
public abstract class AbstractWindow extends FrameLayout implements EventListener, IContextMenuListener {

    public static final int WINDOW_ID_UNSPECIFIED = -1;

    public static final int WINDOW_TYPE_UNSPECIFIED = -1;

    /**
     * pushwindow之前的状态
     */
    public static final byte STATE_BEFORE_PUSH_IN = 0x00;

    /**
     * pushwindow之后的状态
     */
    public static final byte STATE_AFTER_PUSH_IN = 0x01;

    /**
     * show之后的状态
     */
    public static final byte STATE_ON_SHOW = 0x02;

    /**
     * popwindow前的状态
     */
    public static final byte STATE_BEFORE_POP_OUT = 0x03;

    /**
     * popwindow之后的状态
     */
    public static final byte STATE_AFTER_POP_OUT = 0x04;

    /**
     * 隐藏时的状态
     */
    public static final byte STATE_ON_HIDE = 0x05;

    /**
     * 左右翻页的窗口加入前状态
     */
    public static final byte STATE_BEFORE_SWITCH_IN = 0x06;

    /**
     * 左右翻页的窗口加入后状态
     */
    public static final byte STATE_AFTER_SWITCH_IN = 0x07;

    /**
     * 左右翻页的窗口切入时状态
     */
    public static final byte STATE_ON_SWITCH_IN = 0x08;

    /**
     * 左右翻页的窗口取出前状态
     */
    public static final byte STATE_BEFORE_SWITCH_OUT = 0x09;

    /**
     * 左右翻页的窗口取出后状态
     */
    public static final byte STATE_AFTER_SWITCH_OUT = 0x0A;

    /**
     * 左右翻页的窗口切出时状态
     */
    public static final byte STATE_ON_SWITCH_OUT = 0x0B;

    /**
     * attach时的状态
     */
    public static final byte STATE_ON_ATTACH = 0x0C;

    /**
     * 销毁所有view的状态
     */
    public static final byte STATE_ON_DETACH = 0x0D;

    /**
     * window栈销毁时的状态
     */
    public static final byte STATE_ON_WIN_STACK_DESTROY = 0x0F;
    /**
     * window栈创建时的状态
     */
    public static final byte STATE_ON_WIN_STACK_CREATE = 0x0E;

    /**
     * Created in the constructor before the layers. draw() calls it without a null check, so any
     * replacement passed to setSwipeHelper must be non-null.
     */
    private WindowSwipeHelper mSwipeHelper;

    public static final boolean DEBUG = false;

    public static final boolean DEBUG_DRAW = false;

    public static final boolean DEBUG_MEASURE_LAYOUT_EFFICIENCY = false;

    /**
     * initLayer always fills this, and it is always child index 0, which puts it at the bottom of
     * the stack.
     */
    private ViewGroup mBaseLayer;

    /**
     * Stays null unless the layer type is USE_ALL_LAYER.
     */
    private RelativeLayout mBtnLayer;

    private RelativeLayout mExtLayer;

    /**
     * Stays null under ONLY_USE_BASE_LAYER. It is created under both of the other two layer types.
     */
    private RelativeLayout mBarLayer;

    private View mSwipeGuide;

    public static final String TAG = "AbstractWindow";

    /**
     * A single match-parent params instance that every layer of every window shares.
     */
    public static final FrameLayout.LayoutParams WINDOW_LP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    /**
     * Static, so one menu manager serves all windows. It is created lazily on the first touch-down
     * in a window that uses context menus, and cleanUpOnExit releases it.
     */
    private static ContextMenuManager sContextMenuManager;
    /**
     * Static and shared across windows. It is set on any key ACTION_DOWN dispatched through a
     * window and cleared on ACTION_UP, so it is true while a key is held down.
     */
    public static boolean isHaveKeyDownEvent = false;
    /**
     * A reused Rect that is refilled on every draw so drawing allocates nothing. getDrawingRect()
     * hands out this same instance.
     */
    protected Rect mWindowRect;
    protected AbstractWindowInfo mWindowInfo = new AbstractWindowInfo();

    protected UICallBacks mCallBacks;

    /**
     * Both registrations deliver to onEvent on the main thread, and onEvent tells the two event
     * ids apart. unRegisterNotification removes the same pair.
     */
    public void registerNotification() {
        // 注意这儿是注册主线程接受消息
        EventCenter.getDefault().registerMainThreadListener(this, UcFrameworkApp.getUcFramework().getThemeChangeNotify());
        EventCenter.getDefault().registerMainThreadListener(this, UcFrameworkApp.getUcFramework().getWallpaperChangeNotify());
    }

    public void unRegisterNotification() {
        EventCenter.getDefault().removeListener(this, UcFrameworkApp.getUcFramework().getThemeChangeNotify());
        EventCenter.getDefault().removeListener(this, UcFrameworkApp.getUcFramework().getWallpaperChangeNotify());
    }

    public ViewGroup getBaseLayer() {
        return mBaseLayer;
    }

    public RelativeLayout getBtnLayer() {
        return mBtnLayer;
    }

    public RelativeLayout getExtLayer() {
        return mExtLayer;
    }

    public RelativeLayout getBarLayer() {
        return mBarLayer;
    }

    /**
     * Get snapshot version of current window
     *
     * @param canvas          Canvas where to draw the bitmap
     * @param input           previous Bitmap, only used to save Bitmap instance create, null is ok
     * @param setWallPaperBkg whether the background is enabled while drawing the snapshot
     * @return Bitmap snapshot bitmap of current window.
     */
    public Bitmap toSnapShot(Canvas canvas, Bitmap input, boolean setWallPaperBkg) {
        // When a bitmap is passed in, it is reused as is without a size check, so its size should
        // match the window's.
        Bitmap dst = null;
        if (input != null) {
            dst = input;
        } else {
            // The new bitmap takes the window's current size, so the window must already be laid
            // out with a nonzero width and height.
            dst = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            if (dst == null) {
                return null;
            }
        }

        // The background flag is forced to the requested value only for this draw and restored
        // afterwards. Each real change goes through setEnableBackground, which also invalidates
        // the view.
        boolean bgOld = isEnableBackground();
        setEnableBackground(setWallPaperBkg);

        // The caller's canvas is left targeting dst after this method returns.
        canvas.setBitmap(dst);
        draw(canvas);

        setEnableBackground(bgOld);
        return dst;
    }

    /**
     * Same as AbstractWindow#toSnapShot(Canvas, Bitmap, boolean), drawing with a new Canvas.
     */
    public Bitmap toSnapShot(Bitmap oldBmp, boolean setWallPaperBkg) {
        // Allocates a fresh Canvas on every call. Pass a canvas to the three-argument form to
        // reuse one.
        return toSnapShot(new Canvas(), oldBmp, setWallPaperBkg);
    }

    public void setTransparent(boolean bTransparent) {
        mWindowInfo.setTransparent(bTransparent);
    }

    public boolean isTransparent() {
        return mWindowInfo.isTransparent();
    }

    /**
     * set whether this window is transparent or not.
     *
     * @param transparent not opaque
     * @see AbstractWindowInfo#setWindowTransparent(boolean)
     */
    public void setWindowTransparent(boolean transparent) {
        mWindowInfo.setWindowTransparent(transparent);
    }

    /**
     * @see AbstractWindowInfo#isWindowTransparent()
     */
    public boolean isWindowTransparent() {
        return mWindowInfo.isWindowTransparent();
    }

    /**
     * @see AbstractWindowInfo#setSingleTop(boolean)
     */
    public void setSingleTop(boolean singleTop) {
        mWindowInfo.setSingleTop(singleTop);
    }

    /**
     * @see AbstractWindowInfo#isSingleTop()
     */
    public boolean isSingleTop() {
        return mWindowInfo.isSingleTop();
    }

    /**
     * @see AbstractWindowInfo#getUseLayerType()
     */
    public WindowLayerType getUseLayerType() {
        return mWindowInfo.getUseLayerType();
    }

    /**
     * @see AbstractWindowInfo#getWindowType()
     */
    public int getWindowType() {
        return mWindowInfo.getWindowType();
    }

    /**
     * @see AbstractWindowInfo#setWindowType(int)
     */
    public void setWindowType(int type) {
        mWindowInfo.setWindowType(type);
    }

    /**
     * @see AbstractWindowInfo#getWindowClassId()
     */
    public int getWindowClassId() {
        return mWindowInfo.getWindowClassId();
    }

    /**
     * @see AbstractWindowInfo#setWindowClassId(int)
     */
    public void setWindowClassId(int id) {
        mWindowInfo.setWindowClassId(id);
    }

    public boolean getUseContextMenu() {
        return mWindowInfo.getUseContextMenu();
    }

    public void setUseContextMenu(boolean use) {
        mWindowInfo.setUseContextMenu(use);
    }

    /**
     * @see AbstractWindowInfo#getLayerType()
     */
    public int getPushAndPopLayerType() {
        return mWindowInfo.getLayerType();
    }

    /**
     * @see AbstractWindowInfo#setLayerType(int)
     */
    public void setPushAndPoptLayerType(int type) {
        mWindowInfo.setLayerType(type);
    }

    /**
     * @see AbstractWindowInfo#isEnableHardwareAcceleration()
     */
    public boolean isEnableHardwareAcceleration() {
        return mWindowInfo.isEnableHardwareAcceleration();
    }

    /**
     * @see AbstractWindowInfo#setEnableHardwareAcceleration(boolean)
     */
    public void setEnableHardwareAcceleration(boolean bEnable) {
        mWindowInfo.setEnableHardwareAcceleration(bEnable);
    }

    public void setEnableBackground(boolean enable) {
        // Invalidates only on an actual change, so setting the same value again costs no redraw.
        if (mWindowInfo.isEnableBackground() != enable) {
            mWindowInfo.setEnableBackground(enable);
            invalidate();
        }
    }

    public boolean isEnableBackground() {
        return mWindowInfo.isEnableBackground();
    }

    public void setEnableSwipeGesture(boolean enable) {
        mWindowInfo.setEnableSwipeGesture(enable);
    }

    public boolean isEnableSwipeGesture() {
        return mWindowInfo.isEnableSwipeGesture();
    }

    public void setEnableBlurBackground(boolean enable) {
        mWindowInfo.setEnableBlurBackground(enable);
    }

    public boolean isEnableBlurBackground() {
        return mWindowInfo.isEnableBlurBackground();
    }

    public boolean isAnimating() {
        return mWindowInfo.isAnimating();
    }

    public void setActAsAndroidWindow(boolean enable) {
        mWindowInfo.setActAsAndroidWindow(enable);
    }

    /**
     * is this window act as a android window
     *
     * @return true mean use android animation and so on.
     */
    public boolean actAsAndroidWindow() {
        return mWindowInfo.actAsAndroidWindow();
    }

    public int getAndroidWindowAnimation() {
        return mWindowInfo.getAndroidWindowAnimation();
    }

    public void setAndroidWindowAnimation(int animType) {
        mWindowInfo.setAndroidWindowAnimation(animType);
    }

    /**
     * @return the push animation used for the normal push/pop operation.
     */
    public Animation getPushAnimation() {
        return mWindowInfo.getPushAnimation();
    }

    /**
     * @return the pop animation used for the normal push/pop operation.
     */
    public Animation getPopAnimation() {
        return mWindowInfo.getPopAnimation();
    }

    /**
     * @return the under push animation used for the normal push/pop operation.
     */
    public Animation getUnderPushAnimation() {
        return mWindowInfo.getUnderPushAnimation();
    }

    /**
     * @return the under pop animation used for the normal push/pop operation.
     */
    public Animation getUnderPopAnimation() {
        return mWindowInfo.getUnderPopAnimation();
    }

    public void setPushAnimation(int resId) {
        // Each call loads a new Animation instance from the resource through AnimationUtils.
        Animation animation = AnimationUtils.loadAnimation(getContext(), resId);
        mWindowInfo.setPushAnimation(animation);
    }

    public void setPushAnimation(Animation animation) {
        mWindowInfo.setPushAnimation(animation);
    }

    public void setPopAnimation(int resId) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), resId);
        mWindowInfo.setPopAnimation(animation);
    }

    public void setUnderPushAnimation(int resId) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), resId);
        mWindowInfo.setUnderPushAnimation(animation);
    }

    public void setUnderPopAnimation(int resId) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), resId);
        mWindowInfo.setUnderPopAnimation(animation);
    }

    public void setPopAnimation(Animation animation) {
        mWindowInfo.setPopAnimation(animation);
    }

    public String getWindowNickName() {
        return mWindowInfo.getWindowNickName();
    }

    public void setWindowNickName(String nickname) {
        mWindowInfo.setWindowNickName(nickname);
    }

    /**
     * @return window tag, the class name of the window
     */
    protected String getWindowTag() {
        // Returns the fully qualified class name of the runtime subclass, which onEnterWindow uses
        // as the statistics key.
        return getClass().getName();
    }

    protected UICallBacks getUICallbacks() {
        return mCallBacks;
    }

    protected void onWallpaperChange() {
        invalidate();
    }

    /**
     * The window handles the state first and only then counts as entered, so the framework and
     * callbacks see the state before the statistic fires.
     */
    void onWindowStateChangeBase(byte what) {
        onWindowStateChange(what);
        notifyWindowState(what);
    }

    public void notifyWindowState(byte what) {
        // Only these four states count as entering. For example, STATE_AFTER_PUSH_IN calls
        // onEnterWindow(null), but STATE_BEFORE_PUSH_IN does not.
        if (what == STATE_ON_SHOW || what == STATE_AFTER_PUSH_IN || what == STATE_ON_SWITCH_IN || what == STATE_AFTER_SWITCH_IN) {
            onEnterWindow(null);
        }
    }

    /**
     * Callback when window state changed
     *
     * @param what state, e.g. STATE_ON_SHOW
     */
    public void onWindowStateChange(byte what) {
        // From a BEFORE_PUSH_IN or BEFORE_POP_OUT until the matching AFTER state, isAnimating is
        // true. During that time touch, scroll and size events skip the swipe helper and the
        // background is forced on.
        if (what == STATE_BEFORE_PUSH_IN || what == STATE_BEFORE_POP_OUT) {
            mWindowInfo.setIsAnimating(true);
            setEnableBackground(true);
        } else if ((what == STATE_ON_SHOW || what == STATE_AFTER_PUSH_IN) && UcFrameworkApp.getUcFramework().isACVersion()) {
            setEnableBackground(false);
        }

        // Clears any scroll offset left over from a swipe before the window is pushed in or shown
        // again.
        if (what == STATE_BEFORE_PUSH_IN || what == STATE_ON_SHOW) {
            scrollTo(0, 0);
        }
        // Ends the animating period that began at the matching BEFORE state.
        if (what == STATE_AFTER_PUSH_IN || what == STATE_AFTER_POP_OUT) {
            mWindowInfo.setIsAnimating(false);
        }

        // The framework is told before the callbacks. mCallBacks is used without a null check, so
        // the window needs a non-null callback.
        UcFrameworkApp.getUcFramework().onWindowStateChange(this, what);

        mCallBacks.onWindowStateChange(this, what);
    }

    /**
     * 和统计点有关,bundle带的参数给统计作进一步的分析判断.
     *
     * @param bundle
     */
    protected void onEnterWindow(HashMap<String, String> bundle) {
        // Called with a null bundle when it is triggered from notifyWindowState.
        statHitEnterWindow(getWindowTag(), bundle);
    }

    public static void statHitEnterWindow(String windowTag, HashMap<String, String> bundle) {
        UcFrameworkApp.getUcFramework().onStatHitEnterWindow(windowTag, bundle);
    }

    /**
     * Runs from the constructor, so any subclass overrides of the onCreate methods execute before
     * the subclass's own fields are initialized.
     */
    protected void initLayer() {
        mBaseLayer = onCreateBaseLayer();
        // Uses addViewInLayout because the public addView overloads throw, and it adds the child
        // without requesting a layout pass.
        addViewInLayout(mBaseLayer, 0, WINDOW_LP);

        // Index -1 appends each layer, which gives the stacking order from bottom to top: Base,
        // Ext, Btn, Bar.
        if (WindowLayerType.USE_ALL_LAYER == mWindowInfo.getUseLayerType()) {
            mExtLayer = onCreateExtLayer();
            addViewInLayout(mExtLayer, -1, WINDOW_LP);

            mBtnLayer = onCreateButtonLayer();
            addViewInLayout(mBtnLayer, -1, WINDOW_LP);

            mBarLayer = onCreateBarLayer();
            addViewInLayout(mBarLayer, -1, WINDOW_LP);
        } else if (WindowLayerType.USE_BASE_AND_BAR_LAYER == mWindowInfo.getUseLayerType()) {
            mBarLayer = onCreateBarLayer();
            addViewInLayout(mBarLayer, -1, WINDOW_LP);
        }
    }

    /**
     * Subclass override this method to custmize BaseLayer.
     *
     * @return BaseLayer
     */
    protected ViewGroup onCreateBaseLayer() {
        return createDefaultBaseLayer();
    }

    protected RelativeLayout onCreateButtonLayer() {
        return createDefaultLayer();
    }

    protected RelativeLayout onCreateBarLayer() {
        return createDefaultLayer();
    }

    protected RelativeLayout onCreateExtLayer() {
        return createDefaultLayer();
    }

    protected RelativeLayout createDefaultLayer() {
        return new RelativeLayout(getContext());
    }

    protected BaseLayerLayout createDefaultBaseLayer() {
        return new BaseLayerLayout(getContext());
    }

    /**
     * Returns a new params object on each call, filling the parent in both directions.
     */
    protected BaseLayerLayout.LayoutParams getBaseLayerLP() {
        return new BaseLayerLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }

    private void disableWallPaperOnFirstTouchEvent(MotionEvent ev) {
        // Acts only on the initial ACTION_DOWN, and only when the background is on and this is not
        // the AC variant.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            if (mWindowInfo.isEnableBackground() && !UcFrameworkApp.getUcFramework().isACVersion()) {
                // 只改标记，不触发重绘
                mWindowInfo.setEnableBackground(false);
            }
        }
    }

    /**
     * Maps 0 to BaseLayer, 1 to BtnLayer, 2 to ExtLayer and 3 to BarLayer. For example, 2 gives
     * "ExtLayer". Any other value throws IllegalStateException. This numbering differs from the
     * stacking order that initLayer builds.
     */
    private String resolveLayerName(int layerType) {
        String name = null;
        switch (layerType) {
            case 0:
                name = "BaseLayer";
                break;

            case 1:
                name = "BtnLayer";
                break;

            case 2:
                name = "ExtLayer";
                break;

            case 3:
                name = "BarLayer";
                break;

            default:
                throw new IllegalStateException("AbstractWindow state illegal:" + layerType);
        }
        return name;
    }

    public void setSwipeGuide(View view) {
        mSwipeGuide = view;
    }

    public View getSwipeGuide() {
        return mSwipeGuide;
    }

    /**
     * The public route for adding a child directly to the window around the addView ban. Like
     * initLayer, it skips the layout request.
     */
    public boolean addViewInLayoutExt(View child, int index, FrameLayout.LayoutParams params) {
        return addViewInLayout(child, index, params);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Refreshes the shared rect so the swipe helper gets the current visible bounds,
            // including the scroll offset.
            getDrawingRect(mWindowRect);
            // The swipe helper draws before the window content, whether or not swiping is enabled.
            mSwipeHelper.draw(canvas, mWindowRect);
            canvas.save();
            // Clips to the measured size so children do not paint outside the window's own bounds.
            canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
            super.draw(canvas);
            canvas.restore();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Wrapping the error with the subclass name shows which window crashed. The same
            // pattern appears in dispatchDraw, dispatchKeyEvent, onMeasure and onLayout.
            throw new RuntimeException("Crash by " + this.getClass().getName(), throwable);
        }
    }

    public Rect getDrawingRect() {
        // Returns the shared mWindowRect, which the next call or draw overwrites, so copy it if it
        // must be kept.
        getDrawingRect(mWindowRect);
        return mWindowRect;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // The framework hook runs before any child is drawn, in the same canvas state.
            UcFrameworkApp.getUcFramework().beforeDispatchDraw(this, canvas);
            super.dispatchDraw(canvas);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new RuntimeException("Crash by " + this.getClass().getName(), throwable);
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                isHaveKeyDownEvent = true;
            }

            // The callbacks see the key first. Because of the short-circuit, the view hierarchy
            // gets the event only if the callbacks do not consume it.
            boolean handled = mCallBacks.onWindowKeyEvent(this, event.getKeyCode(), event) || super.dispatchKeyEvent(event);

            // The flag is cleared on ACTION_UP even when the up event was consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                isHaveKeyDownEvent = false;
            }

            return handled;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new RuntimeException("Crash by " + this.getClass().getName(), throwable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The background flag is cleared before the event reaches any child or the swipe helper.
        disableWallPaperOnFirstTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records where the finger went down as the context menu's display position. The manager
        // is shared, so the window touched last sets it.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            if (mWindowInfo.getUseContextMenu()) {
                if (sContextMenuManager == null) {
                    sContextMenuManager = new ContextMenuManager(getContext());
                }
                sContextMenuManager.setDisplayPosition((int) ev.getX(), (int) ev.getY());
            }
        }

        // Swipe handling applies only when it is enabled and no push/pop animation is running.
        // When the helper takes the event, FrameLayout's own interception is skipped.
        if (!isAnimating() && isEnableSwipeGesture()) {
            return mSwipeHelper.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same gate as onInterceptTouchEvent, so a gesture the helper intercepts is also
        // consumed by it here.
        if (!isAnimating() && isEnableSwipeGesture()) {
            return mSwipeHelper.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // Uses the same gate. While it is active, the helper drives scrolling in place of the
        // default computeScroll.
        if (!isAnimating() && isEnableSwipeGesture()) {
            mSwipeHelper.computeScroll();
        } else {
            super.computeScroll();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Uses the same gate. When the helper takes the call, the super implementation is not
        // invoked.
        if (!isAnimating() && isEnableSwipeGesture()) {
            mSwipeHelper.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses the same gate, so size changes during a push/pop animation go only to the super
        // implementation.
        if (!isAnimating() && isEnableSwipeGesture()) {
            mSwipeHelper.onSizeChanged(w, h, oldw, oldh);
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void addView(View child) {
        // Every addView overload throws the same way, so content has to go into one of the layers.
        // initLayer and addViewInLayoutExt use addViewInLayout, which is not overridden.
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    @Override
    public void addView(View child, int width, int height) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams lp) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams lp) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    @Override
    public void bringChildToFront(View child) {
        // Throws so the layer stacking order set up in initLayer cannot be changed.
        throw new UnsupportedOperationException("Cannot adjust layer index.");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new RuntimeException("Crash by " + this.getClass().getName(), throwable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);

            // printWindowInfo runs only when the bounds actually changed, and it does nothing by
            // default.
            if (changed) {
                printWindowInfo();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new RuntimeException("Crash by " + this.getClass().getName(), throwable);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * AbstractWindow override this method tell this window that theme changed.
     */
    public void onThemeChange() {

    }

    public void printWindowInfo() {
    }

    public String getPoplayerParams() {
        // Returns an empty string by default. Subclasses may override it.
        return "";
    }

    public void notifyGetEditorContent() {

    }

    @Override
    public void onEvent(Event event) {
        // Compares the id against the two framework notifications registered in
        // registerNotification. Any other event is ignored.
        if (event.id == UcFrameworkApp.getUcFramework().getThemeChangeNotify()) {
            onThemeChange();
        } else if (event.id == UcFrameworkApp.getUcFramework().getWallpaperChangeNotify()) {
            onWallpaperChange();
        }
    }

    public AbstractWindow(Context context, UICallBacks callback, WindowLayerType useLayer) {
        // Order matters here. The callback, the rect and the layer type must be set before
        // initLayer and the first draw use them.
        super(context);
        mCallBacks = callback;
        mWindowRect = new Rect();
        mWindowInfo.setUseLayerType(useLayer);

        // Receives the same callbacks the window uses, and it exists before any layer or event can
        // reach it.
        mSwipeHelper = new WindowSwipeHelper(this, callback);

        // ViewGroup skips draw() by default, and this window needs draw() to run so the swipe
        // helper and clipping take effect.
        setWillNotDraw(false);
        registerNotification();
        initLayer();
        // The framework hears about the window only after its layers exist and its event
        // registrations are in place.
        UcFrameworkApp.getUcFramework().onNewWindow(this);
    }

    public AbstractWindow(Context context, UICallBacks callback) {
        // Defaults to the base layer only, so getBtnLayer, getExtLayer and getBarLayer all return
        // null.
        this(context, callback, WindowLayerType.ONLY_USE_BASE_LAYER);
    }


    public static ContextMenuManager getContextMenuManager() {
        // May return null until a window that uses context menus receives a touch-down, and again
        // after cleanUpOnExit.
        return sContextMenuManager;
    }

    /**
     * Releases the shared context menu manager.
     */
    public static void cleanUpOnExit() {

        // After cleanup, the next qualifying touch-down creates a new manager.
        if (sContextMenuManager != null) {
            sContextMenuManager.destroy();
            sContextMenuManager = null;
        }

    }

    @Override
    public void onContextMenuHide() {

    }

    @Override
    public void onContextMenuItemClick(ContextMenuItem item, Object data) {

    }

    @Override
    public void onContextMenuShow() {

    }

    /**
     * 获取window的状态栏背景填充的颜色
     */
    public int getTransparentStatusBarBgColor() {
        return UcFrameworkApp.getUcFramework().getTransparentStatusBarBgColor();
    }

    /**
     * Read by initLayer to decide which layers to create. The value is fixed at construction
     * through the constructor argument.
     */
    public enum WindowLayerType {
        ONLY_USE_BASE_LAYER,
        USE_BASE_AND_BAR_LAYER,
        USE_ALL_LAYER
    }

    protected void setSwipeHelper(WindowSwipeHelper swipeHelper) {
        // The new helper receives events from the next call onward. It must be non-null because
        // draw() always calls it.
        mSwipeHelper = swipeHelper;
    }

}
