/*
 * Decides which links the FAQ editor's web view loads itself. http, https and javascript URLs load
 * in place, while any other scheme is handed to the presenter's urlHandler to open in another app.
 * Requests with no URL, or an empty one, are blocked and only logged.
 */
package com.uc.platform.home.publisher.faq;

import android.text.TextUtils;

import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.platform.webcontainer.WebContainerLog;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebView;

import android.net.Uri;

final class ShouldOverrideUrlListener extends WebViewClientBridge.WebViewClientListener {

    final PublishFaqPresenter presenter;

    ShouldOverrideUrlListener(PublishFaqPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        if (null == webResourceRequest || null == webResourceRequest.getUrl()) {
            WebContainerLog.info("PublishFaqPresenter", "null == webResourceRequest || null == " +
                    "webResourceRequest.getUrl()");
            // Returning true stops the web view from loading the request.
            return true;
        }
        Uri uri = webResourceRequest.getUrl();
        String redirectURL = uri.toString();
        WebContainerLog.info("PublishFaqPresenter", "try Redirect to: %s", redirectURL);
        if (TextUtils.isEmpty(redirectURL)) {
            WebContainerLog.info("PublishFaqPresenter", "TextUtils.isEmpty(redirectURL)");
            return true;
        }
        if (TextUtils.equals(uri.getScheme(), "https") ||
                TextUtils.equals(uri.getScheme(), "http") ||
                TextUtils.equals(uri.getScheme(), "javascript")) {
            return false;
        }

        // Other schemes are handed over to an external app
        presenter.urlHandler.tryCallApp(view, uri);
        // Blocking the load after the hand-off keeps the web view on the editor page; this relies
        // on presenter.onCreate having set urlHandler.
        return true;
    }
}
