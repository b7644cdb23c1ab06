/*
 * For each core resource request, builds an export WebResourceRequest, asks the service worker
 * client whether to intercept it, and converts any export response back into a core
 * WebResourceResponse.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.ResourceInterceptor;
import com.uc.aosp.android.webkit.RequestData;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.WebResourceRequest;

import java.util.HashMap;

/**
 * Lets an export service worker client intercept core resource requests. The client is volatile
 * and read once per request; a null client intercepts nothing.
 */
public final class ServiceWorkerClientAdapter extends ResourceInterceptor {

    private volatile ServiceWorkerClient client;

    public ServiceWorkerClientAdapter(ServiceWorkerClient workerClient) {
        this.client = workerClient;
    }

    @Override
    public final WebResourceResponse interceptRequest(RequestData request) {
        WebResourceResponse webResourceResponse = null;
        ServiceWorkerClient currentClient = client;
        if (currentClient == null) {
            return null;
        }
        // The headers are cast to HashMap, so a core header map of another type throws
        // ClassCastException here. The URL is passed as its string form.
        com.uc.webview.export.WebResourceResponse response = currentClient.shouldInterceptRequest(new WebResourceRequest(request.getMethod(), (HashMap<String, String>) request.getRequestHeaders(), request.getUrl().toString(), request.isForMainFrame(), request.hasGesture()));
        if (response != null) {
            // Mime type, encoding and data stream are copied into a new core response, and the
            // response headers are then set on it.
            webResourceResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
            webResourceResponse.setResponseHeaders(response.getResponseHeaders());
            // Status code and reason phrase are set together, and only when a reason phrase
            // exists. With a null phrase, neither is set, even if the export response has a status
            // code.
            if (response.getReasonPhrase() != null) {
                webResourceResponse.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
            }
        }
        return webResourceResponse;
    }

}
