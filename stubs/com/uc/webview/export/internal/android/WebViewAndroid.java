// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.internal.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;

/**
 * The SDK's system web view (the core type used when no U4 core is loaded): an android.webkit.WebView whose
 * clients are the SDK's own, bridged by WebViewClientAdapter and the chrome adapter below.
 */
public class WebViewAndroid extends android.webkit.WebView {
    private final WebView mOwner;
    private com.uc.webview.export.WebSettings mUCSettings;

    public WebViewAndroid(Context context, WebView owner) {
        super(context);
        mOwner = owner;
    }

    /** The page's URL, as a device keeps it: a javascript: URL runs in the page and does not replace it. */
    private String mPageUrl;

    private void keepPageUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            mPageUrl = url;
        }
    }

    @Override
    public void loadUrl(String url) {
        keepPageUrl(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, java.util.Map<String, String> headers) {
        keepPageUrl(url);
        super.loadUrl(url, headers);
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        return url != null && url.startsWith("javascript:") ? mPageUrl : url;
    }

    public final synchronized com.uc.webview.export.WebSettings getUCSettings() {
        if (mUCSettings == null) {
            mUCSettings = new SystemWebSettingsAdapter(getSettings());
        }
        return mUCSettings;
    }

    public final void setUCWebViewClient(com.uc.webview.export.WebViewClient client) {
        setWebViewClient(new WebViewClientAdapter(mOwner, new HeadInjectingClient(mOwner, client == null ? new com.uc.webview.export.WebViewClient() : client)));
    }

    public final void setUCWebChromeClient(com.uc.webview.export.WebChromeClient client) {
        setWebChromeClient(client == null ? null : new ChromeClientAdapter(mOwner, client));
    }

    /**
     * The SDK client as the app gave it, with the head script of the view's inject provider run at each page start
     * (the U4 core puts it into the page head; the system web view has no such hook).
     */
    static final class HeadInjectingClient extends com.uc.webview.export.WebViewClient {
        private final WebView webView;
        private final com.uc.webview.export.WebViewClient client;

        HeadInjectingClient(WebView webView, com.uc.webview.export.WebViewClient client) {
            this.webView = webView;
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, com.uc.webview.export.WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webView.getUCExtension().injectHeadJS(url);
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            client.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            client.onPageCommitVisible(view, url);
        }

        @Override
        public com.uc.webview.export.WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return client.shouldInterceptRequest(view, url);
        }

        @Override
        public com.uc.webview.export.WebResourceResponse shouldInterceptRequest(WebView view, com.uc.webview.export.WebResourceRequest request) {
            return client.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, com.uc.webview.export.WebResourceRequest request, com.uc.webview.export.WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, com.uc.webview.export.WebResourceRequest request, com.uc.webview.export.WebResourceResponse errorResponse) {
            client.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            client.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            client.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedSslError(WebView view, com.uc.webview.export.SslErrorHandler handler, android.net.http.SslError error) {
            client.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, com.uc.webview.export.HttpAuthHandler handler, String host, String realm) {
            client.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, android.view.KeyEvent event) {
            return client.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, android.view.KeyEvent event) {
            client.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            client.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            client.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    /** Bridges system chrome callbacks to the SDK client, passing the SDK web view. */
    static final class ChromeClientAdapter extends WebChromeClient {
        private final WebView webView;
        private final com.uc.webview.export.WebChromeClient ucClient;

        ChromeClientAdapter(WebView webView, com.uc.webview.export.WebChromeClient ucClient) {
            this.webView = webView;
            this.ucClient = ucClient;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            ucClient.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            ucClient.onReceivedTitle(webView, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
            ucClient.onReceivedIcon(webView, icon);
        }

        @Override
        public void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
            ucClient.onReceivedTouchIconUrl(webView, url, precomposed);
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            ucClient.onShowCustomView(view, new com.uc.webview.export.WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            ucClient.onHideCustomView();
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return ucClient.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onRequestFocus(android.webkit.WebView view) {
            ucClient.onRequestFocus(webView);
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            ucClient.onCloseWindow(webView);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
            return ucClient.onJsAlert(webView, url, message, new SystemJsResult(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, JsResult result) {
            return ucClient.onJsConfirm(webView, url, message, new SystemJsResult(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return ucClient.onJsPrompt(webView, url, message, defaultValue, new SystemJsResult(result));
        }

        @Override
        public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message, JsResult result) {
            return ucClient.onJsBeforeUnload(webView, url, message, new SystemJsResult(result));
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            ucClient.onGeolocationPermissionsShowPrompt(origin, new com.uc.webview.export.GeolocationPermissions.Callback() {
                @Override
                public void invoke(String o, boolean allow, boolean retain) {
                    callback.invoke(o, allow, retain);
                }
            });
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            ucClient.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return ucClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return ucClient.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return ucClient.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            ucClient.getVisitedHistory(callback);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> filePathCallback, final FileChooserParams params) {
            return ucClient.onShowFileChooser(webView, filePathCallback, params == null ? null : new com.uc.webview.export.WebChromeClient.FileChooserParams() {
                @Override
                public int getMode() {
                    return params.getMode();
                }

                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }

                @Override
                public CharSequence getTitle() {
                    return params.getTitle();
                }

                @Override
                public String getFilenameHint() {
                    return params.getFilenameHint();
                }

                @Override
                public android.content.Intent createIntent() {
                    return params.createIntent();
                }
            });
        }
    }
}
