/*
 * A container for the services shared by controllers: a context, a message dispatcher, and window,
 * panel, dialog and device managers. Only the context is set by the constructor, and the context
 * and managers are set through protected setters, so subclasses or code in this package fill them.
 * The dispatcher setter is public. Controllers read the getters once, when their environment is
 * set.
 */
package com.uc.framework.core;

import android.content.Context;

import com.uc.framework.AbstractWindowManager;
import com.uc.framework.DeviceManager;
import com.uc.framework.PanelManager;
import com.uc.framework.ui.dialog.DialogManager;

/**
 * MVC 中使用的所有服务，包括 MsgDispatcher 和 UI 管理器
 */
public class BaseEnv {

    protected MsgDispatcher mDispatcher;

    protected Context mContext;

    protected AbstractWindowManager mWindowMgr;

    protected PanelManager mPanelManager = null;

    protected DialogManager mDialogManager = null;

    protected DeviceManager mDeviceMgr;

    public BaseEnv(Context applicationContext) {
        mContext = applicationContext;
    }

    /**
     * Controllers copy this reference when their environment is set, so changing it later does not
     * reach them.
     */
    public void setMsgDispatcher(MsgDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    public MsgDispatcher getMsgDispatcher() {
        return mDispatcher;
    }

    protected void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    protected void setWindowManager(AbstractWindowManager wm) {
        mWindowMgr = wm;
    }

    public AbstractWindowManager getWindowManager() {
        return mWindowMgr;
    }

    protected void setPanelManager(PanelManager panelmgr) {
        mPanelManager = panelmgr;
    }

    public PanelManager getPanelManager() {
        return mPanelManager;
    }

    protected void setDialogManager(DialogManager dialogMgr) {
        mDialogManager = dialogMgr;
    }

    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    protected void setDeviceManager(DeviceManager mgr) {
        mDeviceMgr = mgr;
    }

    public DeviceManager getDeviceManager() {
        return mDeviceMgr;
    }

    /**
     * Copies references, not objects, so both environments share the same managers and dispatcher
     * afterwards. Every field of to is overwritten, with nulls where from has none.
     */
    public static void copy(BaseEnv from, BaseEnv to) {
        to.setContext(from.getContext());
        to.setDeviceManager(from.getDeviceManager());
        to.setDialogManager(from.getDialogManager());

        to.setMsgDispatcher(from.getMsgDispatcher());

        to.setPanelManager(from.getPanelManager());
        to.setWindowManager(from.getWindowManager());
    }
}
