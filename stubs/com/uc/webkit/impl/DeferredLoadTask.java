/*
 * Stand-in for the UC web core's deferred download-start task (com.uc.webkit.impl, native web core's Java, a host that
 * is not here): a download start a prerendering page raised, replayed on its client (loadDeferred) once it is shown.
 */
package com.uc.webkit.impl;

final class DeferredLoadTask implements Runnable {
    private final PrerenderContentsClient client;
    private final String frameUrl, url, userAgent, contentDisposition, mimeType, acceptLanguages, staticMime, format;
    private final String[] postFilesUrl;
    private final boolean originalMime, firstLoad;
    private final long transId;

    DeferredLoadTask(PrerenderContentsClient client, String frameUrl, String url, String userAgent,
            String contentDisposition, String mimeType, String acceptLanguages, String staticMime, String format,
            String[] postFilesUrl, boolean originalMime, boolean firstLoad, long transId) {
        this.client = client;
        this.frameUrl = frameUrl;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.acceptLanguages = acceptLanguages;
        this.staticMime = staticMime;
        this.format = format;
        this.postFilesUrl = postFilesUrl;
        this.originalMime = originalMime;
        this.firstLoad = firstLoad;
        this.transId = transId;
    }

    @Override
    public void run() {
        client.loadDeferred(frameUrl, url, userAgent, contentDisposition, mimeType, acceptLanguages, staticMime, format,
                postFilesUrl, originalMime, firstLoad, transId);
    }
}
