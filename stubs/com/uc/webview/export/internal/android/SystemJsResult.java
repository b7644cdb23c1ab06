// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the SDK's JsResult/JsPromptResult over the system web view's result.
package com.uc.webview.export.internal.android;

import com.uc.webview.export.JsPromptResult;

/** Hands a page's alert/confirm/prompt answer on to the system result it wraps. */
final class SystemJsResult implements JsPromptResult {
    private final android.webkit.JsResult mResult;

    SystemJsResult(android.webkit.JsResult result) {
        mResult = result;
    }

    @Override
    public void cancel() {
        mResult.cancel();
    }

    @Override
    public void confirm() {
        mResult.confirm();
    }

    @Override
    public void confirm(String result) {
        ((android.webkit.JsPromptResult) mResult).confirm(result);
    }
}
