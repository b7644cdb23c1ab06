// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

/** The SDK's log, which the core prints to. */
public interface ISdkLog {
    void printSdk(int level, String tag, String message, Throwable t);
}
