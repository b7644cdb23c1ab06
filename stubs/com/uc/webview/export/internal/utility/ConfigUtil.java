// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served; the tree holds the SDK's setup, klog and core factory): the SDK's global config values, as the embedder set them.
package com.uc.webview.export.internal.utility;

import java.util.concurrent.ConcurrentHashMap;

public final class ConfigUtil {
    private static final ConcurrentHashMap<String, Object> VALUES = new ConcurrentHashMap<>();

    private ConfigUtil() {
    }

    public static Object getValue(String key) {
        return VALUES.get(key);
    }

    public static void setValue(String key, Object value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }
}
