/*
 * Sets up logging once. On the first call, if KLog is not yet enabled, it stores the context and
 * folder, queues a ConfigTask with the "pipelineconfig" value and marks KLog enabled. It then
 * creates a new flag array and queues a ListenerTask that registers ExpectFlagsListener. The
 * serial executor runs the config task before the listener task. The initialized flag makes later
 * calls do nothing. KLogExpectState.enabled is left unchanged.
 */
package com.uc.webview.export.internal.klog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

public final class LogStats {

    public interface StatsCallback {
    }

    public static void init(Context context, String folderName, Bundle initOptions) {
        if (!KLogExpectState.initialized) {
            String uclConfigs = initOptions.getString("pipelineconfig");
            if (!KLog.enabled) {
                KLog.context = context;
                KLog.dirName = folderName;
                KLog.statsCallback = null;
                AsyncTask.SERIAL_EXECUTOR.execute(new ConfigTask(uclConfigs));
                // enabled is set right after queueing, so the listener task below is queued
                // without waiting for the configuration to run.
                KLog.enabled = true;
            }
            KLogExpectState.expectValues = KLog.newFlags();
            ExpectFlagsListener listener = new ExpectFlagsListener();
            if (KLog.enabled) {
                AsyncTask.SERIAL_EXECUTOR.execute(new ListenerTask(listener));
            }
            KLogExpectState.initialized = true;
        }
    }
}
