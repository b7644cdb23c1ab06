// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

/** What the core asks of the SDK: its preload manager, posting the core's startup tasks, and numbered calls. */
public interface ICore2Sdk {
    IPreloadManager getPreloadManager();

    boolean postTask(String taskName, Object[] param, Runnable task);

    Object invoke(int id, Object[] param);
}
