/*
 * Adapts a runtime-side WebResourceResponse into the SDK-facing export WebResourceResponse and
 * passes it to a caller's callback. The outer host and the wrapped callback are fixed at
 * construction, and onReceiveValue copies MIME type, encoding, body, status code, reason phrase
 * and headers. The anonymous callback in Sdk2CoreHostImpl.preloadResource performs the same
 * conversion.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebResourceResponse;

final class Sdk2CoreHostImpl$2 implements ValueCallback<com.uc.aosp.android.webkit.WebResourceResponse> {
    final Sdk2CoreHostImpl this$0;
    final ValueCallback val$onCompleted;

    Sdk2CoreHostImpl$2(final Sdk2CoreHostImpl host, final ValueCallback valueCallback) {
        this$0 = host;
        this.val$onCompleted = valueCallback;
    }

    @Override
    public final void onReceiveValue(final com.uc.aosp.android.webkit.WebResourceResponse webResourceResponse) {
        // When onCompleted is null the response argument is never read and nothing is built.
        if (this.val$onCompleted != null) {
            final com.uc.webview.export.WebResourceResponse webResourceResponse2 = new com.uc.webview.export.WebResourceResponse(webResourceResponse.mimeType, webResourceResponse.encoding, webResourceResponse.data);
            webResourceResponse2.setStatusCodeAndReasonPhrase(webResourceResponse.statusCode, webResourceResponse.reasonPhrase);
            webResourceResponse2.setResponseHeaders(webResourceResponse.responseHeaders);
            this.val$onCompleted.onReceiveValue(webResourceResponse2);
        }
    }
}
