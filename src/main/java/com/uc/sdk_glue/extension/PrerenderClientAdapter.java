/*
 * Adapts prerender events from PrerenderListener to the SDK's PrerenderHandler.PrerenderClient,
 * passing url and state through unchanged. Each method returns quietly when no client was given,
 * and shouldBlock then answers false so nothing is blocked. Errors are wrapped in
 * WebResourceErrorAdapter so the client receives the WebResourceError type.
 */
package com.uc.sdk_glue.extension;

import android.os.Bundle;

import com.uc.aosp.android.webkit.ResourceErrorInfo;
import com.uc.webkit.PrerenderListener;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.extension.PrerenderHandler;

public final class PrerenderClientAdapter extends PrerenderListener {

    public PrerenderClientAdapter(PrerenderHandler.PrerenderClient delegate) {
        this.client = delegate;
    }
    private final PrerenderHandler.PrerenderClient client;

    @Override
    public final void onStart(String url) {
        // The field is final, so this null check only matters when the constructor was given null.
        final PrerenderHandler.PrerenderClient client = this.client;
        if (client == null) {
            return;
        }
        client.onStart(url);
    }

    @Override
    public final void onReady(String url) {
        final PrerenderHandler.PrerenderClient client = this.client;
        if (client == null) {
            return;
        }
        client.onReady(url);
    }

    @Override
    public final boolean shouldBlock(String url, Bundle state) {
        final PrerenderHandler.PrerenderClient client = this.client;
        if (client == null) {
            return false;
        }
        return client.shouldBlock(url, state);
    }

    @Override
    public final void onCommit(String url) {
        final PrerenderHandler.PrerenderClient client = this.client;
        if (client == null) {
            return;
        }
        client.onCommit(url);
    }

    @Override
    public final void onError(String url, ResourceErrorInfo options) {
        final PrerenderHandler.PrerenderClient client = this.client;
        if (client == null) {
            return;
        }
        client.onError(url, new WebResourceErrorAdapter(options));
    }

    /**
     * Reads the code and description from the wrapped ResourceErrorInfo on each call instead of
     * copying them, so it reflects that object's current values.
     */
    static final class WebResourceErrorAdapter extends WebResourceError {
        public WebResourceErrorAdapter(ResourceErrorInfo error) {
            this.error = error;
        }

        private final ResourceErrorInfo error;
        @Override
        public final int getErrorCode() {
            return error.getErrorCode();
        }

        @Override
        public final CharSequence getDescription() {
            return error.getDescription();
        }
    }
}
