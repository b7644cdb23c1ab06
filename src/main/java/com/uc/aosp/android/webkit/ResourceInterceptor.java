/*
 * Default interceptor that answers every request with null.
 */
package com.uc.aosp.android.webkit;

public class ResourceInterceptor {
    public WebResourceResponse interceptRequest(RequestData request) {
        return null;
    }
}
