/*
 * Base window manager: it declares the abstract window-stack API that subclasses implement (push,
 * pop, remove, stack creation and switching, layer, wallpaper and hidden-layer access), and itself
 * owns one optional panel layer shown as a separate Android window. The panel's LayoutParams are
 * built once in the constructor and then edited in place. ensurePanelLayer and setupPanelLayer
 * attach the panel through DeviceManager.pushAndroidWindow, onPause detaches it, and
 * updatePanelFocus and updatePanelWindowRect reapply the edited params with updateAndroidWindowLP.
 * Every panel method returns early when mPanelLayer is null. The class also saves the activity
 * window's brightness and fullscreen flag to the framework and restores them once, guarded by the
 * framework's last-window-state marker.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 *
 * 窗口管理接口
 *
 */
public abstract class AbstractWindowManager {

    public static final int DEFAULT_WINDOW_ANIMATION_DURATION = 300;
    public static final int NONAC_WINDOW_ANIMATION_DURATION = 300;
    /**
     * Same bit value as the platform's WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED.
     */
    public static final int FLAG_HARDWARE_ACCELERATED = 0x01000000;

    protected Context mContext;

    // panel layer
    protected PanelLayer mPanelLayer = null;
    /**
     * Mirrors whether updatePanelFocus last cleared FLAG_NOT_FOCUSABLE; it starts false to match
     * the constructor, which sets that flag.
     */
    protected boolean mPanelLayerFocused = false;   ///< 当前panel是否已经获得焦点
    /**
     * One params object shared by every push and update of the panel window; onResume,
     * updatePanelFocus and updatePanelWindowRect all edit it in place, so its fields carry over
     * between calls.
     */
    protected final WindowManager.LayoutParams mPanelLayerLP = new WindowManager.LayoutParams();

    public AbstractWindowManager(Context context) {
        mContext = context;
        mPanelLayerLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        mPanelLayerLP.height = WindowManager.LayoutParams.MATCH_PARENT;
        mPanelLayerLP.format = PixelFormat.TRANSLUCENT;
        // An attached-dialog type makes the panel a sub-window of the application window instead
        // of a top-level one.
        mPanelLayerLP.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // 让panel不接收焦点
        mPanelLayerLP.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mPanelLayerLP.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // Clearing keep-screen-on stops the panel window from holding the screen awake.
        mPanelLayerLP.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    /**
     * Uses >=, so reaching the limit already counts: with a framework maximum of 5, five stacks
     * returns true.
     */
    public boolean isReachMaxWindowStackCount() {
        return getWindowStackCount() >= UcFrameworkApp.getUcFramework().getMaxWindowCount();
    }

    public abstract boolean dispatchTouchEvent(MotionEvent event);

    /*
     * Activity的onPause与onResume
     */
    public void onPause() {
        // 解除与WindowManager之间的绑定
        if (mPanelLayer != null && mPanelLayer.isStandalone() && mPanelLayer.getParent() != null) {
            // Detaches only when the panel is standalone and still has a parent, so a panel that
            // was never added or is already detached is left alone.
            DeviceManager.popAndroidWindow(mContext, mPanelLayer);
        }
    }

    /**
     * Resets position and size to full screen, undoing any rect from updatePanelWindowRect. The
     * reset fields only reach the window on the next push or update, and ensurePanelLayer pushes
     * only when the panel is detached.
     */
    public void onResume() {
        if (mPanelLayer != null && mPanelLayer.isStandalone()) {
            mPanelLayerLP.x = 0;
            mPanelLayerLP.y = 0;
            mPanelLayerLP.width = WindowManager.LayoutParams.MATCH_PARENT;
            mPanelLayerLP.height = WindowManager.LayoutParams.MATCH_PARENT;
            if (mPanelLayer.shouldRestorePauseState()) {
                ensurePanelLayer();
            }
        }
    }

    public void saveWindowPreferences() {
        // The cast requires mContext to be an Activity; restoreWindowPreferences checks this, but
        // this method does not.
        WindowManager.LayoutParams attrs = ((Activity)mContext).getWindow().getAttributes();
        UcFrameworkApp.getUcFramework().setWindowBrightness(attrs.screenBrightness);
        boolean fullscreen = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        UcFrameworkApp.getUcFramework().setWindowFullScreenMode(fullscreen);
        // Setting the marker is what lets the next restoreWindowPreferences apply the brightness
        // and fullscreen values saved here.
        UcFrameworkApp.getUcFramework().setLastWindowState(true);
    }

    protected void restoreWindowPreferences() {
        // Runs only when saved state exists and the context is an Activity; the marker is cleared
        // at the end, so the saved values are applied at most once per save.
        if (UcFrameworkApp.getUcFramework().hasLastWindowState() && mContext instanceof Activity) {
            Window w = ((Activity)mContext).getWindow();
            WindowManager.LayoutParams attrs = w.getAttributes();
            boolean changes = false;
            // BRIGHTNESS_OVERRIDE_NONE is negative, so when nothing was stored the 0..1 test fails
            // and brightness is left as it is.
            float brightness = UcFrameworkApp.getUcFramework().getWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
            if (brightness >= 0 && brightness <= 1) {
                // Values under 1/255 are raised to 1/255: a saved 0 is restored as about 0.0039,
                // while a saved 0.5 is restored unchanged.
                attrs.screenBrightness = brightness < (1.0f / 255) ? (1.0f / 255) : brightness;
                changes = true;
            }
            boolean fullscreen = UcFrameworkApp.getUcFramework().getWindowFullScreenMode(false);
            // Only turns fullscreen on; a saved non-fullscreen state changes nothing here.
            if (fullscreen) {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                changes = true;
            }
            // setAttributes is called only when brightness or fullscreen was actually changed.
            if (changes) {
                w.setAttributes(attrs);
            }
            UcFrameworkApp.getUcFramework().setLastWindowState(false);
        }
    }

    /**
     * 确保该panel已添加到窗口中
     */
    public void ensurePanelLayer() {
        // Adds the panel only when it is standalone and has no parent, so repeated calls do not
        // add it twice; the token is nulled before each push.
        if (mPanelLayer != null && mPanelLayer.isStandalone() && mPanelLayer.getParent() == null) {
            mPanelLayerLP.token = null;
            DeviceManager.pushAndroidWindow(mContext, mPanelLayer, mPanelLayerLP);
        }
    }

    /**
     * 建立一个全局的panel
     */
    public void setupPanelLayer(Context context) {
        // Unlike ensurePanelLayer, this uses the given context instead of mContext and sets the
        // panel to GONE first, so it is attached but hidden until updatePanelVisibility shows it.
        if (mPanelLayer != null && mPanelLayer.getParent() == null && mPanelLayer.isStandalone()) {
            mPanelLayer.setVisibility(View.GONE);
            mPanelLayerLP.token = null;
            DeviceManager.pushAndroidWindow(context, mPanelLayer, mPanelLayerLP);
        }
    }

    /**
     * Toggles FLAG_NOT_FOCUSABLE of the standalone panel window.
     * @param focused whether the panel should take focus
     */
    public void updatePanelFocus(boolean focused) {
        // Applies only to a standalone panel that is attached; when it is detached the request is
        // dropped and mPanelLayerFocused is left unchanged.
        if (mPanelLayer != null && mPanelLayer.isStandalone() && mPanelLayer.getParent() != null) {

            // if focused == this.mPanelLayerFocused, that means do nothing
            if (focused == mPanelLayerFocused) {
                // Skipping here avoids a window update when the requested focus state is already
                // in place.
                return;
            }

            if (focused) {
                mPanelLayerLP.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mPanelLayerFocused = true;
            } else {
                mPanelLayerFocused = false;
                mPanelLayerLP.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            // The flag and mPanelLayerFocused are both updated before the params are pushed, so
            // the window and the field agree once this returns.
            DeviceManager.updateAndroidWindowLP(mContext, mPanelLayer, mPanelLayerLP);
        }
    }

    public void updatePanelVisibility(int visibility) {
        if (null == mPanelLayer) return;
        mPanelLayer.setVisibility(visibility);
    }

    protected void updatePanelWindowRect(int x, int y, int width, int height) {
        if (null == mPanelLayer) return;

        // Requires the panel to be attached and to report isAttachWindow; otherwise the new rect
        // is not stored in the params either.
        if (mPanelLayer.getParent() == null || !mPanelLayer.isAttachWindow()) return;

        mPanelLayerLP.x = x;
        mPanelLayerLP.y = y;
        mPanelLayerLP.width = width;
        mPanelLayerLP.height = height;

        // Any failure of the window update is caught and printed, so a failed resize does not
        // reach the caller.
        try {
            DeviceManager.updateAndroidWindowLP(mContext, mPanelLayer, mPanelLayerLP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isPanelLayerFocused() {
        return this.mPanelLayerFocused;
    }

    /**
     * 获取顶级窗口的容器
     */
    public PanelLayer getPanelLayer() {
        return this.mPanelLayer;
    }

    /**
     * 禁止此窗口动画
     */
    public abstract void disableWindowAnimation(AbstractWindow window);

    /**
     * 把此窗口加入窗口功能栈中，代表页面跳转
     */
    public abstract void pushWindow(AbstractWindow window, boolean animated);

    public abstract void pushWindow(int index, AbstractWindow window, boolean animated);

    /**
     * 判断要跳转的 window 是否已存在，若存在则跳转到此，若不存在则新建并 Push
     */
    public abstract void pushSingleTopWindow(AbstractWindow window, boolean animated);
    
    /**
     * 弹出窗口堆栈中top的窗口，也就是回退操作
     */
    public abstract void popWindow(boolean animated);

    /**
     * 将指定window以上的top window弹出堆栈，一直弹到本window
     * @param includeWindow 跳转完毕后是否显示window，false 为显示其下面的window，true 为显示window本身。
     * @return 是否成功
     */
    public abstract boolean popToWindow(AbstractWindow window, boolean includeWindow);
    
    /**
     * 把指定窗口从窗口栈中移除
     * @return 是否成功
     */
    public abstract boolean removeWindow(AbstractWindow window, boolean animated);

    /**
     * 获取指定窗口的栈中的对应位置的窗口
     */
    public abstract AbstractWindow getWindow(int stackIndex, int index);

    /**
     * 获取指定窗口的栈中的对应位置的往下位置的窗口
     */
    public abstract AbstractWindow getWindowBehind(AbstractWindow window);

    /**
     * 获取指定窗口栈中对应位置的往下位置的窗口
     */
    public abstract AbstractWindow getWindowBehind(int stackIndex, AbstractWindow window);

    /**
     * 获取window所在stack的Top窗口，若window不存在于任何window stack中，返回window自身
     */
    public abstract AbstractWindow getWindowTop(int stackIndex, AbstractWindow window);

    /**
     * 弹出窗口堆栈top的多个窗口，直到剩余的窗口个数不超过rootWindowCount
     */
    public abstract void popToRootWindow(int stackIndex, boolean animated);

    /**
     * 弹出全部窗口堆栈的top的多个窗口，直到剩余的窗口个数不超过rootWindowCount
     */
    public abstract void popToRootWindow(boolean animated);

    /**
     * 将一个window添加到一个window stack里
     */
    public abstract boolean createWindowStack(AbstractWindow window, int stackIndex);

    /**
     * 将一个window添加到一个window stack里
     */
    public abstract boolean createAndSwitchToWindowStack(AbstractWindow window, int stackIndex);

    /**
     * 根据一个window创建一个所在的window stack
     */
    public abstract boolean createWindowStack(AbstractWindow window);

    public abstract void switchToWindowStack(int index);

    public abstract boolean destroyWindowStack(int stackIndex);

    /**
     * Feeds isReachMaxWindowStackCount.
     */
    public abstract int getWindowStackCount();

    /**
     * 获取第stackIndex个栈中窗口的数量
     */
    public abstract int getWindowCount(int stackIndex);

    /**
     * 获取当前window所在的stack index
     */
    public abstract int getCurrentWindowStatckIndex();

    public abstract AbstractWindow getRootWindowAt(int stackIndex);

    public abstract AbstractWindow getTopWindowAt(int stackIndex);

    public abstract int getRootWindowIndex(AbstractWindow window);

    public abstract AbstractWindow getCurrentWindow();

    public abstract AbstractWindow getCurrentRootWindow();

    /**
     * 显示窗口层
     */
    public abstract void showWindowLayer();

    /**
     * 隐藏窗口层
     */
    public abstract void hideWindowLayer();

    /**
     * 设置是否阻止windowlayer的dispatchDraw
     */
    public abstract void setBlockWindowLayerDispatchDraw(boolean block);

    /**
     * 是否全屏
     */
    public abstract void setFullScreen(boolean fullscreen, boolean relayout);

    /**
     * 是否全屏
     */
    public abstract void setFullScreen(boolean fullscreen);

    /**
     * 把一个拓展层内容插入拓展层的底层
     */
    public abstract void addBackgroundLayerContent(View v);

    /**
     * 把一个拓展层内容插入拓展层自顶的层
     */
    public abstract void addExtLayerContent(View v);

    /**
     * 移除背景层某个view
     */
    public abstract void removeBackgroundLayerContent(View v);

    /**
     * 移除拓展层的某个view
     */
    public abstract void removeExtLayerContent(View v);

    /**
     * 设置一个窗口触摸事件拦截器
     */
    public abstract void setOnWindowTouchInterceptor(OnTouchEventInterceptor o);

    public abstract void invalidateBackgroundLayerContent();

    /**
     * 隐藏壁纸
     */
    public abstract void hideWallpaper();

    /**
     * 显示壁纸
     */
    public abstract void showWallpaper();

    /**
     * 设置是否阻塞壁纸的显示
     */
    public abstract void setBlockWallpaperDisplay(boolean blockWallpaper);

    public abstract AbstractWindow getHiddenLayerTopWindowAt(int index);

    /**
     * 获取隐藏层窗口栈的数量
     */
    public abstract int getHiddenLayerWindowStackCount();

    public abstract AbstractWindow getHiddenLayerRootWindowAt(int index);

    public abstract AbstractWindow getHiddenLayerWindowBehind(int index, AbstractWindow window);

    public abstract void popHiddenLayerToRootWindow(int index, boolean animated);

    public abstract String getWindowStackDebugInfo(int index);

    /**
     * 临时阻止窗口层的所有requestLayout
     */
    public abstract void blockAllRequestLayoutTemporary();

    public abstract boolean isHardwareAccelerated();

    /**
     *  add the padding top for window by the status bar height.
     */
    public void addStatusBarPaddingIfUsingTransparentStatusBar() {
    }

    /**
     *  force handle status bar background after pushOrPop window.
     */
    public void forceHandleTransparentStatusBarBgColor(AbstractWindow window) {
    }

    /**
     * clear any handle window for status.
     */
    public void clearHandleTransparentStatusBarBgColor() {
    }

    /**
     * get status bar bg color of current window
     */
    public int getCurrentWindowStatusBarBgColor(){
        // Default when a subclass does not track per-window status bar colour.
        return Color.BLACK;
    }

    /**
     * No-op by default, like the status-bar hooks above; subclasses override what they need.
     */
    public void onToggleIncognitoMode() {
    }
}
