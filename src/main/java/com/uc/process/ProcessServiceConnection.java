/*
 * Adapts Android's ServiceConnection to Chromium's ChildServiceConnection for one ProcessInstance,
 * binding through PreStartupBridge rather than binding directly. bind and unbind log monitor
 * events and keep a bound flag, so repeated calls to either do nothing extra. Connect and
 * disconnect callbacks go straight to the delegate.
 */
package com.uc.process;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ProcessServiceConnection implements ServiceConnection, org.chromium.base.process_launcher.ChildProcessConnection.ChildServiceConnection {
    public final Intent intent;
    private final ProcessInstance serviceConfig;
    private boolean bound;
    private final org.chromium.base.process_launcher.ChildProcessConnection.ChildServiceConnectionDelegate connectionCallback;
    private final String serviceName;

    public ProcessServiceConnection(String serviceName, Intent intent, org.chromium.base.process_launcher.ChildProcessConnection.ChildServiceConnectionDelegate callback, ProcessInstance processInstance) {
        this.serviceName = serviceName + "";
        this.intent = intent;
        this.connectionCallback = callback;
        this.serviceConfig = processInstance;
    }

    @Override
    public final boolean bind() {
        if (this.bound) {
            return true;
        }
        boolean success;
        SandboxLog.log(3, this.serviceName, "bindService " + this.intent.getComponent() + "...", null);
        try {
            this.serviceConfig.monitor.logEventMessage(3, this.serviceName, "bindService");
            success = PreStartupBridge.bind(this.serviceConfig, this) == 1;
            this.bound = success;
        } catch (Throwable th) {
            throw th;
        }
        return this.bound;
    }

    @Override
    public final void unbind() {
        if (this.bound) {
            this.serviceConfig.monitor.logEventMessage(20, this.serviceName, "unbindService");
            ProcessInstance config = this.serviceConfig;
            int processType = config.processType;
            int mode = config.gotMode;
            if (!PreStartupBridge.ReflectiveBridge.disabled) {
                try {
                    int kind = ProcessRules.ProcessKindResolver.resolveProcessKind(processType, mode);
                    PreStartupBridge.ReflectiveBridge.unbindMethod.invoke(null, kind);
                } catch (Throwable th) {
                    SandboxLog.logErrorWithThrowable("PreStartupGlue", "unbind failed", th);
                }
            }
            this.bound = false;
        }
    }

    @Override
    public final boolean isBound() {
        return this.bound;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.connectionCallback.onServiceConnected(iBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.connectionCallback.onServiceDisconnected();
    }

    @Override
    public final long getBindTime() {
        return PreStartupBridge.getBindTime(this.serviceConfig);
    }
}
