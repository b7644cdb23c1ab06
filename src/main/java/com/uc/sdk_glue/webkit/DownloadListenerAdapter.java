/*
 * Forwards core download-start events to an export DownloadListener. It uses the extended callback
 * when the listener also implements the browser DownloadListener interface, and the five-argument
 * basic callback otherwise.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webview.export.DownloadListener;

import java.util.ArrayList;
import java.util.Arrays;

public final class DownloadListenerAdapter implements com.uc.aosp.android.webkit.DownloadListener {

    /**
     * Nothing in this class writes the field after construction. A null listener turns every event
     * into a no-op.
     */
    private volatile DownloadListener listener;

    public DownloadListenerAdapter(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, boolean autoOpen, boolean isParallelDownload, String filename, String contentType, String referer, String originUrl, String[] websecParams) {
        if (this.listener != null) {
            // Extended listeners receive every field except userAgent, with websecParams copied
            // into a new ArrayList, or null when it is absent. Basic listeners get only url,
            // userAgent, contentDisposition, mimetype and contentLength.
            if (this.listener instanceof com.uc.webview.browser.interfaces.DownloadListener) {
                ((com.uc.webview.browser.interfaces.DownloadListener) this.listener).onDownloadStartEx(url, contentType, filename, contentDisposition, mimetype, contentLength, autoOpen, isParallelDownload, referer, originUrl, (websecParams == null) ? null : new ArrayList<String>(Arrays.asList(websecParams)));
            } else {
                this.listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        }
    }

}
