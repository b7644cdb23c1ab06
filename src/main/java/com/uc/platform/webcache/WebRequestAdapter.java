/*
 * Exposes a WebView resource request through the WebRequest interface by forwarding the main-frame
 * flag, URL and headers to the wrapped request. wrap is the only way to create one.
 */
package com.uc.platform.webcache;

import android.net.Uri;

import com.uc.h5offline.core.WebRequest;
import com.uc.webview.export.WebResourceRequest;

import java.util.Map;

/**
 * 将 WebResourceRequest 包装成
 * ResourceRequest 的适配类
 */
public final class WebRequestAdapter implements WebRequest {
    private WebResourceRequest request;

    /**
     * There is no null check; a null request fails only when a getter is called.
     */
    public static WebRequestAdapter wrap(WebResourceRequest webResourceRequest) {
        return new WebRequestAdapter(webResourceRequest);
    }

    private WebRequestAdapter(WebResourceRequest webResourceRequest) {
        this.request = webResourceRequest;
    }

    @Override
    public boolean isForMainFrame() {
        return this.request.isForMainFrame();
    }

    @Override
    public Uri getUrl() {
        return this.request.getUrl();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return this.request.getRequestHeaders();
    }
}
