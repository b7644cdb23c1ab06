/*
 * Holds the presenter and view but overrides no WebChromeClient methods, so the WebView gets the
 * default chrome behaviour.
 */
package com.uc.account.sdk.core.ui;

import android.webkit.WebChromeClient;

public final class AccountWebChromeClient extends WebChromeClient {
    private UrlHandler presenter;
    private AccountAuthView authView;

    public AccountWebChromeClient(UrlHandler urlHandler, AccountAuthView view) {
        this.presenter = urlHandler;
        this.authView = view;
    }
}
