// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal, not served): the core factory the SDK
// loads by name (com.uc.sdk_glue.extension.CoreFactoryImpl) and reaches the core through.
package com.uc.webview.export.internal.interfaces;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.webview.export.extension.ARManager;

import java.util.HashMap;

public interface ICoreFactory {
    void initBridge(Object[] initConfig);

    IWebView createWebView(Context ctx);

    IWebView createWebView(Context ctx, AttributeSet attrs);

    ICookieManager getCookieManager();

    IServiceWorkerController getServiceWorkerController();

    IPlatformPort initPlatformPort(Context ctx, Object[] params);

    Integer getCoreType();

    ARManager getARManager();

    Object invoke(int caseId, Object[] params);

    IGlobalSettings getGlobalSettings();

    boolean initCoreEngine(Context ctx, HashMap<String, Object> props);

    IGeolocationPermissions getGeolocationPermissions();

    IWebStorage getWebStorage();

    IMimeTypeMap getMimeTypeMap();

    void setRunningInWebViewSdk(boolean isRunningInWebViewSdk);

    IWebViewDatabase getWebViewDatabase(Context ctx);
}
