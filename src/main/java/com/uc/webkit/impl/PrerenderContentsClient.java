/*
 * Changes how ContentsClientAdapter callbacks behave while the prerendering flag is set. In that
 * state most callbacks are posted to deferredTasks as a lambda that calls the same override again,
 * so each replay checks the flags afresh and reaches the superclass only once prerendering is
 * clear. A few callbacks are dropped or answered at once. Load errors, authentication, SSL errors,
 * client certificates, custom views, blocked JavaScript calls and a refusing header instead report
 * a negative code through reportError. After b(), the overrides that test destroyed return before
 * doing anything.
 */
package com.uc.webkit.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import java.security.Principal;
import java.util.HashMap;
import java.util.Locale;

import org.chromium.android_webview.AwContentsClientBridge;
import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.bp;
import org.chromium.android_webview.ec;
import org.chromium.android_webview.eg;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;
import org.chromium.base.ThreadUtils;

import com.uc.aosp.android.webkit.HistoryItem;
import com.uc.aosp.android.webkit.UrlUtils;
import com.uc.aosp.android.webkit.WebViewHost;

public class PrerenderContentsClient extends ContentsClientAdapter {
    /**
     * True when assertions are disabled for this class, which skips the UI-thread check in
     * b(String, String).
     */
    static final boolean assertionsDisabled = !PrerenderContentsClient.class.desiredAssertionStatus();

    private static final String TAG = PrerenderContentsClient.class.getSimpleName();

    /**
     * Set only by b(); once true, the overrides that test it return before queuing, reporting or
     * forwarding.
     */
    private boolean destroyed = false;

    /**
     * While true, callbacks are queued, dropped or turned into prerender errors instead of
     * reaching the superclass; b() clears it.
     */
    boolean prerendering = false;

    // Callbacks received while prerendering are queued here.
    org.chromium.base.prerender.RunnableQueue deferredTasks = new org.chromium.base.prerender.RunnableQueue();

    /**
     * URL given to reportError for prerender failures. When it is null, reportError falls back to
     * the normalized current URL, except on the load-error path, which uses failingUrl first.
     */
    String pendingUrl2;

    PrerenderContentsClient(WebViewHost webView, Context context, WebViewUi.Config config) {
        super(webView, context, config);
    }

    @Override
    public final void b() {
        // super.b() runs before the flags change. Clearing prerendering stops further queuing, and
        // setting destroyed silences the overrides that test it.
        super.b();
        prerendering = false;
        destroyed = true;
    }

    @Override
    public final void a(String url, boolean precomposed) {
        if (prerendering) {
            // The lambda re-enters this override rather than super, so if prerendering is still
            // set when it runs, the call is queued again.
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(url, precomposed);
            });
            return;
        }
        super.a(url, precomposed);
    }

    @Override
    public final void a(int progress) {
        // Progress updates are discarded, not queued, while prerendering; only updates that arrive
        // after prerendering ends reach the superclass.
        if (destroyed) {
            return;
        }
        if (prerendering) {
            return;
        }
        super.a(progress);
    }

    /**
     * While prerendering, this hands the normalized current URL to the prerender client instead of
     * the normal handling, and only when the URL passes UrlUtils.isHttpUrl.
     */
    @Override
    public final void d() {
        if (destroyed) {
            return;
        }
        // If webView or its prerender client is missing, this falls through to super.d() even
        // while prerendering.
        if (prerendering && webView != null && webView.getPrerenderClient() != null) {
            final String url = webView.getUrl();
            if (UrlUtils.isHttpUrl(url)) {
                final String url2 = UrlUtils.normalize(url);
                webView.getPrerenderClient().onReady(url2);
            }
            // A non-HTTP URL sends nothing but still skips the superclass.
            return;
        }
        super.d();
    }

    @Override
    public final boolean a(org.chromium.android_webview.j messageInfo) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(messageInfo);
            });
            // Answers true at once; the result of the later replay is not returned to the original
            // caller.
            return true;
        }
        return super.a(messageInfo);
    }

    @Override
    public final void e(String url) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.e(url);
            });
            return;
        }
        super.e(url);
    }

    @Override
    public final boolean a(org.chromium.android_webview.ah.b_2 navParams,
            org.chromium.content_public.common.b_2 pageTransitionType, String url,
            boolean isRedirect) {
        // Answers false at once while prerendering; nothing is queued, so the superclass never
        // sees this call.
        if (prerendering) {
            return false;
        }
        return super.a(navParams, pageTransitionType, url, isRedirect);
    }

    @Override
    public final void a(KeyEvent event) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(event);
            });
            return;
        }
        super.a(event);
    }

    @Override
    public final void a(int currentRestoreCount, int savedBackForwardListSize,
            boolean restoreSelected) {
        if (prerendering) {
            deferredTasks.post(() -> {
                // All three restore values are captured as they were at call time and replayed
                // unchanged.
                PrerenderContentsClient.this.a(
                        currentRestoreCount, savedBackForwardListSize, restoreSelected);
            });
            return;
        }
        super.a(currentRestoreCount, savedBackForwardListSize, restoreSelected);
    }

    @Override
    public final void a(Picture pict) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(pict);
            });
            return;
        }
        super.a(pict);
    }

    @Override
    public final void b(String url) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.b(url);
            });
            return;
        }
        super.b(url);
    }

    @Override
    public final boolean a(boolean hasNfc, boolean hasQrcode) {
        if (destroyed) {
            return false;
        }
        // Only a true flag aborts; with both flags false, the call reaches the superclass even
        // during prerendering. Code -5 is shared with g().
        if (prerendering && (hasNfc || hasQrcode)) {
            reportError(pendingUrl2, -5);
            return false;
        }
        return super.a(hasNfc, hasQrcode);
    }

    @Override
    public final void g() {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            // Not queued: the call becomes a -5 error instead.
            reportError(pendingUrl2, -5);
            return;
        }
        super.g();
    }

    @Override
    public final void h() {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.h();
            });
            return;
        }
        super.h();
    }

    @Override
    public final void b(String url, boolean keyboardMode) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.b(url, keyboardMode);
            });
            return;
        }
        super.b(url, keyboardMode);
    }

    @Override
    public final void a(Bitmap domContentLoadedSnapshot) {
        // Dropped rather than queued, like progress updates.
        if (prerendering) {
            return;
        }
        super.a(domContentLoadedSnapshot);
    }

    @Override
    public final void c(String url) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.c(url);
            });
            return;
        }
        super.c(url);
    }

    @Override
    public final void j(String url) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.j(url);
            });
            return;
        }
        super.j(url);
    }

    @Override
    public final void d(String url) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            deferredTasks.post(() -> {
                // destroyed is checked before queuing, so after b() this call is neither queued
                // nor forwarded.
                PrerenderContentsClient.this.d(url);
            });
            return;
        }
        super.d(url);
    }

    @Override
    public final void a(int errorCode, String description, String failingUrl) {
        if (destroyed) {
            return;
        }
        // errorCode and description are discarded, and every load error becomes -12. For example,
        // with pendingUrl2 null and failingUrl F, this calls reportError(F, -12).
        if (prerendering) {
            String url = pendingUrl2;
            reportError(url == null ? failingUrl : url, -12);
            return;
        }
        super.a(errorCode, description, failingUrl);
    }

    @Override
    public final void f(String url) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.f(url);
            });
            return;
        }
        super.f(url);
    }

    @Override
    public final void a(Callback<String[]> uploadFilesCallback) {
        if (prerendering) {
            // The upload callback is only held by the queued lambda; it is not invoked while
            // prerendering.
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(uploadFilesCallback);
            });
            return;
        }
        super.a(uploadFilesCallback);
    }

    /**
     * Must run on the thread ThreadUtils.runningOnUiThread() checks; with assertions on, any other thread throws
     * AssertionError.
     */
    @Override
    public final boolean b(String url, String message) {
        if (!assertionsDisabled && !ThreadUtils.runningOnUiThread()) {
            throw new AssertionError();
        }
        if (prerendering) {
            boolean handled = false;
            // webView, its prerender client and pendingUrl2 must all be non-null; otherwise false
            // is returned and the superclass is skipped.
            if (webView != null && webView.getPrerenderClient() != null && pendingUrl2 != null) {
                Bundle data = PrerenderUtils.createJsApiBundle(url, message);
                handled =
                        webView.getPrerenderClient().shouldBlock(pendingUrl2, data);
                // Only a blocked call aborts the prerender, with code -11; the returned value
                // mirrors shouldBlock.
                if (handled) {
                    reportError(pendingUrl2, -11);
                }
            }
            return handled;
        }
        return super.b(url, message);
    }

    @Override
    public final void a(String url, bp.a_2 callback) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(url, callback);
            });
            return;
        }
        super.a(url, callback);
    }

    @Override
    public final void i() {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.i();
            });
            return;
        }
        super.i();
    }

    @Override
    public final void a(AwPermissionRequest request) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(request);
            });
            return;
        }
        super.a(request);
    }

    @Override
    public final void b(AwPermissionRequest request) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.b(request);
            });
            return;
        }
        super.b(request);
    }

    @Override
    public final void a(String origin, String resource, eg callback) {
        if (prerendering) {
            // The callback's a() is invoked immediately instead of queuing, so the request is
            // answered during prerendering. The next three overrides follow the same pattern with
            // eg and ec callbacks.
            callback.a();
            return;
        }
        super.a(origin, resource, callback);
    }

    @Override
    public final void b(String origin, String resource, eg callback) {
        if (prerendering) {
            callback.a();
            return;
        }
        super.b(origin, resource, callback);
    }

    @Override
    public final void c(String origin, String resource, eg callback) {
        if (prerendering) {
            callback.a();
            return;
        }
        super.c(origin, resource, callback);
    }

    @Override
    public final void a(String origin, String saveContent, String suggestedFileName, ec callback) {
        if (prerendering) {
            callback.a();
            return;
        }
        super.a(origin, saveContent, suggestedFileName, callback);
    }

    @Override
    public final void a(AwHttpAuthHandler authHandler, String host, String realm) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            // authHandler.a() is called before the -6 report, so it runs even when reportError
            // finds no webView.
            authHandler.a();
            reportError(pendingUrl2, -6);
            return;
        }
        super.a(authHandler, host, realm);
    }

    @Override
    public final void a(Callback<Boolean> callback, SslError error) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            // Unlike the authentication and certificate paths, the SSL callback is not invoked
            // here; only -7 is reported.
            reportError(pendingUrl2, -7);
            return;
        }
        super.a(callback, error);
    }

    @Override
    public final void a(AwContentsClientBridge.a_2 callback, String[] keyTypes, Principal[] principals, String host,
            int port) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            // As with authentication, the callback's a() runs before the -8 report.
            callback.a();
            reportError(pendingUrl2, -8);
            return;
        }
        super.a(callback, keyTypes, principals, host, port);
    }

    @Override
    public final void a(String url, String contentDisposition, String mimeType) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(url, contentDisposition, mimeType);
            });
            return;
        }
        super.a(url, contentDisposition, mimeType);
    }

    @Override
    public final void a(Message msg, Message dest) {
        if (prerendering) {
            // Both Message objects are captured by reference until the replay runs.
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(msg, dest);
            });
            return;
        }
        super.a(msg, dest);
    }

    @Override
    public final void a(String frameUrl, String url, String userAgent, String contentDisposition,
            String mimeType, String acceptLanguages, String staticMime, String format,
            String[] postFilesUrl, boolean originalMime, boolean firstLoad, long transId) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            // Queued as a DeferredLoadTask that holds this client and all twelve arguments, rather
            // than as a lambda.
            deferredTasks.post(new DeferredLoadTask(this, frameUrl, url,
                                userAgent, contentDisposition, mimeType, acceptLanguages, staticMime, format, postFilesUrl,
                                originalMime, firstLoad, transId));
            return;
        }
        super.a(frameUrl, url, userAgent, contentDisposition, mimeType, acceptLanguages,
                staticMime, format, postFilesUrl, originalMime, firstLoad, transId);
    }

    final void loadDeferred(String frameUrl, String url, String userAgent, String contentDisposition,
            String mimeType, String acceptLanguages, String staticMime, String format,
            String[] postFilesUrl, boolean originalMime, boolean firstLoad, long transId) {
        // Re-enters the public override, so destroyed and prerendering are checked again; if
        // prerendering is still set, the load is queued once more.
        a(frameUrl, url, userAgent, contentDisposition, mimeType, acceptLanguages,
                staticMime, format, postFilesUrl, originalMime, firstLoad, transId);
    }

    @Override
    public final void a(float x, float y) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(x, y);
            });
            return;
        }
        super.a(x, y);
    }

    @Override
    public final void a(View customView, org.chromium.android_webview.ah.c callback) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            // customView and callback are not passed on while prerendering; only -10 is reported.
            reportError(pendingUrl2, -10);
            return;
        }
        super.a(customView, callback);
    }

    @Override
    public final void k() {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.k();
            });
            return;
        }
        super.k();
    }

    @Override
    public final void g(String message) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            // destroyed is tested first here too, so a message arriving after b() is lost rather
            // than queued.
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.g(message);
            });
            return;
        }
        super.g(message);
    }

    @Override
    public final void a(String url, String viewSource, int contentLen) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(url, viewSource, contentLen);
            });
            return;
        }
        super.a(url, viewSource, contentLen);
    }

    @Override
    public final void a(int id, Object params) {
        if (destroyed) {
            return;
        }
        if (prerendering) {
            // params is captured as an Object reference, so the replay sees whatever state it
            // holds when the task runs.
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(
                        id, params);
            });
            return;
        }
        super.a(id, params);
    }

    @Override
    public final void a(HashMap<String, String> headers) {
        if (prerendering) {
            // The header name must match "prerender" exactly, while the value is compared
            // case-insensitively, so "No" or "NO" aborts with -14. Any other value, or no header
            // at all, queues the call. A null map throws NullPointerException here.
            String prerenderHeader = headers.get("prerender");
            if (prerenderHeader != null && "no".equals(
                    prerenderHeader.toLowerCase(Locale.US))) {
                reportError(pendingUrl2, -14);
                return;
            }
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(headers);
            });
            return;
        }
        super.a(headers);
    }

    @Override
    public final void m() {
        if (prerendering) {
            deferredTasks.post(() -> {
                // The parameterless overrides m, p, q, r and s all queue themselves the same way;
                // each replay reaches super only once prerendering is clear.
                PrerenderContentsClient.this.m();
            });
            return;
        }
        super.m();
    }

    @Override
    public final void p() {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.p();
            });
            return;
        }
        super.p();
    }

    @Override
    public final void q() {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.q();
            });
            return;
        }
        super.q();
    }

    @Override
    public final void r() {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.r();
            });
            return;
        }
        super.r();
    }

    @Override
    public final void s() {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.s();
            });
            return;
        }
        super.s();
    }

    @Override
    public final void a(HistoryItem item) {
        if (prerendering) {
            // The lambda keeps the HistoryItem reference itself, not a copy, so the replay sees
            // the item as it is when the task runs.
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(item);
            });
            return;
        }
        super.a(item);
    }

    @Override
    public final void a(HistoryItem historyItem, int index) {
        if (prerendering) {
            deferredTasks.post(() -> {
                PrerenderContentsClient.this.a(historyItem, index);
            });
            return;
        }
        super.a(historyItem, index);
    }

    // Reports a prerender failure code; without a URL the current page URL is used.
    private void reportError(String url, int code) {
        // With no webView, nothing is reported. A supplied URL is passed through as is; only the
        // fallback current URL is normalized.
        if (webView != null) {
            if (url == null) {
                url = UrlUtils.normalize(webView.getUrl());
            }
            webView.onPrerenderError(url, code);
        }
    }
}
