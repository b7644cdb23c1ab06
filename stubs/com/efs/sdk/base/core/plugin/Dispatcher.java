// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.plugin;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;
import com.efs.sdk.base.module.plugin.LogPlugin;
import com.efs.sdk.base.protocol.ILogProtocol;

/** Hands logs on; its handler runs on the SDK's background thread and takes no work here. */
public final class Dispatcher implements LogPlugin, Handler.Callback {
    private static volatile Dispatcher instance;

    public final Application application;
    public final Handler handler;

    private Dispatcher(Application application) {
        this.application = application;
        handler = new Handler(BackGroundThreadUtil.sHandlerThread.getLooper(), this);
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new Dispatcher(application);
        }
    }

    /** Null until init has run. */
    public static Dispatcher getInstance() {
        return instance;
    }

    @Override
    public boolean handleMessage(Message message) {
        return true;
    }

    @Override
    public void onLog(ILogProtocol protocol) {
    }
}
