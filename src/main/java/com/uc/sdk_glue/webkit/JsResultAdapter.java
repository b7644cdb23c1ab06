/*
 * Wraps a core ResultHolder for the alert, confirm and before-unload dialogs. cancel maps to
 * reject() and confirm to confirm(), and both are ignored when the holder is null.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.ResultHolder;
import com.uc.webview.export.JsResult;

public final class JsResultAdapter implements JsResult {

    private ResultHolder delegate;

    public JsResultAdapter(ResultHolder resultHolder) {
        this.delegate = resultHolder;
    }

    @Override
    public final void cancel() {
        if (this.delegate != null) {
            this.delegate.reject();
        }
    }

    @Override
    public final void confirm() {
        if (this.delegate != null) {
            this.delegate.confirm();
        }
    }

}
