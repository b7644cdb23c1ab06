// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.devtools;

/** A source of core info for the SDK's dev tools. */
public interface U4InfoSource {
}
