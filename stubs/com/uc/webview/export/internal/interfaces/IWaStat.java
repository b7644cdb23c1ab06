// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.internal.interfaces;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The SDK's WA statistics: counters kept in memory, nothing is uploaded. */
public interface IWaStat {
    final class WaStat {
        private static final Map<String, AtomicInteger> sCounts = new ConcurrentHashMap<>();
        private static volatile String sLastPV;

        public static void stat(String key) {
            if (key == null) {
                return;
            }
            AtomicInteger count = sCounts.get(key);
            if (count == null) {
                count = new AtomicInteger();
                AtomicInteger prev = ((ConcurrentHashMap<String, AtomicInteger>) sCounts).putIfAbsent(key, count);
                if (prev != null) {
                    count = prev;
                }
            }
            count.incrementAndGet();
        }

        public static void statPV(String url) {
            sLastPV = url;
            stat("wv_pv");
        }

        public static int getCount(String key) {
            AtomicInteger count = sCounts.get(key);
            return count == null ? 0 : count.get();
        }
    }
}
