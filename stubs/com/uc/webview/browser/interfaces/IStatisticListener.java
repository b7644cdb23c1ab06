// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): the type the core glue (com/uc/sdk_glue) implements or calls; no U4 core.
package com.uc.webview.browser.interfaces;

/** Hears the core's statistics events. */
public interface IStatisticListener {
    void notifyStatics(String key, Object[] values);
}
