/*
 * Stand-in for the browser layer's resource interceptor of the native web core's Java (not served; the core's renamed
 * build calls it android_webview.ce, shouldInterceptRequest a): answers a request with a response or null.
 */
package org.chromium.android_webview;

public abstract class ce {
    public abstract AwWebResourceResponse a(ah.b_2 request);
}
