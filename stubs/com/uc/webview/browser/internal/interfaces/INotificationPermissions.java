// Stand-in for the UC WebView SDK's public API (com.uc.webview.browser, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.browser.internal.interfaces;

import android.webkit.ValueCallback;

import java.util.Set;

/** The core's store of the sites' notification permissions, as the SDK calls it. */
public interface INotificationPermissions {
    void getOrigins(ValueCallback<Set<String>> callback);

    void getAllowed(String origin, ValueCallback<Boolean> callback);

    void clear(String origin);

    void allow(String origin);

    void clearAll();

    Object invoke(int method, Object[] args);
}
