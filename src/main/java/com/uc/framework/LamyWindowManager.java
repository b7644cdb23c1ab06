/*
 * Manages an activity's windows as a set of stacks held by a LamyWindowEnvironment, which this
 * class installs as the activity's content view. Most stack operations go to whichever stack the
 * environment reports as current, or to one chosen by index, and do nothing or return null/false
 * when no such stack exists. A push first detaches the window from any stack that already holds
 * it, so each window has one parent. Touch events for one gesture go either to the current top
 * window, chosen at ACTION_DOWN by hit rect, or to an interceptor once it claims the gesture. The
 * intercepted flag and the target view carry over between events until ACTION_UP or ACTION_CANCEL.
 * Several overrides here have empty bodies or return fixed null or zero values.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class LamyWindowManager extends AbstractWindowManager {
    /**
     * Created once in setupWindowEnvironment, which the constructor calls, so it is set before any
     * other method here runs.
     */
    private LamyWindowEnvironment mWinEnvironment;

    /**
     * Becomes true on the first event the interceptor claims and stays true until ACTION_UP or
     * ACTION_CANCEL; while it is true the interceptor is not asked again.
     */
    private boolean mTouchEventIntercepted;

    /**
     * The window that gets the gesture's events when there is no interception; it is picked only
     * at ACTION_DOWN and cleared when the gesture ends.
     */
    private View mTargetView;
    /**
     * Holds the same interceptor that setOnWindowTouchInterceptor also hands to the environment.
     */
    private OnTouchEventInterceptor mOnTouchEventInterceptor;

    public LamyWindowManager(Activity activity) {
        super(activity);

        // The setup must run first, because the panel layer is read from the environment that it
        // creates.
        setupWindowEnvironment(activity);

        mPanelLayer = mWinEnvironment.getPanelLayer();
        if (mPanelLayer != null) {
            // The inherited panel layer is marked as not standalone and linked back to this
            // manager.
            mPanelLayer.setIsStandalone(false);
            mPanelLayer.setWindowManager(this);
        }
    }

    private void setupWindowEnvironment(Context context)
    {
        // The null check keeps the existing environment if setup runs again, so the same view
        // stays the content view.
        if(mWinEnvironment == null)
        {
            mWinEnvironment = new LamyWindowEnvironment(context);
            mWinEnvironment.setFocusableInTouchMode(true);
        }

        // Preferences are restored before the environment is attached; the cast below requires the
        // context to be an Activity.
        restoreWindowPreferences();

        ((Activity) context).setContentView(mWinEnvironment);
    }

    @Override
    public boolean isReachMaxWindowStackCount() {
        return super.isReachMaxWindowStackCount();
    }



    /**
     * Compares direct children by identity, not equals; a null stack or a null window gives false.
     */
    private boolean isWindowInStack(LamyWindowStack stack, AbstractWindow window) {
        if (stack == null || window == null) {
            return false;
        }

        final int childCount = stack.getChildCount();
        for (int i = 0; i < childCount; i++) {
            AbstractWindow childWindow = (AbstractWindow) stack.getChildAt(i);
            if (childWindow == window) {
                return true;
            }
        }

        return false;
    }

    /**
     * 在window入栈之前，将window从原来的父节点中移除，并更新原来接节点的堆栈信息
     * @param window
     * @param stack
     * @return 是否将window从原来的父节点中移除
     */
    private boolean handlePushWindow(LamyWindowStack stack, AbstractWindow window) {
        // A window with no parent is not in any stack, so nothing has to be detached and false is
        // returned.
        if (window == null || window.getParent() == null) {
            // window没有父节点，无需移除
            return false;
        }

        // 首先判断自身是否位于该节点
        if (isWindowInStack(stack, window)) {
            // 删除之前背景堆栈的window中心记录
            stack.removeView(window);
            // Both the view child and the stack's own window record are removed, so the two stay
            // in step before the window is pushed again.
            stack.removeStackView(window);
            return true;
        }

        // 遍历其它节点，查找是否有自己
        final int stackCount = mWinEnvironment.getWindowStackCount();
        for (int i = 0; i < stackCount; i++) {
            LamyWindowStack parent = mWinEnvironment.getWindowStackAt(i);
            if (parent == stack) {
                // 没必要重复查找同一个父节点
                continue;
            }
            final int childCount = parent.getChildCount();
            for (int j = 0; j < childCount; j++) {
                AbstractWindow childWindow = (AbstractWindow) parent.getChildAt(j);
                if (window == childWindow) {
                    // 从原父节点中删除
                    parent.removeView(window);

                    // 删除之前背景堆栈的window中心记录
                    parent.removeStackView(window);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void pushWindow(AbstractWindow window, boolean animation) {
        if(mWinEnvironment.getCurrentWindowStack() != null)
        {
            // The negated result is passed on, so a window just detached from a stack gets false
            // here and a window with no earlier stack gets true.
            boolean retToCurrWindowStack = handlePushWindow(mWinEnvironment.getCurrentWindowStack(), window);
            mWinEnvironment.getCurrentWindowStack().pushWindow(window, animation, !retToCurrWindowStack, true);
        }

    }

    @Override
    public void pushWindow(int stackIndex, AbstractWindow window, boolean animation) {
        // An index with no stack makes this a no-op.
        LamyWindowStack stack = mWinEnvironment.getWindowStackAt(stackIndex);
        if (stack != null) {
            boolean retToCurrWindowStack = handlePushWindow(stack, window);
            stack.pushWindow(window, animation, !retToCurrWindowStack, true);
        }
    }

    @Override
    public void pushSingleTopWindow(AbstractWindow window, boolean animation) {
        // Like the other current-stack operations below, this does nothing when no stack is
        // current.
        if(mWinEnvironment.getCurrentWindowStack() != null)
            mWinEnvironment.getCurrentWindowStack().pushSingleTopWindow(window, animation);
    }

    @Override
    public void popWindow(boolean animation) {
        if(mWinEnvironment.getCurrentWindowStack() != null)
            mWinEnvironment.getCurrentWindowStack().popWindow(animation);
    }

    @Override
    public boolean popToWindow(AbstractWindow window, boolean animation) {
        // Returns false when no stack is current, the same as when the target window is not found.
        if(mWinEnvironment.getCurrentWindowStack() != null)
            return mWinEnvironment.getCurrentWindowStack().popToWindow(window, animation);
        else
            return false;
    }

    @Override
    public boolean removeWindow(AbstractWindow window, boolean currentStackOnly) {
        boolean removed = false;

        // Each stack gets removeView even if it does not hold the window; the OR makes the result
        // true if any stack's record contained it.
        if (!currentStackOnly) {
            for (int i = 0; i < mWinEnvironment.getWindowStackCount(); i++) {
                LamyWindowStack parent = mWinEnvironment.getWindowStackAt(i);
                if (parent != null) {
                    parent.removeView(window);

                    removed |= parent.removeStackView(window);
                }
            }
        } else {
            LamyWindowStack parent = mWinEnvironment.getCurrentWindowStack();
            if (parent != null) {
                parent.removeView(window);

                // Only the current stack is touched; with no current stack the result is false.
                removed = parent.removeStackView(window);
            } else {
                removed = false;
            }
        }

        return removed;
    }

    @Override
    public void popToRootWindow(boolean animation) {
        if(mWinEnvironment.getCurrentWindowStack() != null)
            mWinEnvironment.getCurrentWindowStack().popToRootWindow(animation);
    }

    @Override
    public void popToRootWindow(int stackIndex, boolean animation) {
        if(mWinEnvironment.getWindowStackAt(stackIndex) != null)
            mWinEnvironment.getWindowStackAt(stackIndex).popToRootWindow(animation);
    }



    @Override
    public AbstractWindow getCurrentWindow() {
        // Null when no stack is current; otherwise whatever that stack reports as its top.
        return mWinEnvironment.getCurrentWindowStack() == null? null:mWinEnvironment.getCurrentWindowStack().getStackTopWindow();
    }

    private AbstractWindow getWindowBehindFromStack(LamyWindowStack stack, AbstractWindow window) {
        // Walks from the top index down to 1 and returns the window just below the match. For a
        // stack [A, B, C], C gives B and B gives A. The root at index 0 is never matched, so A
        // gives null, as does a window that is not in the stack.
        int size = stack.getWindowCount();
        for (int i = size - 1; i > 0; i--) {
            if (stack.getWindow(i) == window) {
                window = stack.getWindow(i - 1);
                return window;
            }
        }
        return null;
    }

    @Override
    public AbstractWindow getWindowTop(int stackIndex, AbstractWindow window) {
        LamyWindowStack stack = getWindowStack(stackIndex);
        // Scans indexes 0 to size-2 and returns the window just above the match. For [A, B, C], A
        // gives B and B gives C, while C, the top, gives null.
        int size = stack.getWindowCount();
        for (int i = 0; i < size - 1; i++) {
            if (stack.getWindow(i) == window) {
                return stack.getWindow(i + 1);
            }
        }
        return null;
    }

    @Override
    public AbstractWindow getWindowBehind(AbstractWindow window) {
        if (mWinEnvironment.getCurrentWindowStack() == null) {
            return null;
        }

        return getWindowBehindFromStack(mWinEnvironment.getCurrentWindowStack(), window);
    }

    @Override
    public AbstractWindow getWindowBehind(int stackIndex, AbstractWindow window) {
        LamyWindowStack stack = getWindowStack(stackIndex);
        if (stack == null) {
            return null;
        }

        return getWindowBehindFromStack(stack, window);
    }

    @Override
    public AbstractWindow getCurrentRootWindow() {
        return mWinEnvironment.getCurrentWindowStack() == null? null:mWinEnvironment.getCurrentWindowStack().getRootWindow();
    }

    @Override
    public int getRootWindowIndex(AbstractWindow window) {
        // Matches each stack's root by identity and returns the first matching index, or -1 when
        // the window is not a root anywhere.
        final int stackCount = getWindowStackCount();
        for (int i = 0; i < stackCount; i++) {
            AbstractWindow rootWindow = getRootWindowAt(i);
            if (rootWindow == window) {
                return i;
            }
        }
        return -1;
    }



    public LamyWindowStack getWindowStack(int index)
    {
        return mWinEnvironment.getWindowStackAt(index);
    }

    @Override
    public int getWindowStackCount() {
        return mWinEnvironment.getWindowStackCount();
    }

    @Override
    public int getCurrentWindowStatckIndex() {
        return mWinEnvironment.getCurrentWindowStatckIndex();
    }

    @Override
    public boolean createWindowStack(AbstractWindow window) {
        // -1 is forwarded as the layer index; this class does not interpret it.
        return createWindowStack(window, -1);
    }

    @Override
    public boolean createWindowStack(AbstractWindow window, int layIndex) {
        // The new stack is made current only when no stack is current yet; later stacks are added
        // without switching. createAndSwitchToWindowStack always passes true.
        if(mWinEnvironment.getCurrentWindowStack() == null)
            mWinEnvironment.createWindowStack(new LamyWindowStack(mContext, window), layIndex, true);
        else
            mWinEnvironment.createWindowStack(new LamyWindowStack(mContext, window), layIndex, false);
        return true;
    }

    @Override
    public boolean createAndSwitchToWindowStack(AbstractWindow window, int layIndex) {
        mWinEnvironment.createWindowStack(new LamyWindowStack(mContext, window), layIndex, true);
        return true;
    }

    @Override
    public void switchToWindowStack(int windowStackIndex) {
        mWinEnvironment.switchWindowStack(windowStackIndex);
    }

    @Override
    public boolean destroyWindowStack(int windowStackIndex) {
        return mWinEnvironment.destroyWindowStack(windowStackIndex);
    }

    @Override
    public void setBlockWindowLayerDispatchDraw(boolean dispatchDraw) {
        mWinEnvironment.setBlockWindowLayerDispatchDraw(dispatchDraw);
    }

    @Override
    public void setBlockWallpaperDisplay(boolean dispatchDraw) {
        mWinEnvironment.setBlockWallpaperDisplay(dispatchDraw);
    }

    @Override
    public void setOnWindowTouchInterceptor(OnTouchEventInterceptor interceptor) {
        // Both the environment and this manager keep the interceptor; dispatchTouchEvent reads
        // this manager's copy.
        mWinEnvironment.setOnTouchEventInterceptor(interceptor);
        setOnTouchEventInterceptor(interceptor);
    }

    @Override
    public AbstractWindow getRootWindowAt(int index) {
        return mWinEnvironment.getWindowStackAt(index) == null? null:mWinEnvironment.getWindowStackAt(index).getRootWindow();
    }

    @Override
    public AbstractWindow getTopWindowAt(int index) {
        return mWinEnvironment.getWindowStackAt(index) == null? null:mWinEnvironment.getWindowStackAt(index).getStackTopWindow();
    }








    @Override
    public void invalidateBackgroundLayerContent() {
        // This is the only wallpaper call here that checks the environment for null.
        if (mWinEnvironment != null) {
            mWinEnvironment.invalidateWallpaper();
        }
    }

    @Override
    public void addBackgroundLayerContent(View bg) {
        mWinEnvironment.attachWallpaper(bg);
    }

    @Override
    public void removeBackgroundLayerContent(View bg) {
        // The environment detaches the wallpaper it holds; the bg argument is not used.
        mWinEnvironment.detachWallpaper();
    }

    @Override
    public boolean isHardwareAccelerated() {
        // Always reports true, whatever the device or view state.
        return true;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean hadHandled = false;

        final int action = ev.getAction();

        // The interceptor is asked on every event until it claims one. After that, the flag skips
        // the call for the rest of the gesture.
        if (!mTouchEventIntercepted && onInterceptTouchEvent(ev)) {
            mTouchEventIntercepted = true;
        }

        // ACTION_DOWN starts a new gesture, so any target left from the last one is dropped first.
        if (action == MotionEvent.ACTION_DOWN) {
            // clear
            if (mTargetView != null) {
                mTargetView = null;
            }

            // A target is chosen only when nothing has intercepted. The touch point, truncated to
            // int, must lie inside the top window's hit rect, or no view gets the gesture.
            if (!mTouchEventIntercepted) {
                // active window
                final LamyWindowStack stack = mWinEnvironment.getCurrentWindowStack();
                if (stack != null) {
                    final AbstractWindow topWindow = stack.getStackTopWindow();
                    if (topWindow != null) {
                        Rect r = new Rect();
                        int x = (int) ev.getX();
                        int y = (int) ev.getY();

                        topWindow.getHitRect(r);
                        if (r.contains(x, y)) {
                            mTargetView = topWindow;
                        }
                    }
                }
            }
        }

        if (mTouchEventIntercepted) {
            // make up event to widget may be interested in the previous event
            if (mTargetView != null) {
                // When interception starts mid-gesture, the old target gets one CANCEL so it can
                // end its own press state. The real action is then restored, so the interceptor
                // sees the true event.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                mTargetView.dispatchTouchEvent(ev);
                mTargetView = null;
                ev.setAction(action);
            }

            hadHandled = onTouchEvent(ev);
        } else {
            // With no target and no interception, false is returned and the event counts as not
            // handled.
            if (mTargetView != null) {
                hadHandled = mTargetView.dispatchTouchEvent(ev);
            }
        }

        // The flag and target are reset after the last event, so the next gesture is judged fresh.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // clear
            mTouchEventIntercepted = false;
            mTargetView = null;
        }

        return hadHandled;
    }

    private boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without an interceptor, nothing is ever intercepted.
        return mOnTouchEventInterceptor != null && mOnTouchEventInterceptor.onInterceptTouchEvent(ev);
    }

    private boolean onTouchEvent(MotionEvent ev) {
        // Without an interceptor, intercepted events are reported as not handled.
        return mOnTouchEventInterceptor != null && mOnTouchEventInterceptor.onTouchEvent(ev);
    }


    @Override
    public void hideWallpaper(){
        mWinEnvironment.hideWallpaper();
    }

    @Override
    public void showWallpaper(){
        mWinEnvironment.showWallpaper();
    }

    @Override
    public void addExtLayerContent(View view) {
        mWinEnvironment.addExtLayerContent(view);
    }

    /**
     * This overload lets the caller choose the position in the extra layer.
     */
    public void addExtLayerContent(View view, int idx) {
        mWinEnvironment.addExtLayerContent(view, idx);
    }

    @Override
    public void removeExtLayerContent(View view) {
        mWinEnvironment.removeExtLayerContent(view);
    }

    @Override
    public void blockAllRequestLayoutTemporary() {
        mWinEnvironment.blockRequestLayoutTemporary();
    }

    @Override
    public void showWindowLayer() {
        mWinEnvironment.showWindowLayer();
    }

    @Override
    public void hideWindowLayer() {
        mWinEnvironment.hideWindowLayer();
    }



    /**
     * The body is empty, so calling it has no effect.
     */
    public void notifyCurrentWindowForegroundChanged() {

    }


    /**
     * Both full-screen overloads have empty bodies; the flags are ignored.
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {

    }
    @Override
    public void setFullScreen(boolean isFullScreen, boolean recalLayout) {

    }


    private void setOnTouchEventInterceptor(OnTouchEventInterceptor interceptor) {
        mOnTouchEventInterceptor = interceptor;
    }

    @Override
    public void clearHandleTransparentStatusBarBgColor() {
        // Passes null to forceHandleTransparentStatusBarBgColor, whose body here is empty.
        forceHandleTransparentStatusBarBgColor(null);
    }

    @Override
    public void forceHandleTransparentStatusBarBgColor(AbstractWindow win) {

    }


    /**
     * The body is empty; window animation settings are not changed.
     */
    @Override
    public void disableWindowAnimation(AbstractWindow window) {

    }

    /**
     * This and the other hidden-layer queries below report nothing: null windows and zero counts.
     */
    @Override
    public AbstractWindow getHiddenLayerRootWindowAt(int index) {
        return null;
    }

    /**
     * Returns null for every index; callers receive no debug text.
     */
    @Override
    public String getWindowStackDebugInfo(int index) {
        return null;
    }

    /**
     * Returns 0 for every index, and getWindow returns null, so the two agree that no windows are
     * listed.
     */
    @Override
    public int getWindowCount(int index) {
        return 0;
    }

    @Override
    public AbstractWindow getWindow(int index, int layerIndex) {
        return null;
    }

    @Override
    public AbstractWindow getHiddenLayerWindowBehind(int index, AbstractWindow window) {
        return null;
    }

    @Override
    public AbstractWindow getHiddenLayerTopWindowAt(int index) {
        return null;
    }

    /**
     * The body is empty; no hidden-layer stack is popped.
     */
    @Override
    public void popHiddenLayerToRootWindow(int index, boolean immediate) {

    }

    @Override
    public int getHiddenLayerWindowStackCount() {
        return 0;
    }
}
