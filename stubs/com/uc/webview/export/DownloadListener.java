// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): told when a page starts a download, as android.webkit.DownloadListener is.
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
