/*
 * Records numbered, timestamped action strings and header values through CrashSdkBridge. logAction
 * registers its cached-info category lazily and tries the registration again on each call until it
 * succeeds.
 */
package org.chromium.base;

public final class WebViewActionHistory {
    private static String logPrefix = "webview action history:";
    private static volatile boolean cachedEnabled = false;
    private static int actionCounter = 1;

    public static boolean isEnabled() {
        return !CrashSdkBridge.isAvailable() ? false : true;
    }

    public static void addHeader(String key, String value) {
        if (isEnabled()) {
            CrashSdkBridge.addHeaderInfo(key, value);
        }
    }

    public static void logAction(String action) {
        if (action != null) {
            if (!cachedEnabled) {
                cachedEnabled = CrashSdkBridge.createCachedInfo(logPrefix);
            }

            if (cachedEnabled) {
                // For the third action "load", this gives "(3)T:    load", where T is the current
                // time in milliseconds.
                String item = "(" + actionCounter + ")" + System.currentTimeMillis() + ":    " + action;
                ++actionCounter;
                CrashSdkBridge.addCachedInfo(logPrefix, item);
            }
        }
    }
}
