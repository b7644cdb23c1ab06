/*
 * Wraps one Android system WebView behind the WebContainer contract. The constructor creates the
 * WebView, applies fixed settings and installs clients that keep the default behaviour, and
 * attachTo, loadUrl and goBack then act on that single view. destroy detaches and releases the
 * view and sets a flag. After that, attachTo and loadUrl do nothing, and goBack returns false
 * because the view is null.
 */
package com.uc.platform.systemwebcontainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uc.platform.base.PlatformInnerAPI;

/**
 *  系统webview实现
 */
public final class SystemWebContainer implements WebContainer {
    /**
     * Context used to create the WebView in the constructor.
     */
    private Context mContext;

    /**
     * The one WebView this container owns; destroy sets it to null, so each method checks it
     * before use.
     */
    private WebView webView;

    /**
     * Set by destroy and never cleared; attachTo and loadUrl check it.
     */
    private boolean mIsDestroyed = false;

    public SystemWebContainer(Context context) {
        this.mContext = context;
        if (webView == null) {
            webView = new WebView(mContext);
        }
        // Settings are applied before any page loads, so the first request already carries the
        // extended user agent and has JavaScript enabled.
        configureSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                new StringBuilder("shouldOverrideUrlLoading: url=").append(request.getUrl());
                // Returning the base result, which is false, lets the WebView load the URL itself
                // instead of handing it elsewhere.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                new StringBuilder("onReceivedHttpError: url=").append(request.getUrl()).append(", error=")
                        .append(errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                new StringBuilder("onReceivedError: url=").append(failingUrl).append(", errorCode=").append(errorCode)
                        .append(", description=").append(description);
            }
        });
        // Only the title callback is overridden; all other chrome events keep the platform
        // defaults.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                new StringBuilder("onReceivedTitle: title=").append(title);
            }
        });
    }

    /**
     * Turns on JavaScript, script-opened windows and DOM storage, and sets a wide viewport with
     * overview mode. It allows pinch zoom without on-screen buttons and loads images
     * automatically, while geolocation and file access stay off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings(final WebView webView) {
        WebSettings settings = webView.getSettings();
        // If getSettings returns null, all page settings are skipped and only the debugging switch
        // below is applied.
        if (settings != null) {
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setSupportZoom(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setGeolocationEnabled(false);
            settings.setAllowFileAccess(false);
            try {
                // Appends a space and the app suffix to the default agent. For example, a default
                // of "X" with product "p" and version "1.2" becomes "X p/1.2". Any exception
                // leaves the default agent unchanged.
                String userAgent = settings.getUserAgentString() + " " + getUserAgentSuffix();
                settings.setUserAgentString(userAgent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Mixed content mode and per-WebView third-party cookie control exist only from API
            // 21. Compatibility mode lets a secure page load some insecure subresources.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
        }

        // The switch exists only from API 19. It is static, so it turns off remote debugging for
        // every WebView in the process, not just this one.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    /**
     * Builds "product/versionName" from the APK info for the user agent suffix.
     */
    private static String getUserAgentSuffix() {
        return PlatformInnerAPI.apkInfo().getAppPrd()
                + "/" + PlatformInnerAPI.apkInfo().getAppVersionName();
    }

    /**
     * Always inserts the view at child position 0, the bottom of the drawing order, with the given
     * layout params. A null parent, a destroyed container or a released view makes this a no-op.
     * ViewGroup throws if the view already has a parent.
     */
    @Override
    public void attachTo(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {

        if (parent == null) {
            return;
        }
        if(!mIsDestroyed && webView != null) {
            parent.addView(webView, 0, layoutParams);
        }
    }

    /**
     * Loads only while the container is alive; after destroy the call is ignored.
     */
    @Override
    public void loadUrl(String url) {
        new StringBuilder("loadUrl=").append(url);
        if(!mIsDestroyed && webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Detaching from the parent comes first, so no layout holds a view that is about to be
     * destroyed. Errors during removal are swallowed so that teardown always continues.
     */
    @Override
    public void destroy() {
        // 先从父布局移除，然后销毁webView
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        // The flag is set even when the view is already null, so calling destroy twice does no
        // harm.
        mIsDestroyed = true;

        if (webView != null) {
            // The current page is replaced with a blank one before the view is destroyed; nulling
            // the field afterwards turns later calls into no-ops.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Returns true only when the WebView had back history and stepped back. False means there was
     * nothing to go back to, which is also the case after destroy.
     */
    @Override
    public boolean goBack() {
        if(webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
