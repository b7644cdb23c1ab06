/*
 * Adapts Chromium request callbacks to WebClientCallbacks. setCallbacks wraps the request and its
 * error callback in RequestAdapter2 and ErrorCallbackAdapter and passes them to onRequestError.
 * setWebResourceResponse wraps the request the same way and copies the response's fields into a
 * new WebResourceResponse for onRequestResponse.
 */
package com.uc.webkit.impl;

import android.annotation.TargetApi;

import com.uc.aosp.android.webkit.WebClientCallbacks;
import com.uc.aosp.android.webkit.WebResourceResponse;

import org.chromium.android_webview.AwWebResourceResponse;
import org.chromium.base.annotations.DoNotInline;

@DoNotInline
@TargetApi(23)
public final class Api23Compat {
    private Api23Compat() {
    }

    private static void setCallbacks(WebClientCallbacks requestInfo, org.chromium.android_webview.ah.b_2 request,
            org.chromium.android_webview.ah.a_2 errorCallback) {
        requestInfo.onRequestError(new RequestAdapter2(request), new ErrorCallbackAdapter(errorCallback));
    }

    private static void setWebResourceResponse(WebClientCallbacks requestInfo, org.chromium.android_webview.ah.b_2 request,
            AwWebResourceResponse response) {
        // The headers come from the public responseHeaders field, not from a getter as the other
        // five values do.
        requestInfo.onRequestResponse(new RequestAdapter2(request), new WebResourceResponse(response.getMimeType(), response.getCharset(), response.getStatusCode(), response.getReasonPhrase(), response.responseHeaders, response.getData()));
    }
}
