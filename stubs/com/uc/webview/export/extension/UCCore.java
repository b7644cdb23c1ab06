/* Stand-in for the UC web core's UCCore (native web core, a host): WPK crash/performance reporting is only configured; the config and common fields are kept in memory, nothing is loaded or uploaded. Precached resources (offline bundles) are kept in memory by URL until cleared. */
package com.uc.webview.export.extension;

import com.uc.webview.export.WebResourceResponse;

import java.util.HashMap;
import java.util.Map;

public class UCCore {

    private static final Map<String, Object> sWpkConfig = new HashMap<>();
    private static final Map<String, String> sWpkCommonCustomFields = new HashMap<>();
    private static final Map<String, WebResourceResponse> sPrecached = new HashMap<>();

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

    /** Keeps each resource under its URL (the headers are set on the response). */
    public static synchronized void precacheResources(Map<String, WebResourceResponse> resources, Map<String, String> options) {
        if (resources != null) {
            sPrecached.putAll(resources);
        }
    }

    public static synchronized void clearPrecacheResources(String[] urls) {
        if (urls != null) {
            for (String url : urls) {
                sPrecached.remove(url);
            }
        }
    }

    /** The resource precached for url, or null. */
    public static synchronized WebResourceResponse getPrecachedResource(String url) {
        return sPrecached.get(url);
    }

    /** A call the app hands the setup (a plugin to inject, by key); its answer tells whether it worked. */
    public interface Callable<V, P> {
        V call(P param) throws Exception;
    }
}
