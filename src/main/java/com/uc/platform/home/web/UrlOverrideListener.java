/*
 * Decides which URLs the feeds WebView loads itself: http, https and javascript URLs proceed,
 * while any other scheme is passed to the presenter's external-app handler and kept out of the
 * WebView.
 */
package com.uc.platform.home.web;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.platform.base.log.PlatformLog;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebView;

final class UrlOverrideListener extends WebViewClientBridge.WebViewClientListener {

    final FeedsWebPresenter presenter;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {

        // A missing request or URL, like an empty URL string below, is consumed by returning true,
        // so the WebView loads nothing.
        if (null == webResourceRequest || null == webResourceRequest.getUrl()) {
            PlatformLog.i("FeedsWebPresenter", "null == webResourceRequest || null == webResourceRequest.getUrl()");
            return true;
        }

        final Uri uri = webResourceRequest.getUrl();
        final String redirectURL = uri.toString();

        PlatformLog.i("FeedsWebPresenter", "try Redirect to: %s", redirectURL);

        if (TextUtils.isEmpty(redirectURL)) {
            PlatformLog.i("FeedsWebPresenter", "TextUtils.isEmpty(redirectURL)");
            return true;
        }

        // Returning false lets the WebView load the URL itself; matching is on the exact scheme,
        // so "tel:123" goes to an external app.
        if (TextUtils.equals(uri.getScheme(), "https") || TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "javascript")) {
            return false;
        }
        // Other schemes are handed to an external app
        presenter.webContainer.tryCallApp(view, uri);
        return true;
    }

    UrlOverrideListener(FeedsWebPresenter presenter) {
        this.presenter = presenter;
    }
}
