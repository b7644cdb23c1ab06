/*
 * Lets export code answer a core HTTP authentication request. proceed hands the credentials to the
 * wrapped WebEventHandler's dispatchEvent, and cancel calls its flush(). Both do nothing when no
 * handler was supplied.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.WebEventHandler;
import com.uc.webview.export.HttpAuthHandler;

public final class HttpAuthHandlerAdapter extends HttpAuthHandler {

    private WebEventHandler delegate = null;

    public HttpAuthHandlerAdapter(WebEventHandler event) {
        this.delegate = event;
    }

    @Override
    public final void cancel() {
        if (this.delegate != null) {
            this.delegate.flush();
        }
    }

    @Override
    public final void proceed(String username, String password) {
        if (this.delegate != null) {
            this.delegate.dispatchEvent(username, password);
        }
    }

    @Override
    public final boolean useHttpAuthUsernamePassword() {
        // Starts at false, so a null handler reports that stored credentials should not be used.
        boolean ready = false;
        if (this.delegate != null) {
            ready = this.delegate.isReady();
        }
        return ready;
    }
}
