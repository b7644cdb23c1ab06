/*
 * Answers offline-resource lookups from the runtime using the offline client held by the outer
 * Sdk2CoreHostImpl. The runtime passes a three-slot array: slot 1 holds an int, slot 2 a String,
 * and slot 0 receives the answer as a runtime-side WebResourceResponse copied from the client's
 * export response. The anonymous callback registered in case 18 of Sdk2CoreHostImpl.invoke follows
 * the same contract.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.IOfflineResourceClient;

final class Sdk2CoreHostImpl$3 implements ValueCallback<Object[]> {
    final Sdk2CoreHostImpl this$0;

    Sdk2CoreHostImpl$3(final Sdk2CoreHostImpl host) {
        this$0 = host;
    }

    @Override
    public final void onReceiveValue(final Object[] array) {
        // The client is read from the host on every call, so replacing it redirects later lookups
        // without registering this callback again.
        final IOfflineResourceClient resourceClient = this$0.offlineResourceClient;
        // A missing client, a null array or one of any other length leaves slot 0 as the caller
        // filled it.
        if (resourceClient == null || array == null || array.length != 3) {
            return;
        }
        final WebResourceResponse resource = resourceClient.getResource((int)array[1], (String)array[2]);
        if (resource != null) {
            final com.uc.aosp.android.webkit.WebResourceResponse webResourceResponse = new com.uc.aosp.android.webkit.WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getData());
            webResourceResponse.setStatusCodeAndReasonPhrase(resource.getStatusCode(), resource.getReasonPhrase());
            webResourceResponse.setResponseHeaders(resource.getResponseHeaders());
            array[0] = webResourceResponse;
        }
    }
}
