package com.uc.browser.download.downloader.impl.connection;

/**
 * HTTP definitions shared by the downloader's connections and task info.
 */
public final class HttpDefine {
    /**
     * Holds nested types only; the private constructor stops it being instantiated.
     */
    private HttpDefine() {
    }

    public enum RequestMethod {
        GET,
        POST
    }
}
