/*
 * Merges a partial config string into the stored key map, so the keys it names override earlier
 * values and the other keys remain. It then reparses the full map and republishes the flags.
 */
package com.uc.webview.export.internal.klog;

import java.util.HashMap;

/**
 * 合并增量配置，并更新日志标记
 */
final class UpdateTask implements Runnable {
    final String text;

    UpdateTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        HashMap<String, String> configMap = KLog.parseMap(text);
        KLog.configMap.putAll(configMap);
        KLog.config = KLog.parseConfig(KLog.configMap);

        // start it if sampled success
        String str = configMap.get("upload_rate");
        // Sampling is redone only when the update names upload_rate, and a miss clears the
        // reporter. The flags then follow whether a reporter exists, not the sample result.
        if (str != null && str.length() > 0) {
            if (KLog.shouldSample(KLog.config.uploadRate)) {
                KLog.startWorker();
            } else {
                KLog.reporter = null;
            }
        }

        // update available log modules
        boolean[] flags = KLog.pickFlags(KLog.config.flags, KLog.reporter != null, KLog.statsCallback != null);
        KLog.notifyFlags(flags);
    }
}
