// Stand-in for the UC WebView SDK's browser interfaces (U4 core, not served): a download listener that also takes the core's extra download details.
package com.uc.webview.browser.interfaces;

import java.util.ArrayList;

public interface DownloadListener extends com.uc.webview.export.DownloadListener {
    void onDownloadStartEx(String url, String contentType, String filename, String contentDisposition, String mimetype,
                           long contentLength, boolean autoOpen, boolean isParallelDownload, String referer,
                           String originUrl, ArrayList<String> websecParams);
}
