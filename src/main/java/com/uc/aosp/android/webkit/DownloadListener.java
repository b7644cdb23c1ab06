/*
 * Declares the single callback run when a download should start, passing the URL, user agent,
 * content disposition, MIME type and length together with page flags, referrer, cache name, app
 * configuration, extra data and feature strings.
 */
package com.uc.aosp.android.webkit;

/**
 * Listener notified when a download should start.
 **/
public interface DownloadListener {
    public void onDownloadStart(final String url, 
            final String userAgent, 
            final String contentDisposition, 
            final String mimetype, 
            final long contentLength, 
            final boolean inPageTask, 
            final boolean redirectPage, 
            final String referrer, 
            final String cacheName,
            final String goAppConfig, 
            final String extra, 
            final String[] feature);
}
