/*
 * Runnable that computes startup timing stats on a background thread and passes them to a
 * callback; if anything throws, the callback receives null instead and the failure is logged.
 */
package org.chromium.base.timing;

import android.webkit.ValueCallback;

import org.chromium.base.UcLog;

final class CollectTask implements Runnable {
    private final ValueCallback callback;

    CollectTask(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ValueCallback cb = callback;
        try {
            TimingStats.InstanceHolder.instance.computeStats(cb);
        } catch (Throwable t) {
            if (cb != null) {
                cb.onReceiveValue(null);
            }
            UcLog.logInfo("u4perf.startup_stats", "serialize failed", t);
        }
    }
}
