/*
 * Holds the panels, one temporary window and an animation layer above the browser windows, and
 * decides which touch and key events they keep and which go on. A touch gesture is classed on
 * ACTION_DOWN: a touch in the bottom toolbar strip, or in the top address-bar strip while a panel
 * allows it, goes to the window manager. Any other touch is swallowed, and its ACTION_UP hides the
 * showing panels. Back, menu and search keys go to the first showing panel, then the temporary
 * window, then close panels. The window manager is static and shared, so setWindowManager must run
 * before touches or temporary windows arrive.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.common.util.android.StatusBarHelper;

/**
 * 父view，panel以及temporary窗口都将添加到此窗口中。
 */
public class PanelLayer extends FrameLayout {

    public static final String TAG = "PanelLayer";
    public static final boolean ENABLE_FPS = false;
    
    /**
     * Milliseconds, compared against System.currentTimeMillis() differences in checkANR.
     */
    private static final long ANR_TIME_OUT = 3000;
    
    private static boolean sHasPanelLayerOffetTouchEvent;
    
    public PanelLayer(Context context) {
        super(context);
    }
    
    public static boolean hasPanelLayerOffetTouchEvent() {
        return sHasPanelLayerOffetTouchEvent;
    }
    
    public void setForPreCreate(boolean forPreCreate) {
        mForPreCreate = forPreCreate;
    }

    /**
     * Both this class and AbstractPanel keep the manager statically, so the last call wins for
     * every PanelLayer instance.
     */
    public void setWindowManager(AbstractWindowManager windowMgr) {
        mWindowMgr = windowMgr;
        AbstractPanel.setWindowManager(windowMgr);
    }
    
    /**
     * True if at least one showing panel lets top-bar touches through; the loop visits all
     * children rather than stopping at the first match.
     */
    private boolean enablePanelTouchEventDispacth() {
        int count = getChildCount();
        boolean enable = false;
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            if (v instanceof AbstractPanel) {
                AbstractPanel p = (AbstractPanel) v;
                if (p.isShowing() && p.enablePanelTouchEventDispacth()) {
                    enable = true;
                }
            }
        }
        return enable;
    }
    
    /**
     * The through/swallow choice is made only on ACTION_DOWN and kept in mEnableTouchThrough for
     * the MOVE and UP events of the same gesture. While mForPreCreate is true the down/up logic is
     * skipped, and the field keeps its initial true, so every event goes to the window manager.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean intercept = false;

        if (!mForPreCreate) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The status bar is subtracted only when it is transparent and shown, because the
                // window height then includes it.
                int statusBarHeight = 0;
                if (Util.isACVersion() && Util.isTransparentStatusBarEnable() && !Util.isStatusBarHidden()) {
                    statusBarHeight = StatusBarHelper.getStatusBarHeight();
                }
                // Example: window height 1920, status bar 60, toolbar 150 give a threshold of
                // 1710, so a touch at y=1800 counts as the bottom bar.
                boolean passBottomBar = event.getY() > (Util.getWindowHeight() - statusBarHeight - mToolBarHeight);
                boolean passTopBar = event.getY() < mAddressBarHeight && enablePanelTouchEventDispacth();
    
                // 顶部或底部区域的触摸事件穿透到window
                mEnableTouchThrough = passTopBar || passBottomBar;
    
                // Any touch on the layer takes focus away from the panel layer, whether or not the
                // touch later passes through.
                if (mWindowMgr.isPanelLayerFocused()) {
                    mWindowMgr.updatePanelFocus(false);
                }
    
                if (!mEnableTouchThrough) {
                    // 有panel显示时不传递down，后续的move和up也不会传递
                    boolean hasPanelShowing = hasPanelShowing();
                    if (hasPanelShowing) {
                        // Consuming the DOWN keeps the rest of the gesture here, so the UP branch
                        // below can hide the panel.
                        return true;
                    }
                    // 不会有panel显示，往下走 
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!mEnableTouchThrough) {
                    // Reached only for gestures that were not passed through; a tap outside the
                    // bars closes all showing panels.
                    boolean hideSuccess = hideShowingPanel();
                    if (hideSuccess) {
                        return true;
                    }
                }
            }
        }
        if (mEnableTouchThrough) {
            checkANR(event);
            intercept = mWindowMgr.dispatchTouchEvent(event);
            if (intercept) {
                return true;
            }
            // When the window manager declines, false lets the event fall to views beneath; in the
            // other cases the layer keeps the event.
            return false;
        }
        
        return true;
    }

    /** @return 是否进行了换算 */
    private boolean offsetEventIfTransparentStatusBarEnable(MotionEvent event) {
        if (Util.isTransparentStatusBarEnable() && !Util.isStatusBarHidden()) {
            if (event != null) {
                event.offsetLocation(0, -StatusBarHelper.getStatusBarHeight());
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only for passed-through events. The first ACTION_UP starts a timer; a later UP more
     * than 3000 ms after that first one reports once per instance. Example: ups at 0 ms, 2000 ms
     * and 3500 ms report only at the third. setVisibility and detaching clear mHasTouchBlank,
     * which restarts the timer.
     */
    private void checkANR(MotionEvent event) {
        if (event == null) {
            return;
        }
        
        if (isStandalone() && !mHasStatANR) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!mHasTouchBlank) {
                    mHasTouchBlank = true;
                    mLastTimeOfTouchBlank = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - mLastTimeOfTouchBlank > ANR_TIME_OUT) {
                    UcFrameworkApp.getUcFramework().onPanelLayerAnrStats();
                    mHasStatANR = true;
                }
            }
        }
    }

    public void updateChildLayout() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof AbstractPanel) {
                ((AbstractPanel) child).updateLayout();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only these three keys get panel handling; all other keys go straight to the Activity
        // check at the end.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            || event.getKeyCode() == KeyEvent.KEYCODE_MENU
            || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            boolean consume = dispatchKeyEventToPanel(event);
            if (consume) {
                return true;
            }
            // An unhandled DOWN of these keys is kept from the Activity so that only the UP
            // triggers the closing logic.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 屏蔽掉panel未处理的down
               return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // 先分发给临时窗口
                if (mTemporaryWindow != null) {
                    boolean dispatchToTemporary = mTemporaryWindow.dispatchKeyEvent(event);
                    if (dispatchToTemporary) {
                        return true;
                    }
                }
                
                consume = hideShowingPanel();
                if (consume) {
                    return true;
                }
            }
        }
        // 未消耗的按键传到Activity
        if (mIsStandalone) {
            // In standalone mode the context must be an Activity, or this cast throws
            // ClassCastException.
            return ((Activity) getContext()).dispatchKeyEvent(event);
        }
        
        return false;
    }

    /**
     * 分发按键事件给正在显示的panel
     * @return panel是否消耗了该事件
     */
    private boolean dispatchKeyEventToPanel(KeyEvent event) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof AbstractPanel) {
                AbstractPanel p = (AbstractPanel) v;
                if (p.isShowing()) {
                    return p.dispatchKeyEvent(event);
                }
            }
        }

        return false;
    }
    
    /** 隐藏正在显示的panel*/
    private boolean hideShowingPanel() {
        int n = getChildCount();
        boolean hasPanelShowing = false;
        for (int i = 0; i < n; i++) {
            View view = getChildAt(i);
            if (view instanceof AbstractPanel) {
                AbstractPanel panel = (AbstractPanel) view;
                if (panel.isShowing()) {
                    panel.updateLayout();
                    panel.hide(true);
                    hasPanelShowing = true;
                }
            }
        }
        
        return hasPanelShowing;
    }
    
    private boolean hasPanelShowing() {
        int n = getChildCount();
        boolean hasPanelShowing = false;
        for (int i = 0; i < n; i++) {
            View view = getChildAt(i);
            if (view instanceof AbstractPanel) {
                AbstractPanel panel = (AbstractPanel) view;
                if (panel.isShowing()) {
                    hasPanelShowing = true;
                    break;
                }
            }
        }
        
        return hasPanelShowing;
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
     * A null window is ignored. Any previous temporary window is taken out of this layer. The new
     * one is detached from its current parent, because a view with a parent cannot be added again.
     * It is added full size on top, the panel layer takes focus, and the layer is shown if any
     * child is VISIBLE.
     */
    public void addTemporaryWindow(View window) {
        if (window == null) {
            return;
        }
        if (mTemporaryWindow != null) {
            if (mTemporaryWindow.getParent() != null) {
                removeView(mTemporaryWindow);
            }
        }
        
        mTemporaryWindow = window;
        if (mTemporaryWindow.getParent() != null) {
            ViewGroup vg = (ViewGroup) mTemporaryWindow.getParent();
            vg.removeView(mTemporaryWindow);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mTemporaryWindow, lp);
        mWindowMgr.updatePanelFocus(true);
        
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                setVisibility(View.VISIBLE);
                return;
            }
        }
    }
    
    /**
     * Without a temporary window nothing happens. Otherwise it is removed and focus returns to the
     * windows, and the layer becomes INVISIBLE only when no remaining child is VISIBLE.
     */
    public void removeTemporaryWindow() {
        if (mTemporaryWindow == null) {
            return;
        }
        if (mTemporaryWindow.getParent() != null) {
            removeView(mTemporaryWindow);
        }
        mTemporaryWindow = null;
        mWindowMgr.updatePanelFocus(false);

        int n = getChildCount();
        boolean hasChildrenVisible = false;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                hasChildrenVisible = true;
                break;
            }
        }
        if (!hasChildrenVisible) {
            setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * True as soon as any direct child is VISIBLE, whatever kind of child it is.
     */
    public boolean shouldRestorePauseState() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        // Runs before the early returns, so even a deferred or ignored call restarts the ANR
        // timing.
        mHasTouchBlank = false;
        // 动画期间缓存目标可见性
        if (AnimationLayer.isAnimating()) {
            // During an animation the request is only saved in AnimationLayer and not applied
            // here.
            AnimationLayer.setPanelLayerLastVisibility(visibility);
            return;
        }

        // An always-visible layer refuses INVISIBLE and GONE but still accepts VISIBLE.
        if (isAlwaysVisible() && (visibility != VISIBLE)) {
            return;
        }
        
        super.setVisibility(visibility);
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        mAlwaysVisible = alwaysVisible;
    }
    
    private boolean isAlwaysVisible() {
        return mAlwaysVisible;
    }

    public boolean isStandalone() {
        return mIsStandalone;
    }

    public void setIsStandalone(boolean isStandalone) {
        mIsStandalone = isStandalone;
    }

    /**
     * Each call makes the layer VISIBLE. The animation layer is created and added full size only
     * on the first call and is reused afterwards.
     */
    public AnimationLayer getAnimationLayer() {
        mWindowMgr.ensurePanelLayer();
        setVisibility(View.VISIBLE);
        if (mAnimationLayer == null) {
            mAnimationLayer = new AnimationLayer(getContext());
            mAnimationLayer.setPanelLayer(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                                           LayoutParams.MATCH_PARENT);
            addView(mAnimationLayer, params);
        }
        return mAnimationLayer;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read through isAttachWindow by other code to know whether the layer is in a window.
        mIsAttachWindow = true;
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        mIsAttachWindow = false;
        mHasTouchBlank = false;
    }
    
    public boolean isAttachWindow() {
        return mIsAttachWindow;
    }

    private int mAddressBarHeight;
    private int mToolBarHeight;
    // 是否使触摸事件穿透到当前窗口
    private boolean mEnableTouchThrough = true;
    private AnimationLayer mAnimationLayer = null;
    private static AbstractWindowManager mWindowMgr;
    private long begin;
    /**
     * Starts true; touch classing stays off until setForPreCreate(false) is called.
     */
    private boolean mForPreCreate = true;
    private View mTemporaryWindow;

    private boolean mIsStandalone = true;
    private boolean mAlwaysVisible;
    
    // 是否关联到窗口
    private boolean mIsAttachWindow;
    
    private boolean mHasStatANR;
    private boolean mHasTouchBlank;
    private long mLastTimeOfTouchBlank;

    {
        mToolBarHeight = UcFrameworkApp.getUcFramework().getToolBarHeight();
        mAddressBarHeight = UcFrameworkApp.getUcFramework().getAddressBarHeight();
    }
}
