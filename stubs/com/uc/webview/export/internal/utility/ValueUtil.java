// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): value helpers of the SDK's setup: whether the full SDK (not the thin one) is set up, and the SDK's stats.
package com.uc.webview.export.internal.utility;

import com.uc.webview.export.internal.interfaces.IWaStat;

import java.util.Map;

public final class ValueUtil {
    private ValueUtil() {
    }

    /** The full SDK is set up here (its core glue is built in, no thin shell loads it). */
    public static boolean isFullSetup() {
        return true;
    }

    public static final class Stats {
        /** Counts each stat key under the event (the SDK's WaStat). */
        public static void report(String event, Map<String, String> params) {
            for (String key : params.keySet()) {
                IWaStat.WaStat.stat(event + "." + key);
            }
        }
    }
}
