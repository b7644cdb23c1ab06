/*
 * Base adapter that forwards NezhaWebView calls to a wrapped NezhaCoreWebView, but only while the
 * subclass reports isWebViewReady. Until then, actions are dropped silently and queries answer
 * false or null, so callers must tolerate a null settings object, title, URL or extension. Loads
 * run the subclass hook prepareLoad before handing the request to the core view. Most forwarding
 * methods are final; destroy, isDestroyed and both load methods stay overridable.
 */
package com.uc.nezha.adapter.impl;

import android.webkit.ValueCallback;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.extension.UCExtension;

import java.util.HashMap;

public abstract class AbstractWebViewAdapter implements NezhaWebView {

    /**
     * Set by subclasses; only dereferenced after isWebViewReady returns true.
     */
    protected NezhaCoreWebView webView;

    /**
     * Returned by reference from getCustomData, so callers' edits change this map directly.
     */
    protected HashMap<String, String> customData = new HashMap<>();

    @Override
    public final void addJavascriptInterface(Object ui, String name) {
        if (isWebViewReady()) {
            webView.addJavascriptInterface(ui, name);
        }
    }

    @Override
    public final boolean canGoBack() {
        if (isWebViewReady()) {
            return webView.canGoBack();
        }
        return false;
    }

    @Override
    public void destroy() {
        if (isWebViewReady()) {
            webView.destroy();
        }
    }

    @Override
    public final void evaluateJavascript(String javascript, ValueCallback<String> callback) {
        if (isWebViewReady()) {
            webView.evaluateJavascript(javascript, callback);
        }
    }

    @Override
    public final WebSettings getSettings() {
        if (isWebViewReady()) {
            return webView.getSettings();
        }
        return null;
    }

    @Override
    public final String getTitle() {
        if (isWebViewReady()) {
            return webView.getTitle();
        }
        return null;
    }

    @Override
    public final UCExtension getUCExtension() {
        if (isWebViewReady()) {
            return webView.getUCExtension();
        }
        return null;
    }

    @Override
    public final String getUrl() {
        if (isWebViewReady()) {
            return webView.getUrl();
        }
        return null;
    }

    @Override
    public final void goBack() {
        if (isWebViewReady()) {
            webView.goBack();
        }
    }

    @Override
    public boolean isDestroyed() {
        // Before the view is ready this reports false, so an adapter that never becomes ready
        // never appears destroyed.
        if (isWebViewReady()) {
            return webView.isDestroied();
        }
        return false;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (isWebViewReady()) {
            // prepareLoad runs before every load that passes the readiness check, and not at all
            // when the view is not ready.
            prepareLoad();
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (isWebViewReady()) {
            prepareLoad();
            webView.loadUrl(url);
        }
    }

    @Override
    public final void reload() {
        if (isWebViewReady()) {
            webView.reload();
        }
    }

    @Override
    public final HashMap<String, String> getCustomData() {
        return customData;
    }

    /**
     * Gate for every forwarding method here except getCustomData.
     */
    public abstract boolean isWebViewReady();

    protected abstract void prepareLoad();
}
