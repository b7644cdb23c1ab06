package com.uc.aosp.android.webkit;

import android.net.Uri;

import java.util.Map;

/**
 * Stands in for the UC web core's request data (the core's WebResourceRequest; native web core, a host that is not
 * here; the tree also names it WebResourceRequestData): a request's URL, method, headers and frame/gesture flags.
 */
public class RequestData {
    private final Uri uri;
    private final String method;
    private final Map<String, String> headers;
    private final boolean forMainFrame;
    private final boolean gesture;

    public RequestData(String url, String method, Map<String, String> headers, boolean forMainFrame, boolean gesture) {
        this.uri = Uri.parse(url);
        this.method = method;
        this.headers = headers;
        this.forMainFrame = forMainFrame;
        this.gesture = gesture;
    }

    public String getUrl() { return uri.toString(); }

    public Uri getUri() { return uri; }

    public String getMethod() { return method; }

    public Map<String, String> getRequestHeaders() { return headers; }

    public boolean isForMainFrame() { return forMainFrame; }

    public boolean hasGesture() { return gesture; }
}
