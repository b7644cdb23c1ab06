/*
 * The view side of the challenge screen, letting the activity and presenter drive a WebView-backed
 * view without knowing its class.
 */
package com.uc.account.sdk.core.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public interface AccountAuthView {
    void setPresenter(UrlHandler urlHandler);
    void setWebViewClient(WebViewClient client);
    void setWebChromeCLient(WebChromeClient client);
    void loadUrl(String url);
    void destroy();
    void setViewHolder(Activity activity);
    View asView();
}
