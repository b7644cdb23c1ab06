/*
 * Declares the handle callers use for one web container. It exposes the underlying core view, a
 * free-form string map for caller data, placement into a parent ViewGroup, script and page
 * loading, navigation and lifecycle calls. Because it extends WebViewListener, each container can
 * also be told when the kernel becomes ready or fails, and WebCoreService queues new containers
 * that way until the kernel loads.
 */
package com.uc.nezha.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.uc.nezha.plugin.Plugin;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.UCExtension;

import java.util.HashMap;

public interface NezhaWebView extends WebViewListener {

    /**
     * Receives the container when it is destroyed.
     */
    interface WebContainerListener {
        void onDestroy(NezhaWebView view);
    }

    /**
     * Returns the concrete core view, giving access to methods beyond this interface.
     */
    com.uc.nezha.adapter.impl.NezhaCoreWebView getWebView();

    HashMap<String, String> getCustomData();

    void addViewAt(ViewGroup root, int index, ViewGroup.LayoutParams layoutParams);

    void addView(ViewGroup root, ViewGroup.LayoutParams layoutParams);

    void addJavascriptInterface(Object ui, String name);

    <T extends Plugin> T getPlugin(Class<T> pClass);

    boolean canGoBack();

    void destroy();

    void evaluateJavascript(String javascript, ValueCallback<String> callback);

    void loadJavascript(String script);

    void evaluateJavascriptInAllFrame(String script);

    Context getContext();

    WebSettings getSettings();

    String getTitle();

    UCExtension getUCExtension();

    String getUrl();

    void goBack();

    boolean isDestroyed();

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    void reload();

    void setWebChromeClient(WebChromeClient webChromeClient);

    void setWebViewClient(WebViewClient webViewClient);
}
