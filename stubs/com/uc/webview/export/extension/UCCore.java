/* Stand-in for the UC web core's UCCore (native web core, a host): WPK crash/performance reporting is only configured; the config and common fields are kept in memory, nothing is loaded or uploaded. Precached resources (the offline packages' responses by URL) are kept in memory until cleared. */
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public class UCCore {

    private static final Map<String, Object> sWpkConfig = new HashMap<>();
    private static final Map<String, String> sWpkCommonCustomFields = new HashMap<>();
    private static final Map<String, Object> sPrecached = new HashMap<>();

    public static synchronized void initWpk(Map<String, Object> config) {
        if (config != null) {
            sWpkConfig.putAll(config);
        }
    }

    public static synchronized void setWpkCommonCustomFields(Map<String, String> fields) {
        if (fields != null) {
            sWpkCommonCustomFields.putAll(fields);
        }
    }

    public static synchronized void precacheResources(Map<String, ?> responses, Map<String, String> options) {
        if (responses != null) {
            sPrecached.putAll(responses);
        }
    }

    public static synchronized void clearPrecacheResources(String[] urls) {
        if (urls != null) {
            for (String url : urls) {
                sPrecached.remove(url);
            }
        }
    }
}
