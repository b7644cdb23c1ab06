/*
 * Lets export code resolve a core SSL error. proceed calls the UiHandler's onStart and cancel
 * calls its onStop, and both do nothing when no handler was given.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.UiHandler;
import com.uc.webview.export.SslErrorHandler;

public final class SslErrorHandlerAdapter extends SslErrorHandler {
    private UiHandler delegate;

    public SslErrorHandlerAdapter(UiHandler uiHandler) {
        this.delegate = uiHandler;
    }

    @Override
    public final void proceed() {
        if (this.delegate != null) {
            this.delegate.onStart();
        }
    }

    @Override
    public final void cancel() {
        if (this.delegate != null) {
            this.delegate.onStop();
        }
    }
}
