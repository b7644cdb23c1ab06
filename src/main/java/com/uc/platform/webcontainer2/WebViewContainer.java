/*
 * Wraps a Nezha web view as a worker container for app layers. The constructor creates the view
 * only when the core service exists, registering a JS-bridge plugin bound to the layer's window id
 * and a user-agent plugin; otherwise webView stays null and the guarded methods do nothing.
 * Loading, script evaluation, view access and destroy all delegate to that one view, and
 * attachContainer applies display and JS settings once the layer container is ready.
 */
package com.uc.platform.webcontainer2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.uc.application.plworker.applayer.api.LayerConfigItem;
import com.uc.application.plworker.applayer.impl.PenetrateWebViewContainer;
import com.uc.application.plworker.container.WorkerContainer;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.adapter.WebCoreFactory;
import com.uc.nezha.adapter.impl.NezhaCoreWebView;
import com.uc.nezha.plugin.Plugin;
import com.uc.nezha.plugin.WebPluginBuilder;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.webview.browser.BrowserWebView;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;

public final class WebViewContainer implements WorkerContainer {
    /**
     * Null when no core service was found at construction.
     */
    private NezhaWebView webView;


    public WebViewContainer(Context appContext, final LayerConfigItem windowDelegate) {
        WebCoreFactory coreService = NezhaCore.getCoreService();
        if (coreService != null) {
            IAppConfig iAppConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
            if (iAppConfig != null) {
                // Remote debugging of web contents follows the app config flag; without the config
                // the setting is left unchanged.
                BrowserWebView.setWebContentsDebuggingEnabled(iAppConfig.isU4RiVersionEnabled());
            }
            WebPluginBuilder webPluginBuilder = new WebPluginBuilder()
                    .register(WindowJsApiPlugin.class)
                    .register(UserAgentPlugin.class);
            HashMap<String, Object> pluginConfig = new HashMap<>();
            // The window id is the layer's uuid hash; WindowJsApiPlugin reads it back under
            // "windowId" to pick a per-window JS API manager.
            pluginConfig.put("windowId", windowDelegate.getUuidHash());
            // pluginParams may not exist yet, so it is created before the per-plugin config is
            // stored, keyed by plugin class.
            if (webPluginBuilder.pluginParams == null) {
                webPluginBuilder.pluginParams = new HashMap<>();
            }
            webPluginBuilder.pluginParams.put(WindowJsApiPlugin.class, pluginConfig);
            webView = coreService.createWebView(appContext, webPluginBuilder);

            // These client and chrome client overrides only call the defaults, so page events
            // behave as in a plain web view.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    super.onReceivedError(webView, i, s, s1);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                }
            });
            // A transparent background lets what lies behind the layer show through.
            webView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void loadDataWithBaseUrl(String baseUrl, String data) {
        // Non-empty data is loaded as UTF-8 HTML with baseUrl as both the base and the history
        // URL; null or empty data falls back to loading baseUrl itself.
        if (!TextUtils.isEmpty(data)) {
            webView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", baseUrl);
        } else {
            loadUrl(baseUrl);
        }
    }

    @Override
    public final String getUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    @Override
    public final void evaluateScript(String script, String evalJs) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            // The script runs without a result callback, so its return value is dropped.
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public final void fireEvent(String event, String ext) {
        // 事件不携带数据，ext 不参与
        JSONObject jsapiVo = null;
        // TextUtils.isEmpty(null) is true, so no JSONObject is built and the event is always
        // dispatched with a null payload.
        if (!TextUtils.isEmpty(null)) {
            jsapiVo = new JSONObject();
        }
        JsSdkManager.getInstance().dispatchEvent(event, jsapiVo);
    }

    @Override
    public final void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public final void attachContainer(PenetrateWebViewContainer container) {
        // Settings are applied only to an existing view, and any exception is printed and
        // swallowed. Because the cache mark is set last, it stays unchanged if an earlier step
        // throws.
        if (webView != null) {
            try {
                NezhaCoreWebView innerWebView = webView.getWebView();
                innerWebView.setBackgroundColor(Color.TRANSPARENT);
                innerWebView.setHorizontalScrollBarEnabled(false);
                WebSettings webSettings = innerWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSavePassword(false);
                container.setUseCacheMark(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final View getView() {
        return webView != null ? webView.getWebView() : null;
    }

    /**
     * When the plugin attaches, it appends the app's package name to the web view's user agent,
     * adding the version as well when app config is available.
     */
    public static class UserAgentPlugin extends Plugin {
        @Override
        public String[] getEventNames() {
            return new String[0];
        }

        @Override
        public void onAttach() {
            if (getSettings() != null) {
                String ua = getSettings().getUserAgentString();
                if (!TextUtils.isEmpty(ua)) {
                    String key = AppContext.getInstance().mContext.getPackageName();
                    IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
                    if (appConfig != null) {
                        key = key + "/" + appConfig.getAppVersion();
                    }
                    // The contains check keeps repeat attaches from appending twice; for example,
                    // package a.b with version 1.2 turns "X" into "X a.b/1.2".
                    if (!ua.contains(key)) {
                        ua += " " + key;
                        getSettings().setUserAgentString(ua);
                    }
                }
            }
        }

        @Override
        public void onDetach() {
        }
    }
}
