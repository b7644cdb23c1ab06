// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): the type the core glue (com/uc/sdk_glue) implements or calls; no U4 core.
package com.uc.webview.export.extension;

/** Hears the core's child processes come up and go. */
public interface IMultiProcessStatus {
    void onProcessReady(int pid, int type);

    void onProcessGone(int pid, boolean normalExit, int crashReason);
}
