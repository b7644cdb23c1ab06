// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

import java.util.Map;

/** The core's network delegate: told of each request and response of the web views (only the U4 core's network stack calls it). */
public abstract class INetworkDelegate {
    public abstract static class IRequestData {
        public abstract String getUrl();

        public abstract void setUrl(String url);

        public abstract String getMethod();

        public abstract Map<String, String> getHeaders();

        public abstract void setHeader(String name, String value);

        public abstract void removeHeader(String name);

        public abstract Map<String, String> getExtraInfo();

        public abstract void setExtraInfo(String key, String value);
    }

    public abstract static class IResponseData {
        public abstract String getUrl();

        public abstract int getStatusCode();

        public abstract String[] getHeaderNames();

        public abstract String[] getHeaderValues();

        public abstract Map<String, String> getHeaders();

        public abstract void setHeader(String name, String value);

        public abstract Map<String, String> getExtraInfo();

        public abstract void setExtraInfo(String key, String value);
    }

    public abstract void onBeforeSendRequest(IRequestData data);

    public abstract void onResponseReceived(IResponseData data);

    public abstract void onCompleted(String url, Map<String, String> info);

    public abstract void onError(String url, int errorCode, Map<String, String> info);
}
