/*
 * Singleton implementation of IKLogCore2SDK, reached through InstanceHolder. Most methods pack
 * their arguments into an object and post it to KLog.workerHandler under a message code (4
 * persistence, 7 expectation met, 8 metadata), so the actual work happens on that handler's
 * thread. The messages are silently dropped when the handler is null, and for most methods also
 * when KLog is disabled. sendLogMessage goes straight to CoreLogger, and generateExpectId
 * delegates to KLog.expect.
 */
package com.uc.webview.export.internal.klog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.Callable;

public final class KLogCore2SDKImpl implements IKLogCore2SDK {
    /**
     * The byte argument is ignored; this constructor exists so InstanceHolder can create the
     * instance.
     */
    KLogCore2SDKImpl(byte b) {
        this();
    }

    private KLogCore2SDKImpl() {
    }

    /**
     * The JVM initialises this holder class on first access, so INSTANCE is created lazily and
     * once.
     */
    public static final class InstanceHolder {
        public static final KLogCore2SDKImpl INSTANCE = new KLogCore2SDKImpl((byte) 0);
    }

    @Override
    public final void sendLogMessage(long timestamp, int pid, int tid, int errorCode, int module, int level, String message) {
        // Only errorCode and message are forwarded, under the tag "u4"; timestamp, pid, tid,
        // module and level are dropped.
        com.uc.webview.export.internal.utility.CoreLogger.InstanceHolder.INSTANCE.printCore(errorCode, "u4", message, null);
    }

    @Override
    public final int generateExpectId(long timestamp, int pid, int tid, int errorCode, int errorTime, int level, int module, String attachment, String stackFunc, Callable<String> userCallBack) {
        return KLog.expect(pid, tid, errorCode, errorTime, level, module, attachment, stackFunc, userCallBack);
    }

    @Override
    public final void sendPersistenceMessage(long ts, int pid, int tid, int type, int module, String key, String value) {
        // This needs both KLog enabled and a worker handler; otherwise the entry is lost without
        // notice.
        if (KLog.enabled && KLog.workerHandler != null) {
            KLog.ExtraInfo info = new KLog.ExtraInfo();
            info.timestamp = ts;
            info.pid = pid;
            info.tid = tid;
            info.type = type;
            info.module = module;
            info.key = key;
            info.value = value;
            Message aMessage = Message.obtain(null, 4, info);
            KLog.workerHandler.sendMessage(aMessage);
        }
    }

    @Override
    public final void updateSetting(Bundle initOptions) {
        String uclConfigs = initOptions.getString("pipelineconfig");
        // Only the "pipelineconfig" string is read, and the update runs on AsyncTask's serial
        // executor.
        if (uclConfigs != null && KLog.enabled && uclConfigs != null) {
            AsyncTask.SERIAL_EXECUTOR.execute(new UpdateTask(uclConfigs));
        }
    }

    @Override
    public final void meetExpect(long timestamp, int pid, int tid, int expectId, String stackFunc) {
        // An id of -1 means no expectation. Unlike the other posting methods, this one does not
        // check KLog.enabled.
        if (expectId != -1) {
            if (KLog.workerHandler != null) {
                KLog.ExpectMeet info = new KLog.ExpectMeet((byte) 0);
                info.expectId = expectId;
                info.pid = pid;
                info.tid = tid;
                info.timestamp = timestamp;
                info.message = stackFunc;
                Message aMessage = Message.obtain(null, 7, info);
                KLog.workerHandler.sendMessage(aMessage);
            }
        }
    }

    @Override
    public final void addMetaInfo(int module, Map<String, String> meta) {
        if (KLog.enabled) {
            if (meta != null) {
                if (!meta.isEmpty()) {
                    // module must index into moduleNames (0..3); any other value throws
                    // ArrayIndexOutOfBoundsException.
                    String moduleName = LogModules.moduleNames[module];
                    if (moduleName != null) {
                        if (!moduleName.isEmpty()) {
                            if (KLog.workerHandler != null) {
                                // arg1 carries the module index and arg2 is set to -1. The meta
                                // map is posted as the same object.
                                Message aMessage = Message.obtain(null, 8, module, -1, meta);
                                KLog.workerHandler.sendMessage(aMessage);
                            }
                        }
                    }
                }
            }
        }
    }
}
