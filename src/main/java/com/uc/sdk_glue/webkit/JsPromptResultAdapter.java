/*
 * Wraps a core PromptResult so that export code can finish a JavaScript prompt dialog. cancel maps
 * to reject(), and every call is ignored when the wrapped result is null.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.PromptResult;
import com.uc.webview.export.JsPromptResult;

public final class JsPromptResultAdapter implements JsPromptResult {
    private PromptResult delegate;

    public JsPromptResultAdapter(PromptResult promptResult) {
        this.delegate = promptResult;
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

    @Override
    public final void confirm(String result) {
        // The supplied text goes only through setText; this overload does not also call the core
        // confirm().
        if (this.delegate != null) {
            this.delegate.setText(result);
        }
    }
}
