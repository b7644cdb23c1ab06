/*
 * Wraps a caller's export WebViewClient so it can be installed on a platform WebView. Each
 * platform callback is forwarded to that client, with the platform view replaced by the export
 * WebView given at construction. Platform request, response, error and handler objects are copied
 * or wrapped into their export types on the way. Interception also falls back to a preload cache
 * when the client supplies no response. Finished page loads are counted in statistics before the
 * client hears of them.
 */
package com.uc.webview.export.internal.android;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.uc.webview.export.WebView;
import com.uc.webview.export.internal.PreloadManagerProvider;
import com.uc.webview.export.internal.interfaces.IPreloadManager;
import com.uc.webview.export.internal.interfaces.IWaStat;

public final class WebViewClientAdapter extends WebViewClient {
    /**
     * Receives every forwarded callback; only the HTTP auth callback checks it for null.
     */
    private com.uc.webview.export.WebViewClient ucClient;
    /**
     * Passed to the client in place of the platform view, and read for its UC settings on the
     * preload path.
     */
    private WebView webView;

    public WebViewClientAdapter(WebView wv, com.uc.webview.export.WebViewClient ucClient) {
        webView = wv;
        this.ucClient = ucClient;
    }

    /**
     * Returns the given response unchanged unless it is null and the view is live with UC
     * settings. In that case a non-empty pre-cache scope is looked up in the preload manager under
     * the "common" group. For example, a null client response with scope "s" yields the manager's
     * entry for ("s", "common", url), which may itself be null. Any throwable is printed and the
     * response held at that point is returned.
     */
    private com.uc.webview.export.WebResourceResponse getPreloadResponse(
            com.uc.webview.export.WebResourceResponse response, String url) {
        try {
            if (response == null && webView != null && !webView.isDestroied() && webView.getUCExtension() != null
                    && webView.getUCExtension().getUCSettings() != null) {
                String ucPreCacheScope = webView.getUCExtension().getUCSettings().getPreCacheScope();
                if (ucPreCacheScope != null && ucPreCacheScope.length() > 0) {
                    IPreloadManager preloadManager = PreloadManagerProvider.getPreloadManager();
                    if (preloadManager != null) {
                        response = preloadManager.getPreloadResource(ucPreCacheScope, "common", url);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }

    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return this.ucClient.shouldOverrideUrlLoading(this.webView, url);
    }

    @TargetApi(21)
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        // The Uri is turned into a string; no redirect flag is passed on this path.
        return this.ucClient.shouldOverrideUrlLoading(this.webView, new com.uc.webview.export.WebResourceRequest(
                request.getMethod(), request.getRequestHeaders(), request.getUrl().toString(), request.hasGesture(),
                request.isForMainFrame()));
    }

    public final void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        this.ucClient.onPageStarted(this.webView, url, favicon);
    }

    public final void onPageFinished(android.webkit.WebView view, String url) {
        // 统计PV
        IWaStat.WaStat.statPV(url);
        // Both statistics calls run before the client callback, so a page is counted even if the
        // client throws.
        IWaStat.WaStat.stat("wv_spv");
        this.ucClient.onPageFinished(this.webView, url);
    }

    public final void onLoadResource(android.webkit.WebView webView, String url) {
        this.ucClient.onLoadResource(this.webView, url);
    }

    @TargetApi(11)
    public final WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        // The client is asked first; the preload cache is consulted only when it returns null.
        com.uc.webview.export.WebResourceResponse response = this.ucClient.shouldInterceptRequest(this.webView, url);
        response = getPreloadResponse(response, url);
        if (response == null) {
            return null;
        }
        WebResourceResponse webkitResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(),
                response.getData());
        // Headers and status are copied only from SDK 21, where the platform response offers those
        // setters.
        if (Build.VERSION.SDK_INT >= 21) {
            webkitResponse.setResponseHeaders(response.getResponseHeaders());
            // The status and reason are set only when a reason phrase exists, so otherwise the
            // platform defaults stand.
            if (response.getReasonPhrase() != null) {
                webkitResponse.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
            }
        }
        return webkitResponse;
    }

    public final WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
        // The request-object form is only used from SDK 21, so older levels return null.
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        }
        try {
            com.uc.webview.export.WebResourceRequest ucRequest = null;
            // The redirect flag is read only from SDK 24, where the platform request exposes it.
            if (Build.VERSION.SDK_INT >= 24) {
                ucRequest = new com.uc.webview.export.WebResourceRequest(request.getMethod(), request
                        .getRequestHeaders(), request.getUrl().toString(), request.hasGesture(), request
                        .isForMainFrame(), request.isRedirect());
            } else {
                ucRequest = new com.uc.webview.export.WebResourceRequest(request.getMethod(), request
                        .getRequestHeaders(), request.getUrl().toString(), request.hasGesture(), request
                        .isForMainFrame());
            }
            com.uc.webview.export.WebResourceResponse response = this.ucClient.shouldInterceptRequest(this.webView,
                    ucRequest);
            if (response == null) {
                // When the client gives nothing, the URL overload runs, asking the client again by
                // URL and then trying the preload cache.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }
            WebResourceResponse sysResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(),
                    response.getData());
            sysResponse.setResponseHeaders(response.getResponseHeaders());
            if (response.getReasonPhrase() != null) {
                sysResponse.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
            }
            return sysResponse;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        this.ucClient.onReceivedError(this.webView, errorCode, description, failingUrl);
    }

    /**
     * Exposes a platform resource error's code and description through the export error type.
     */
    @TargetApi(23)
    static final class SystemWebResourceError extends com.uc.webview.export.WebResourceError {
        private final WebResourceError error;

        public SystemWebResourceError(WebResourceError error) {
            this.error = error;
        }

        public final int getErrorCode() {
            return this.error.getErrorCode();
        }

        public final CharSequence getDescription() {
            return this.error.getDescription();
        }
    }

    @TargetApi(23)
    public final void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame errors reach the client; errors for subresources are dropped here.
        if (request.isForMainFrame()) {
            this.ucClient.onReceivedError(this.webView, new com.uc.webview.export.WebResourceRequest(request
                    .getMethod(), request.getRequestHeaders(), request.getUrl(), request.hasGesture(), request
                    .isForMainFrame()), new SystemWebResourceError(error));
        }
    }

    @TargetApi(21)
    public final void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse response) {
        com.uc.webview.export.WebResourceRequest ucRequest = new com.uc.webview.export.WebResourceRequest(request
                .getMethod(), request.getRequestHeaders(), request.getUrl(), request.hasGesture(), request
                .isForMainFrame());
        // Status and reason are copied with no null check, unlike the interception path.
        com.uc.webview.export.WebResourceResponse ucResponse = new com.uc.webview.export.WebResourceResponse(response
                .getMimeType(), response.getEncoding(), response.getData());
        ucResponse.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        ucResponse.setResponseHeaders(response.getResponseHeaders());
        this.ucClient.onReceivedHttpError(this.webView, ucRequest, ucResponse);
    }

    public final void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
        this.ucClient.onFormResubmission(this.webView, dontResend, resend);
    }

    public final void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        this.ucClient.doUpdateVisitedHistory(this.webView, url, isReload);
    }

    public final void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
        // The platform handler is wrapped so the client's proceed or cancel choice reaches it.
        this.ucClient.onReceivedSslError(this.webView, new SystemSslErrorHandler(handler), error);
    }

    public final void onReceivedHttpAuthRequest(android.webkit.WebView view, HttpAuthHandler handler, String host, String realm) {
        // With no client the request is cancelled rather than left unanswered.
        if (this.ucClient != null) {
            this.ucClient.onReceivedHttpAuthRequest(this.webView, new SystemHttpAuthHandler(handler), host, realm);
        } else {
            handler.cancel();
        }
    }

    public final boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
        return this.ucClient.shouldOverrideKeyEvent(this.webView, event);
    }

    public final void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
        this.ucClient.onUnhandledKeyEvent(this.webView, event);
    }

    public final void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
        this.ucClient.onScaleChanged(this.webView, oldScale, newScale);
    }

    public final void onReceivedLoginRequest(android.webkit.WebView view, String realm, String account, String args) {
        this.ucClient.onReceivedLoginRequest(this.webView, realm, account, args);
    }

    public final void onPageCommitVisible(android.webkit.WebView view, String url) {
        this.ucClient.onPageCommitVisible(this.webView, url);
    }
}
