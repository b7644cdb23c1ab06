// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

import android.webkit.ValueCallback;

import java.util.Map;

/** The SDK's WebStorage calls, which the core implements. */
public interface IWebStorage {
    void getOrigins(ValueCallback<Map> callback);

    void getUsageForOrigin(String origin, ValueCallback<Long> callback);

    void getQuotaForOrigin(String origin, ValueCallback<Long> callback);

    void setQuotaForOrigin(String origin, long quota);

    void deleteOrigin(String origin);

    void deleteAllData();
}
