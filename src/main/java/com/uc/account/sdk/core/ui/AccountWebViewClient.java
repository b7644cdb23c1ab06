/*
 * Sends each URL the WebView is about to load to the presenter, which decides whether the WebView
 * should load it.
 */
package com.uc.account.sdk.core.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AccountWebViewClient extends WebViewClient {
    private UrlHandler presenter;
    private AccountAuthView authView;

    public AccountWebViewClient(UrlHandler urlHandler, AccountAuthView view) {
        this.presenter = urlHandler;
        this.authView = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True from the presenter cancels the load because the auth code was taken; false lets the
        // WebView load the URL as usual.
        return this.presenter.handleUrl(url);
    }
}
