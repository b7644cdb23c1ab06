/*
 * A base for controllers that take their context, window, panel, dialog and device managers and
 * their message dispatcher from a BaseEnv given to the constructor. Window callbacks are routed
 * through those managers. A back-key release becomes a call to the onWindowBackKeyEvent hook, and
 * if the hook does not handle it, the window manager pops the window. Every sendMessage and
 * sendMessageSync overload forwards to the dispatcher that setEnvironment stores. Event, state and
 * context-menu callbacks are empty defaults for subclasses to override.
 */
package com.uc.framework.core;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.eventcenter.Event;
import com.uc.base.eventcenter.EventListener;
import com.uc.common.util.c.Preconditions;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AbstractWindowManager;
import com.uc.framework.DeviceManager;
import com.uc.framework.PanelManager;
import com.uc.framework.UICallBacks;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.ContextMenuManager;

/**
 * 控制器：协调窗口的构建与显示，并负责消息的收发
 */
public abstract class AbstractController extends AbstractMsgController implements EventListener, UICallBacks {

    public static final String TAG = "AbstractController";

    /**
     * These manager fields and mContext are only filled by setEnvironment, and they stay null
     * until it succeeds.
     */
    protected PanelManager mPanelManager = null;

    protected AbstractWindowManager mWindowMgr;

    protected DialogManager mDialogManager = null;

    protected DeviceManager mDeviceMgr;

    protected BaseEnv mEnvironment = null;

    public Context mContext;

    @Override
    public void onEvent(Event event) {

    }

    /**
     * Behind View
     */
    @Override
    public View onGetViewBehind(View pView) {
        // Only an AbstractWindow has a window behind it. Any other view, including null, fails the
        // instanceof test and yields null.
        if (pView instanceof AbstractWindow) {
            return mWindowMgr.getWindowBehind((AbstractWindow) pView);
        }
        return null;
    }

    @Override
    public boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        boolean preventOnKeyEvent = false;
        // Only key releases are acted on, so down events fall through and return false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The release does something only when the static
                    // AbstractWindow.isHaveKeyDownEvent flag is set. Otherwise it is swallowed
                    // with no action.
                    if (AbstractWindow.isHaveKeyDownEvent) {
                        // If the subclass hook returns false, the window is popped with animation.
                        if (!onWindowBackKeyEvent()) {
                            onWindowExitEvent(true);
                        }
                    }
                    // A back release is reported as consumed even when the flag is unset.
                    preventOnKeyEvent = true;
                    break;
                default:
                    break;
            }
        }
        // True only for a back-key release. Every other key and action returns false.
        return preventOnKeyEvent;
    }

    /**
     * 返回键事件， 子类实现该回调， 以处理返回键事件
     * @return true : 表示此处已处理， 窗口不退出。 false : 窗口将直接退出。
     * */
    protected boolean onWindowBackKeyEvent() {
        // Returning false by default means an unhandled back press pops the current window.
        return false;
    }

    @Override
    public void onWindowStateChange(AbstractWindow window, byte changeType) {

    }

    @Override
    public void onWindowExitEvent(boolean byAnimation) {
        // This needs the window manager that setEnvironment supplies.
        mWindowMgr.popWindow(byAnimation);
    }

    /**
     * Unregisters this controller from the message dispatcher.
     */
    public void unregisterFromMsgDispatcher() {
        // This uses the dispatcher taken from the environment in setEnvironment.
        mDispatcher.unregister(this);
    }

    /**
     *  暂时阻止所有窗口的 requestLayout
     */
    public void blockAllRequestLayoutTemporary() {
        // The guard makes this do nothing before setEnvironment has supplied a window manager.
        if (mWindowMgr != null) {
            mWindowMgr.blockAllRequestLayoutTemporary();
        }
    }

    /**
     * Get current working window from the window manager.
     */
    public AbstractWindow getCurrentWindow() {
        // Unlike blockAllRequestLayoutTemporary, there is no null guard here, so the environment
        // must already be set.
        return mWindowMgr.getCurrentWindow();
    }

    public ContextMenuManager getContextMenuManager() {
        // This returns the static manager held by AbstractWindow, which all controllers share.
        return AbstractWindow.getContextMenuManager();
    }

    /**
     * Context menu item selected
     */
    @Override
    public void onContextMenuItemClick(ContextMenuItem item, Object target) {

    }

    /**
     * Context menu show
     */
    @Override
    public void onContextMenuShow() {
    }

    /**
     * Context menu hide
     */
    @Override
    public void onContextMenuHide() {
    }

    /**
     * Get panel manager
     *
     * @return the panel manager
     */
    public PanelManager getPanelManager() {
        return mPanelManager;
    }


    public void setEnvironment(BaseEnv baseEnv) {
        Preconditions.checkArgument(baseEnv != null,
                "K3:7145076! argument baseEnv is NULL! Please tell jsmith.");

        // A second call finds mEnvironment already set and fails this check, so the environment is
        // meant to be assigned once.
        Preconditions.checkArgument(mEnvironment == null, "mEnvironment already initialized!");
        // A null argument returns here before any field changes, leaving the controller without
        // managers.
        if (baseEnv == null)
            return;

        // Only references are stored, so controllers built on the same BaseEnv share these manager
        // objects.
        mEnvironment = baseEnv;
        mContext = baseEnv.getContext();
        mDeviceMgr = baseEnv.getDeviceManager();
        mWindowMgr = baseEnv.getWindowManager();
        mPanelManager = baseEnv.getPanelManager();
        mDialogManager = baseEnv.getDialogManager();

        // This replaces the dispatcher left by the superclass constructor, which runs with no
        // dispatcher when called through this class. All send methods below use this one.
        mDispatcher = baseEnv.getMsgDispatcher();
    }

    public BaseEnv getEnvironment() {
        return mEnvironment;
    }

    public void onNotify(int id, int command, Object pData) {
        // Do nothing, but for sub classes, interesting controllers would override
        // it.
    }

    /**
     * Being private, this stops subclasses from skipping AbstractController(BaseEnv), so each one
     * must pass an environment.
     */
    private AbstractController() {
    }

    /**
     * Sets the environment and takes its managers and message dispatcher.
     *
     * @param baseEnv Don't pass NULL value.
     */
    public AbstractController(BaseEnv baseEnv) {

        setEnvironment(baseEnv);
    }

    /**
     * Message dispatching
     */
    public boolean sendMessage(Message msg) {
        return mDispatcher.sendMessage(msg);
    }

    /**
     * The delayed form hands the delay to the dispatcher and returns nothing.
     */
    public void sendMessage(Message m, long delay) {
        mDispatcher.sendMessage(m, delay);
    }

    public boolean sendMessage(int id) {
        return mDispatcher.sendMessage(id);
    }

    public boolean sendMessage(int id, Object obj) {
        // Both int arguments default to 0. For example, sendMessage(5, obj) sends id 5 with arg1 0
        // and arg2 0.
        return sendMessage(id, 0, 0, obj);
    }

    public boolean sendMessage(int id, int arg1, int arg2, Object obj) {
        return mDispatcher.sendMessage(id, arg1, arg2, obj);
    }

    public boolean sendMessage(int id, int arg1, int arg2) {
        return mDispatcher.sendMessage(id, arg1, arg2);
    }

    /**
     * Sync variants return the dispatcher's result object directly. Async variants return only its
     * boolean.
     */
    public Object sendMessageSync(int id) {
        return mDispatcher.sendMessageSync(id);
    }

    public Object sendMessageSync(int id, Object obj) {
        return mDispatcher.sendMessageSync(id, obj);
    }

    public Object sendMessageSync(int id, int arg1, int arg2) {
        return mDispatcher.sendMessageSync(id, arg1, arg2);
    }

    public Object sendMessageSync(int id, int arg1, int arg2, Object obj) {
        return mDispatcher.sendMessageSync(id, arg1, arg2, obj);
    }

    public Object sendMessageSync(Message msg) {
        return mDispatcher.sendMessageSync(msg);
    }
}
