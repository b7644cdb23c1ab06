package com.uc.webview.export.extension;

import android.os.Bundle;

import com.uc.webview.export.WebResourceError;

/** Stands in for the UC WebView SDK's PrerenderHandler (U4 core, not served): the client that hears a prerendered page's states. */
public class PrerenderHandler {
    public interface PrerenderClient {
        void onStart(String url);

        void onReady(String url);

        boolean shouldBlock(String url, Bundle state);

        void onCommit(String url);

        void onError(String url, WebResourceError error);
    }
}
