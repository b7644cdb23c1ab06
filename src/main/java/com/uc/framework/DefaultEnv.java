package com.uc.framework;

import android.app.Activity;

import com.uc.framework.core.AppBaseEnv;
import com.uc.framework.core.BaseEnv;
import com.uc.framework.ui.dialog.DialogManager;

/**
 * The environment of one activity: the shared message dispatcher, a window manager that puts its
 * window environment into the activity, and the activity's panel, dialog and device managers.
 */
public class DefaultEnv extends BaseEnv {

    public DefaultEnv(Activity activity) {
        super(activity);
        // This dispatcher is shared with every DefaultEnv. The managers below are made per
        // activity.
        setMsgDispatcher(AppBaseEnv.getInstance().getMsgDispatcher());
        setDeviceManager(new DeviceManager(activity));
        setWindowManager(new LamyWindowManager(activity));
        setPanelManager(new PanelManager(activity));
        setDialogManager(new DialogManager());
    }
}
