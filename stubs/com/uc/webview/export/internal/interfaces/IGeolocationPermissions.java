// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

import android.webkit.ValueCallback;

import java.util.Set;

/** The SDK's GeolocationPermissions calls, which the core implements. */
public interface IGeolocationPermissions {
    void getOrigins(ValueCallback<Set<String>> callback);

    void getAllowed(String origin, ValueCallback<Boolean> callback);

    void clear(String origin);

    void allow(String origin);

    void clearAll();
}
