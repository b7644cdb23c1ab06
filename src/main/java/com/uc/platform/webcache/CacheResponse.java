/*
 * Wraps a MIME type, encoding and data stream as a WebView resource response that also counts as a
 * WebResponse.
 */
package com.uc.platform.webcache;

import com.uc.h5offline.core.WebResponse;
import com.uc.webview.export.WebResourceResponse;

import java.io.InputStream;

/**
 * 预缓存 Response
 */
public final class CacheResponse extends WebResourceResponse implements WebResponse {
    public CacheResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
