// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.devtools;

/** The SDK's dev tools: sources of core info are added to it. */
public interface DevTools {
    void add(U4InfoSource dataSource);
}
