/*
 * Links one web view, known by its hashCode, to a worker page and injects that page's scripts once
 * loading is far enough along. injectInfo names a t0 script and a t3 script, and executeInjectJs
 * tries them in that order, each gated by load flags. start copies the flags from the web view's
 * WebLoadPlugin, and ConnectorManager updates them as events arrive. Injected names are cleared so
 * that no script is evaluated twice.
 */
package com.uc.application.plworker.connector;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.loader.BundleLoader;
import com.uc.application.plworker.plugin.WebLoadPlugin;
import com.uc.application.plworker.plugin.WebLoadState;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.WebContainerManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * 1. 如果给定的 webView 已经执行了 T0Inject 或者 T3Inject, 则补偿注入
 * 2. 给定的 jsName 列表, 是否能解析出真的 jsCode, 如果能, 在 webView 的哪个时机注入
 */

public final class ConnectorNode {
    /**
     * Matches this node to web views in ConnectorManager and in the fallback search of getWebView.
     */
    int webViewHashCode;
    String pageName;
    public String group;
    String connectId;

    WebLoadState webLoadState = new WebLoadState();

    public ScriptDispatcher dispatcher;
    public InjectInfo injectInfo;
    public boolean useNewEvaluator;

    public ConnectorNode(int webViewHashCode, String pageName, String connectId, String group) {
        this.webViewHashCode = webViewHashCode;
        this.pageName = pageName;
        this.connectId = connectId;
        this.group = group;
    }

    /**
     * Weak, so the node does not keep the web view alive; getWebView searches the open containers
     * when it is cleared.
     */
    private WeakReference<NezhaWebView> webViewRef;

    public final ConnectorNode bindWebView(NezhaWebView webView) {
        webViewRef = new WeakReference<>(webView);
        return this;
    }

    /**
     * Returns the bound web view, else the first open container with the stored hashCode, or null
     * if none matches.
     */
    public final NezhaWebView getWebView() {
        NezhaWebView webView = webViewRef != null ? webViewRef.get() : null;
        if (webView == null) {
            Iterator<NezhaWebView> iterator = WebContainerManager.Holder.INSTANCE.containers.iterator();
            while (iterator.hasNext()) {
                NezhaWebView container = iterator.next();
                if (webViewHashCode == container.hashCode()) {
                    webView = container;
                    break;
                }
            }
        }
        return webView;
    }

    public final void destroy() {
        webViewRef = null;
        dispatcher = null;
    }

    public final void start() {
        NezhaWebView webView = getWebView();
        if (webView != null) {
            // 更新最新的 webLoadState
            WebLoadPlugin wp = webView.getPlugin(WebLoadPlugin.class);
            if (wp != null) {
                WebLoadState webLoadState = wp.loadState;

                // The copy keeps later updates to this node's flags from changing the plugin's
                // state, and the reverse.
                WebLoadState differentWebLoadState = new WebLoadState();
                differentWebLoadState.t3Ready = webLoadState.t3Ready;
                differentWebLoadState.t0Ready = webLoadState.t0Ready;
                differentWebLoadState.loadError = webLoadState.loadError;
                differentWebLoadState.loadFinished = webLoadState.loadFinished;
                differentWebLoadState.mUrl = webLoadState.mUrl;
                differentWebLoadState.loadStarted = webLoadState.loadStarted;
                // 浅拷贝.
                this.webLoadState = differentWebLoadState;
            }


            // injectInfo must be set before start is called, since it is dereferenced here.
            logNode("start " + injectInfo.toString());
            // 判断是否能执行, 是否已经执行过
            executeInjectJs();
        }
    }

    /**
     * Needs a non-empty t0 name, a web view, and t0Ready or t3Ready, so a node started after t3
     * still gets its t0 script. Success clears only t0JsName and leaves the t3 name pending.
     */
    void executeT0InjectJs() {
        NezhaWebView webView = getWebView();
        logNode("executeT0InjectJs"
            + " webLoadState " + webLoadState.toString()
            + " injectInfo " + (injectInfo == null ? " null " : injectInfo.toString()));
        String t0JsName = injectInfo == null ? "" : injectInfo.t0JsName;
        if (!TextUtils.isEmpty(t0JsName)
            && webView != null
            && (webLoadState.t0Ready || webLoadState.t3Ready)
            ) {
            String jsContent = BundleLoader.getResourceContent(pageName, injectInfo.t0JsName);
            evalInjectJs(webView, jsContent);
            injectInfo.t0JsName = null; // 清空已注入的 injectJs
            logNode("executeT0InjectJs.success");
        }
    }

    /**
     * Success sets the whole injectInfo to null, which also discards any t0 name that has not run
     * yet.
     */
    private void executeDomContentLoadedInjectJs() {
        NezhaWebView webView = getWebView();
        logNode("executeDomContentLoadedInjectJs"
            + " webLoadState " + webLoadState.toString()
            + " injectInfo " + (injectInfo == null ? " null " : injectInfo.toString()));
        String t3JsName = injectInfo == null ? "" : injectInfo.t3JsName;
        // 1. injectInfo.t3JsName 存在
        // 2. webView 存在
        // 3. t3Ready 或 loadFinished
        // 满足这三个条件就能执行注入了.
        if (!TextUtils.isEmpty(t3JsName)
            && webView != null
            && (webLoadState.t3Ready || webLoadState.loadFinished)
        ) {
            String jsContent = BundleLoader.getResourceContent(pageName, t3JsName);
            evalInjectJs(webView, jsContent);
            injectInfo = null; // 清空已注入的 injectJs
            logNode("executeDomContentLoadedInjectJs.success");
        }
    }

    /**
     * Replaces each [[appworker_connect_node_params]] placeholder with the URL-encoded JSON
     * holding connectId, and skips empty code. Example: id c1 gives
     * %7B%22connectId%22%3A%22c1%22%7D.
     */
    private void evalInjectJs(NezhaWebView webView, String jsCode) {
        if (!TextUtils.isEmpty(jsCode)) {
            JSONObject params = new JSONObject();
            params.put("connectId", connectId);
            try {
                jsCode = jsCode.replace("[[appworker_connect_node_params]]", URLEncoder.encode(params.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by Java, so this is not expected to run; if it did,
                // the placeholder would remain.
                e.printStackTrace();
            }
            if (useNewEvaluator) {
                webView.evaluateJavascript(jsCode, null);// 使用 newEvaluator 执行
            } else {
                webView.evaluateJavascript(jsCode, null);
            }
        }
    }

    /**
     * The order matters: the t3 step nulls injectInfo, so the t0 step must run first to get its
     * chance.
     */
    public final void executeInjectJs() {
        executeT0InjectJs();
        executeDomContentLoadedInjectJs();
    }

    /**
     * Appends the node's hashCode and connect id so that log lines from nodes sharing one web view
     * can be told apart.
     */
    void logNode(String message) {
        message = message
            + " hashCode " + hashCode()
            + " connectId " + connectId;
        ConnectorLog.logConnectorMessage("ConnectorNode", message);
    }

}
