// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export;

import android.os.Handler;

/** One end of a page's message channel (android.webkit.WebMessagePort). */
public abstract class WebMessagePort {
    public abstract static class WebMessageCallback {
        public void onMessage(WebMessagePort port, WebMessage message) {
        }
    }

    public abstract void postMessage(WebMessage message);

    public abstract void close();

    public abstract void setWebMessageCallback(WebMessageCallback callback);

    public abstract void setWebMessageCallback(WebMessageCallback callback, Handler handler);
}
