// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final String mMethod;
    private final Map<String, String> mHeaders;
    private final Uri mUrl;
    private final boolean mHasGesture;
    private final boolean mIsForMainFrame;
    private final boolean mIsRedirect;

    public WebResourceRequest(String method, Map<String, String> headers, String url, boolean hasGesture, boolean isForMainFrame) {
        this(method, headers, Uri.parse(url), hasGesture, isForMainFrame, false);
    }

    public WebResourceRequest(String method, Map<String, String> headers, String url, boolean hasGesture, boolean isForMainFrame, boolean isRedirect) {
        this(method, headers, Uri.parse(url), hasGesture, isForMainFrame, isRedirect);
    }

    public WebResourceRequest(String method, Map<String, String> headers, Uri url, boolean hasGesture, boolean isForMainFrame) {
        this(method, headers, url, hasGesture, isForMainFrame, false);
    }

    /** The core glue's order: the request's url string, method, url, headers, main frame and gesture flags. */
    public WebResourceRequest(String urlString, String method, String url, Map<String, String> headers, boolean isForMainFrame, boolean hasGesture) {
        this(method, headers, Uri.parse(url), hasGesture, isForMainFrame, false);
    }

    public WebResourceRequest(String urlString, String method, Uri url, Map<String, String> headers, boolean isForMainFrame) {
        this(method, headers, url, false, isForMainFrame, false);
    }

    public WebResourceRequest(String method, Map<String, String> headers, Uri url, boolean hasGesture, boolean isForMainFrame, boolean isRedirect) {
        mMethod = method;
        mHeaders = headers;
        mUrl = url;
        mHasGesture = hasGesture;
        mIsForMainFrame = isForMainFrame;
        mIsRedirect = isRedirect;
    }

    public Uri getUrl() {
        return mUrl;
    }

    public String getMethod() {
        return mMethod;
    }

    public Map<String, String> getRequestHeaders() {
        return mHeaders;
    }

    public boolean hasGesture() {
        return mHasGesture;
    }

    public boolean isForMainFrame() {
        return mIsForMainFrame;
    }

    public boolean isRedirect() {
        return mIsRedirect;
    }
}
