// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.internal.android.WebViewAndroid;

import java.util.Map;

/**
 * The SDK's web view: a frame holding the system WebView that does the work (WEBVIEW_POLICY system).
 */
public class WebView extends FrameLayout {
    protected final WebViewAndroid mWebView;
    private final UCExtension mExtension;
    private boolean mDestroyed;

    public WebView(Context context) {
        this(context, 0);
    }

    public WebView(Context context, int coreType) {
        super(context);
        mWebView = new WebViewAndroid(context, this);
        mExtension = new UCExtension(this);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Called once the page's visual state at a posted request is drawn. */
    public abstract static class VisualStateCallback {
        public abstract void onComplete(long requestId);
    }

    /** Hears the results of a find on the page. */
    public interface FindListener {
        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }

    /** Carries the web view an app hands back for a new window (android.webkit.WebView.WebViewTransport). */
    public class WebViewTransport {
        private WebView mWebview;

        public synchronized void setWebView(WebView webview) {
            mWebview = webview;
        }

        public synchronized WebView getWebView() {
            return mWebview;
        }
    }

    /** The core type in use: 2, the system web view (SetupState's). */
    public static int getCoreType() {
        return com.uc.webview.export.internal.SetupState.getCoreType();
    }

    /** The system WebView behind this view. */
    public android.webkit.WebView getCoreView() {
        return mWebView;
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setUCWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setUCWebChromeClient(client);
    }

    public WebSettings getSettings() {
        return mWebView.getUCSettings();
    }

    public UCExtension getUCExtension() {
        return mExtension;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        mWebView.loadUrl(url, headers);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void reload() {
        mWebView.reload();
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void goForward() {
        mWebView.goForward();
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public String getOriginalUrl() {
        return mWebView.getOriginalUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    public int getProgress() {
        return mWebView.getProgress();
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback);
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        removeView(mWebView);
        mWebView.destroy();
    }

    public boolean isDestroied() {
        return mDestroyed;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        coreOnScrollChanged(l, t, oldl, oldt);
    }

    public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return coreDispatchTouchEvent(event);
    }

    public boolean coreDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
