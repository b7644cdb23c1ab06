// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

import java.util.Map;

/** The core's network delegate: told of each request and response of the web views (only the U4 core's network stack calls it). */
public abstract class INetworkDelegate {
    public interface IRequestData {
        String getUrl();

        void setUrl(String url);

        String getMethod();

        Map<String, String> getHeaders();

        Map<String, String> getExtraInfo();

        void setExtraInfo(String key, String value);
    }

    public interface IResponseData {
        String getUrl();

        int getStatusCode();

        Map<String, String> getHeaders();

        Map<String, String> getExtraInfo();
    }

    public abstract void onBeforeSendRequest(IRequestData data);

    public abstract void onResponseReceived(IResponseData data);

    public abstract void onCompleted(String url, Map<String, String> info);

    public abstract void onError(String url, int errorCode, Map<String, String> info);
}
