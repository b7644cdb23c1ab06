/*
 * Attaches to a Nezha web view and turns its navigation, page-load, engine and error events into
 * updates of a shared WebLoadState, plus lifecycle notifications that go out through
 * ConnectorManager tagged with an id taken from the web view. onAttach registers five listeners
 * and keeps a reference to each, so that onDetach can unbind the very same instances. It also
 * exposes a "PLWorker" JavaScript object: postMessage forwards page messages to the view's
 * PLWPlugin, and postMessageWithId routes them to a connector looked up by id. loadState is reset
 * whenever a new network URL starts loading, so its flags describe only the current navigation.
 */
package com.uc.application.plworker.plugin;

import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.JsMessageBridge;
import com.uc.application.plworker.connector.ConnectorManager;
import com.uc.application.plworker.connector.ConnectorNode;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.listener.NavigationBridge;
import com.uc.nezha.base.listener.PageLoadBridge;
import com.uc.nezha.base.listener.WebChromeBridge;
import com.uc.nezha.base.listener.WebViewCallbackListener;
import com.uc.nezha.base.listener.WebViewClientBridge;
import com.uc.nezha.plugin.Plugin;
import com.uc.webview.export.WebView;

public class WebLoadPlugin extends Plugin {

    /**
     * Public and written from the listener callbacks; readers see the flags of the latest
     * navigation that urlLoading started.
     */
    public WebLoadState loadState = new WebLoadState();

    private JsMessageBridge jsBridge;
    private WebViewCallbackListener.WebViewCallback callbackListener;
    private PageLoadBridge.PageLoadListener pageLoadListener;
    private WebViewClientBridge.WebViewClientListener clientListener;


    /**
     * Created together with the plugin, so the instance passed to getListener in onAttach is the
     * same one later passed to unbind in onDetach.
     */
    private NavigationBridge.NavigationListener urlListener = new NavigationBridge.NavigationListener() {

        @Override
        public void urlLoading(String s) {
            // URLUtil.isNetworkUrl accepts only http and https, so other schemes such as about:
            // neither reset the load state nor notify connectors.
            if (URLUtil.isNetworkUrl(s)) {
                // Clears every flag, including t0Ready and t3Ready, before recording the new URL.
                loadState.startLoad(s);
                ConnectorManager.getInstance().notifyLifeCycle(getWebViewId(), s, "onUrlLoading");
                new StringBuilder("onUrlLoading: ")
                        .append(s);
            }
        }

        @Override
        public void goBack(String s, String s1) {
            // Back and forward navigations are reported with the first argument as the URL, but
            // they do not reset loadState.
            ConnectorManager.getInstance().notifyLifeCycle(getWebViewId(), s, "onGoBack");

        }

        @Override
        public void goForward(String s, String s1) {
            ConnectorManager.getInstance().notifyLifeCycle(getWebViewId(), s, "onGoForward");

        }
    };


    private WebChromeBridge.WebChromeListener titleListener = new WebChromeBridge.WebChromeListener() {

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

    };

    @Override
    public void onAttach() {
        NezhaCore.getService(NavigationBridge.class).getListener(getWebView(), urlListener);
        NezhaCore.getService(WebChromeBridge.class).getListener(getWebView(), titleListener);

        NezhaCore.getService(WebViewCallbackListener.class).getListener(getWebView(),
                callbackListener = new WebViewCallbackListener.WebViewCallback() {
                    @Override
                    public void onWebViewEvent(WebView webView, int event, Object state) {
                        // 5 marks the T0 inject point, 8 the T3 inject point
                        switch (event) {
                            case 5:
                                loadState.t0Ready = true;
                                new StringBuilder("executeT0InjectJs.onWebViewEvent: ")
                                        .append(webView.getUrl());
                                break;
                            case 8:
                                loadState.t3Ready = true;
                                new StringBuilder("executeT3InjectJs.onWebViewEvent: ")
                                        .append(webView.getUrl());
                                break;
                        }

                        // Every event is forwarded, not only 5 and 8, and the flags are updated
                        // first, so a connector that reacts to event 5 already sees t0Ready as
                        // true.
                        ConnectorManager.getInstance().dispatchWebViewEvent(getWebViewId(), event, state);
                    }
                });


        NezhaCore.getService(PageLoadBridge.class).getListener(getWebView(), pageLoadListener = new PageLoadBridge.PageLoadListener() {
            @Override
            public void onPageStarted(String s) {
                new StringBuilder("onPageStart:").append(s);
                // Sets the URL and loadStarted without calling reset, so flags set since
                // urlLoading, such as t0Ready, carry over into the page start.
                loadState.mUrl = s;
                loadState.loadStarted = true;

                ConnectorManager.getInstance().notifyLifeCycle(getWebViewId(), s, "onPageStarted");
            }

            @Override
            public void onPageFinished(String s) {
                new StringBuilder("onPageFinished:").append(s);
                // Only sets loadFinished, so a loadError set by an earlier error stays true.
                loadState.markLoadFinished();
                ConnectorManager.getInstance().notifyLifeCycle(getWebViewId(), s, "onPageFinished");
            }
        });

        NezhaCore.getService(WebViewClientBridge.class).getListener(getWebView(),
                clientListener = new WebViewClientBridge.WebViewClientListener() {
                    @Override
                    public void onReceivedError(WebView webView) {
                        // Clears loadFinished so that an error arriving after onPageFinished
                        // leaves the state marked failed rather than finished.
                        loadState.loadFinished = false;
                        loadState.loadError = true;
                        // A null webView is reported with an empty URL.
                        String url = webView == null ? "" : webView.getUrl();
                        ConnectorManager.getInstance().notifyLifeCycle(getWebViewId(), url, "onReceivedError");
                    }
                });

        // The bridge is built once and reused across repeated onAttach calls, while
        // addJavascriptInterface is still called on every attach.
        if (jsBridge == null) {
            jsBridge = new JsMessageBridge() {

                @JavascriptInterface
                @JSIInterface
                @com.uc.webview.export.JavascriptInterface
                public void postMessage(String message) {
                    // Reads the plugin's webView field instead of calling getWebView(); nothing is
                    // sent when that field is null or the view has no PLWPlugin.
                    if (WebLoadPlugin.this.webView != null) {
                        PLWPlugin plugin = WebLoadPlugin.this.webView.getPlugin(PLWPlugin.class);
                        if (plugin != null) {
                            plugin.postMessageToWorker(message);
                        }
                    }
                }

                @JavascriptInterface
                @JSIInterface
                @com.uc.webview.export.JavascriptInterface
                public void postMessageWithId(String id, String message) {
                    // A message for an unknown id, or for a connector without a dispatcher, is
                    // dropped without any notice.
                    ConnectorNode connector = ConnectorManager.getInstance().getConnector(id);
                    if (connector != null && connector.dispatcher != null) {
                        connector.dispatcher.dispatch(message);
                    }
                }
            };
        }
        addJavascriptInterface(jsBridge, "PLWorker");
    }

    private int getWebViewId() {
        NezhaWebView view = getWebView();
        // The web view's hashCode serves as its id in every ConnectorManager call, and the id is 0
        // when there is no view.
        return (view != null) ? view.hashCode() : 0;
    }


    @Override
    public void onDetach() {
        NezhaCore.getService(NavigationBridge.class).unbind(getWebView(), urlListener);
        NezhaCore.getService(WebChromeBridge.class).unbind(getWebView(), titleListener);
        NezhaCore.getService(WebViewCallbackListener.class).unbind(getWebView(), callbackListener);
        NezhaCore.getService(PageLoadBridge.class).unbind(getWebView(), pageLoadListener);
        NezhaCore.getService(WebViewClientBridge.class).unbind(getWebView(), clientListener);
    }

    @Override
    public String[] getEventNames() {
        return new String[0];
    }

}
