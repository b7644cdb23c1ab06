package com.uc.platform.webcache;

import com.uc.nezha.NezhaCore;
import com.uc.h5offline.core.WebResponse;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.UCCore;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 预加载资源和清理预加载资源的桥接类
 */
public final class PrecacheBridge implements com.uc.h5offline.core.PrecacheBridge {
    @Override
    public WebResponse createResponse(String mimeType, String encoding, InputStream data) {
        return new CacheResponse(mimeType, encoding, data);
    }

    /**
     * Only values that are WebResourceResponse instances (such as CacheResponse from
     * createResponse) are passed on; any other WebResponse is silently dropped.
     */
    @Override
    public void precacheResources(final Map<String, WebResponse> responses, final Map<String, String> urlsSetting) {
        final Map webResources = new HashMap();
        for (Map.Entry<String, WebResponse> entry : responses.entrySet()) {
            if (entry.getValue() instanceof WebResourceResponse) {
                webResources.put(entry.getKey(), (WebResourceResponse) entry.getValue());
            }
        }
        // If the core service is absent the whole request is discarded, not queued, so callers
        // should check isPrecacheEnabled first.
        runIfCoreReady(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                UCCore.precacheResources(webResources, urlsSetting);
            }
        });
    }

    @Override
    public void clearPrecacheResources(final String[] strArr) {
        runIfCoreReady(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                UCCore.clearPrecacheResources(strArr);
            }
        });
    }

    @Override
    public boolean isPrecacheEnabled() {
        return NezhaCore.getCoreService() != null;
    }

    /**
     * Runs synchronously on the caller's thread, and only when NezhaCore already has a core
     * service.
     */
    private static void runIfCoreReady(Runnable runnable) {
        if (NezhaCore.getCoreService() != null) {
            runnable.run();
        }
    }
}
