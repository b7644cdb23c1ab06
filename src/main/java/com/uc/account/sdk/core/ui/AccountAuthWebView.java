/*
 * A FrameLayout that wraps one full-size WebView for the challenge page. The constructor sets up
 * the WebView with JavaScript on and file access off. The activity wires in the clients and the
 * presenter, and destroy() stops the page and finishes the host activity.
 */
package com.uc.account.sdk.core.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public final class AccountAuthWebView extends FrameLayout implements AccountAuthView {
    private UrlHandler presenter;
    private WebView webView;
    private Activity activity;


    @SuppressLint("SetJavaScriptEnabled")
    public AccountAuthWebView(Context context) {
        super(context);
        webView = new WebView(getContext());
        // Clears the cache, including disk files, so each challenge starts from a fresh page load.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript is on so the page can run, while file access and extra windows stay off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportMultipleWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop this setting is not available, so the platform default applies.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(webView, lp);
    }

    @Override
    public final void setPresenter(UrlHandler urlHandler) {
        this.presenter = urlHandler;
    }

    @Override
    public final void setWebViewClient(WebViewClient client) {
        // The null checks only guard the setters; loadUrl assumes the WebView exists, which the
        // constructor ensures.
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    @Override
    public final void setWebChromeCLient(WebChromeClient client) {
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    @Override
    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public final void destroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        // The activity is set through setViewHolder; without it the page is torn down but the
        // screen stays open.
        if (activity != null) {
            this.activity.finish();
        }
    }

    @Override
    public final void setViewHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final View asView() {
        return this;
    }
}
