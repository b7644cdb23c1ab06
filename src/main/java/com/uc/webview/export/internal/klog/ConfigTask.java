/*
 * Replaces the whole logging configuration with one parsed from the config string, with null
 * treated as empty. It then starts the worker when the upload rate sample hits and publishes
 * per-module level flags to the listeners.
 */
package com.uc.webview.export.internal.klog;

import java.util.HashMap;

/**
 * 该任务是表示一次配置的更新，会触发其它事件
 */
final class ConfigTask implements Runnable {
    final String configText;

    ConfigTask(String config) {
        configText = config;
    }

    @Override
    public final void run() {
        HashMap<String, String> configMap = KLog.parseMap(configText == null ? "" : configText);
        KLog.configMap = configMap;
        KLog.config = KLog.parseConfig(configMap);

        // A rate of 0 never samples here, so the worker is not started.
        boolean sampled = KLog.shouldSample(KLog.config.uploadRate);
        if (sampled) {
            KLog.startWorker();
        }

        // update available log modules
        boolean[] flags = KLog.pickFlags(KLog.config.flags, sampled, KLog.statsCallback != null);
        KLog.notifyFlags(flags);
    }
}
