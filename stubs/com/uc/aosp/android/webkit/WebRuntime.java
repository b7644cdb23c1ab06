/*
 * Holds one runtime instance and a process-wide provider that stays null until setProvider is
 * called; isFeatureAvailable reports whether one is set and getProviderName gives its class name.
 * The Statics calls keep what they are handed (debugging flag, user scripts by URL, precached
 * responses, the offline-resource callback), run completion runnables at once, answer callbacks
 * with null or false, and a null URL list to clearPrecacheResources clears every precached
 * response.
 */
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the UC web core's WebRuntime (its WebViewFactory: the native web core's browser layer, a host that
 * is not here): one runtime whose provider is the core's factory, and whose statics take the core-wide requests.
 * No core is loaded: the provider is the one installed (none by default), the statics keep what is handed to them
 * and answer plain values.
 */
public final class WebRuntime {
    /** The core's factory provider. */
    public interface Provider {
        CookieManager getCookieManager();

        GeolocationPermissions getGeolocationPermissions();

        ExtensionHost getExtensionHost();

        /** Starts the core's engine ahead of the first web view (nothing to start without a core). */
        default void startYourEngines() {
        }
    }

    private static final WebRuntime INSTANCE = new WebRuntime();
    private static volatile Provider provider;
    private final Statics statics = new Statics();
    private final com.uc.webkit.NotificationPermissions cookieManager = new com.uc.webkit.NotificationPermissions();

    public static WebRuntime getInstance() {
        return INSTANCE;
    }

    public static Provider getProvider() {
        return provider;
    }

    public static void setProvider(Provider p) {
        provider = p;
    }

    public static boolean isFeatureAvailable() {
        return provider != null;
    }

    public static String getProviderName() {
        return provider == null ? "" : provider.getClass().getName();
    }

    public Statics getStatics() {
        return statics;
    }

    public com.uc.webkit.NotificationPermissions getCookieManager() {
        return cookieManager;
    }

    /** The core-wide calls (WebViewFactoryProvider.Statics). Without a core they keep their input and answer null. */
    public static final class Statics {
        public final Map<String, WebResourceResponse> precached = new HashMap<>();
        public final Map<String, Object> userScripts = new HashMap<>();
        public boolean debuggingEnabled;
        public ValueCallback<Object[]> offlineResourceCallback;

        public void setWebContentsDebuggingEnabled(boolean enable) { debuggingEnabled = enable; }

        public void clearClientCertPreferences(Runnable onCleared) { if (onCleared != null) onCleared.run(); }

        public String getDefaultUserAgent() { return System.getProperty("http.agent", ""); }

        public void setOfflineResourceCallback(ValueCallback<Object[]> cb) { offlineResourceCallback = cb; }

        public void updateFonts(Map<String, String> fonts, ValueCallback<Boolean> cb) { if (cb != null) cb.onReceiveValue(false); }

        public void removePaths(String[] paths, ValueCallback<Boolean> cb) { if (cb != null) cb.onReceiveValue(false); }

        public void requestInfo(ValueCallback<String> cb) { if (cb != null) cb.onReceiveValue(null); }

        public void invokeJSInterface(int procId, int routingId, int objectId, Object[] args, ValueCallback cb) { if (cb != null) cb.onReceiveValue(null); }

        public String getUrl(int routingId) { return null; }

        public void startRemoteDebugging(String ip) {}

        public void clearDnsCache(String host) {}

        public void updateDnsCache(String dns) {}

        public void updateUserScript(String url, Map<String, Object> script) { userScripts.put(url, script); }

        public void removeUserScript(String url) { userScripts.remove(url); }

        public void preloadResource(String url, int providerId, int callbackId, Map<String, String> headers, ValueCallback<WebResourceResponse> cb) {}

        public void addPreConnection(String url, int type) {}

        public void precacheResources(Map<String, WebResourceResponse> data, Map<String, String> headers) { precached.putAll(data); }

        public void clearPrecacheResources(String[] urls) {
            if (urls == null) { precached.clear(); return; }
            for (String u : urls) precached.remove(u);
        }

        public void reloadFonts() {}

        public void removeCallback(ValueCallback cb) {}

        public void removeRunnable(Runnable r) {}

        public void runRequest(String url, Runnable completion) { if (completion != null) completion.run(); }

        public void runRequest(String[] urls, Runnable completion) { if (completion != null) completion.run(); }

        public void requestValue(ValueCallback cb) { if (cb != null) cb.onReceiveValue(null); }

        public void requestValue(int id, ValueCallback cb) { if (cb != null) cb.onReceiveValue(null); }

        public void requestValue(String url, ValueCallback cb) { if (cb != null) cb.onReceiveValue(null); }

        public void requestValue(String[] urls, ValueCallback cb) { if (cb != null) cb.onReceiveValue(null); }

        public void requestValue(Map values, ValueCallback cb) { if (cb != null) cb.onReceiveValue(null); }

        public void requestUpdate(ValueCallback<Object[]> cb) { offlineResourceCallback = cb; }
    }
}
