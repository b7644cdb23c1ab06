/*
 * Lets a worker attach to live NezhaWebViews held by WebContainerManager and then exchange
 * messages and scripts with them. connect and connectV2 choose WebViews by hashCode id, by the
 * "webViewTag" custom-data entry or by URL pattern. They register a ConnectorNode in
 * ConnectorManager for each, under a connect id taken from a running sequence, and return that id
 * to JavaScript. postMessage, init, evaluateJavascript and loadHTMLString look the node up by that
 * id, and disConnect removes it, so a connect call must come first. Every entry point is marked to
 * run on the UI thread, and results go back through JsFunctionRef callbacks as JSON objects whose
 * "result" is "success" or "fail".
 */
package com.uc.application.plworker.module;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.connector.ConnectorLog;
import com.uc.application.plworker.connector.ConnectorManager;
import com.uc.application.plworker.connector.ConnectorNode;
import com.uc.application.plworker.connector.InjectInfo;
import com.uc.application.plworker.connector.ScriptDispatcher;
import com.uc.application.plworker.plugin.WebLoadPlugin;
import com.uc.application.plworker.util.StringEscaper;
import com.uc.application.plworker.util.UrlMatcher;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.WebContainerManager;
import com.uc.util.base.text.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConnectModule extends WorkerModule {

    private static final String TAG = "ConnectModule";

    /**
     * 连接WebView
     *
     * @param connectInfo      连接信息
     *                         String webViewTag webview TAG
     *                         int webViewId  webview ID
     *                         String urlPattern webview url 关键字
     * @param connectCallback 连接成功/失败的回调
     *                  "result":success/fail,
     *                  "url":当前url,
     *                  "connectId":连接ID
     */
    @JSIInterface(uiThread = true)
    public void connect(JSONObject connectInfo, final JsFunctionRef connectCallback) {
        // With no connect info, the callback gets "fail" with an empty connect id and url.
        if (connectInfo == null) {
            sendConnectResult(connectCallback, "", "fail", "");
            return;
        }
        String tag = connectInfo.getString("webViewTag");
        String pattern = connectInfo.getString("urlPattern");
        // webViewId arrives as a string and becomes 0 when it is missing or cannot be parsed.
        int webviewId = NumberParser.parseInt(connectInfo.getString("webViewId"), 0);
        NezhaWebView target = null;
        WebContainerManager containers = WebContainerManager.Holder.INSTANCE;
        List<NezhaWebView> webViews = containers.containers;
        // The id, tag and URL tests are ORed, and the first match in container order wins, so only
        // one WebView is connected.
        for (NezhaWebView webView : webViews) {
            boolean matchId = webView.hashCode() == webviewId;
            String webViewTag = getWebViewTag(webView);
            // An empty tag never matches, so WebViews without a tag are not connected just because
            // the request also has no tag.
            boolean matchTag = !TextUtils.isEmpty(webViewTag) && TextUtils.equals(webViewTag, tag);
            if (matchId || matchTag || UrlMatcher.matchesPattern(webView.getUrl(), pattern) ) {
                target = webView;
                break;
            }
        }
        if (target != null) {
            ConnectorManager.getInstance();
            String connectID = String.valueOf(ConnectorManager.nextSequence());
            // No existing-connector check is made here, so calling connect again for the same
            // WebView registers another node under a new id.
            ConnectorManager.getInstance().register(connectID, new ConnectorNode(
                target.hashCode(), pageName, connectID, workerId)
                .bindWebView(target));
            sendConnectResult(connectCallback, connectID, "success", target.getUrl());
        } else {
            sendConnectResult(connectCallback, "", "fail", "");
        }
    }

    /**
     * Returns "" when the WebView has no custom data and null when it has no "webViewTag" entry;
     * both fail the isEmpty test.
     */
    private static String getWebViewTag(NezhaWebView webView) {
        HashMap<String, String> params = webView.getCustomData();
        if (params == null) {
            return "";
        }
        return params.get("webViewTag");
    }

    /**
     * 连接WebView
     *
     * @param connectInfo      连接信息
     *                         String webViewTag webview TAG
     *                         int webViewId  webview ID
     *                         String urlPattern webview url 关键字
     * @param connectCallback 连接成功/失败的回调
     *                  "result":success/fail,
     *                  "data":连接列表，每项含url、connectId、status
     * @param evalCallback  注入javaScript执行结果的回调
     */
    @JSIInterface(uiThread = true)
    public void connectV2(JSONObject connectInfo, final JsFunctionRef connectCallback,
            final JsFunctionRef evalCallback) {
        if (connectInfo == null) {
            sendArrayResult(connectCallback, new JSONArray(), "fail");
            return;
        }
        String tag = connectInfo.getString("webViewTag");
        String pattern = connectInfo.getString("urlPattern");
        int webviewId = NumberParser.parseInt(connectInfo.getString("webViewId"), 0);
        WebContainerManager containers = WebContainerManager.Holder.INSTANCE;
        List<NezhaWebView> webViews = containers.containers;

        //webView目标
        List<NezhaWebView> connectTargets = new ArrayList<>();
        // Unlike connect, every matching WebView is collected, except those that already have a
        // connector for this worker and page.
        for (NezhaWebView webView : webViews) {
            boolean matchId = webView.hashCode() == webviewId;
            String webViewTag = getWebViewTag(webView);
            boolean matchTag = !TextUtils.isEmpty(webViewTag) && TextUtils.equals(webViewTag, tag);
            if (matchId || matchTag || UrlMatcher.matchesPattern(webView.getUrl(), pattern)) {
                int hashCode = webView.hashCode();
                if (!ConnectorManager.getInstance().hasConnector(workerId, pageName, hashCode)) {
                    connectTargets.add(webView);
                }
            }
        }

        // When every match is already connected, or none matches, the callback gets "fail" with an
        // empty array.
        if (!connectTargets.isEmpty()) {
            JSONArray array = new JSONArray();
            for (NezhaWebView webView: connectTargets) {
                ConnectorManager.getInstance();
                String connectID = String.valueOf(ConnectorManager.nextSequence());
                ConnectorManager connectorManager = ConnectorManager.getInstance();
                int webviewHashCode = webView.hashCode();
                ConnectorNode connectorNode = new ConnectorNode(webviewHashCode, pageName, connectID, workerId)
                                    .bindWebView(webView);
                // This dispatcher reports injected-script results through evalCallback; a later
                // init call replaces it.
                connectorNode.dispatcher = new ScriptDispatcher(connectID, evalCallback);
                connectorManager.register(connectID, connectorNode);

                WebLoadPlugin loadPlugin = webView.getPlugin(WebLoadPlugin.class);
                // "loading" only when the load plugin reports a started but unfinished load;
                // otherwise, including when there is no plugin, "start".
                final String status = loadPlugin != null && loadPlugin.loadState.loadStarted && !loadPlugin.loadState.loadFinished ? "loading" : "start";
                JSONObject entry = new JSONObject();
                HashMap<String, String> params = webView.getCustomData();
                if (params != null && params.size() > 0) {
                    // Custom data is copied first, so custom keys named url, connectId or status
                    // are overwritten below.
                    entry.putAll(params);
                }
                entry.put("url", webView.getUrl());
                entry.put("connectId", connectID);
                entry.put("status", status);
                array.add(entry);
            }
            sendArrayResult(connectCallback, array, "success");
        } else {
            sendArrayResult(connectCallback, new JSONArray(), "fail");
        }
    }

    /**
     * 消息通信，发送
     */
    @JSIInterface(uiThread = true)
    public void postMessage(String connectID, String msgData) {
        ConnectorManager connectorManager = ConnectorManager.getInstance();
        ConnectorNode connector = connectorManager.getConnector(connectID);
        if (connector != null && connector.getWebView() != null) {
            NezhaWebView webView = connector.getWebView();
            // The message is escaped because it is embedded in a single-quoted JavaScript literal,
            // e.g. PLWorker.onMessage('<escaped data>','7').
            String data = StringEscaper.escape(msgData);
            if (connector.useNewEvaluator) {
                webView.evaluateJavascript(String.format("PLWorker.onMessage('%s','%s');",data, connectID), null);
            } else {
                webView.evaluateJavascript(String.format("PLWorker.onMessage('%s','%s');",data, connectID), null);
            }
        }
    }

    /**
     * 初始化注入配置
     *
     * @param connectID       连接ID
     * @param options 注入配置项
     *                domContentLoaded: t3插件对应的javascript 名称
     *                t0: t0插件对应的javascript 名称
     *                executeInAllFrame: 是否使用新的javascript执行接口
     * @param callback 注入结果回调
     */
    @JSIInterface(uiThread = true)
    public void init(String connectID, JSONObject options, JsFunctionRef callback) {
        ConnectorManager connectorManager = ConnectorManager.getInstance();
        ConnectorNode connector = connectorManager.getConnector(connectID);
        ConnectorLog.logConnectorMessage(TAG, "init " + connectID + " initOptions "
                + (options == null ? " " : options.toString()));
        // An unknown connect id gets a reply with the id and an empty data object, and nothing is
        // started.
        if (connector == null) {
            if (callback != null) {
                JSONObject entity = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    entity.put("connectId", connectID);
                    entity.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.callFunction(entity);
                }
            }
            Log.error(TAG, "init error");
            return;
        }
        // options must be non-null from here; "domContentLoaded" supplies t3JsName and "t0"
        // supplies t0JsName.
        String t3JsName = options.getString("domContentLoaded");
        String t0JsName = options.getString("t0");
        // A missing or null "executeInAllFrame" gives false.
        boolean useNew = options.getBoolean("executeInAllFrame") == Boolean.TRUE;
        InjectInfo injectInfo = new InjectInfo();
        injectInfo.t3JsName = t3JsName;
        injectInfo.t0JsName = t0JsName;
        connector.useNewEvaluator = useNew;
        connector.injectInfo = injectInfo;
        connector.dispatcher = new ScriptDispatcher(connectID, callback);
        // start is called only after the injection names, evaluator flag and dispatcher have been
        // set on the node.
        connector.start();
    }

    /**
     * 解除连接
     *
     * @param connectID 连接ID
     */
    @JSIInterface(uiThread = true)
    public void disConnect(String connectID) {
        ConnectorManager connectorManager = ConnectorManager.getInstance();
        connectorManager.unregister(connectID);
    }

    @JSIInterface(uiThread = true)
    public void evaluateJavascript(String connectID, String script, JsFunctionRef plwFunction) {
        ConnectorManager connectorManager = ConnectorManager.getInstance();
        ConnectorNode connector = connectorManager.getConnector(connectID);
        if (connector != null && connector.getWebView() != null) {
            // An empty script is skipped; the evaluation result only reaches the local
            // ValueCallback.
            if (!TextUtils.isEmpty(script)) {
                connector.getWebView().evaluateJavascript(script, new ValueCallback() {
                    @Override
                    public final void onReceiveValue(Object str) {
                        new StringBuilder("onReceiveValue: ").append((String) str);
                    }
                });
            }
        }
        new StringBuilder("evaluateJavascript() called with: connectId = [").append(connectID)
            .append("], script = [").append(script).append("], plwFunction = [").append(plwFunction)
            .append("]");
    }

    @JSIInterface(uiThread = true)
    public void loadHTMLString(String connectID, JSONObject params, JsFunctionRef callback) {
        ConnectorManager connectorManager = ConnectorManager.getInstance();
        ConnectorNode connector = connectorManager.getConnector(connectID);
        // Requires a known connector with a WebView and non-null params; otherwise the callback
        // gets "fail" with "Invalid params".
        if (connector != null && connector.getWebView() != null && params != null) {
            NezhaWebView webView = connector.getWebView();
            String htmlString = params.getString("htmlString");
            String baseURL = params.getString("baseURL");
            // baseURL is used both as the base for relative links and as the history URL, and the
            // page is loaded as UTF-8 text/html.
            webView.loadDataWithBaseURL(baseURL, htmlString, "text/html", "UTF-8", baseURL);
            // Success is reported as soon as the load is requested, not when the page finishes
            // loading.
            sendResult(callback, "success", "");
        } else {
            sendResult(callback, "fail", "Invalid params");
        }
    }

    /**
     * Any exception while building or calling back, including a null callback, is caught and
     * printed, so a failed reply never reaches the JavaScript caller.
     */
    private static void sendResult(JsFunctionRef callback, String result, String errorMsg) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("result", result);
            obj.put("errorMsg",errorMsg);
            callback.callFunction(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendArrayResult(JsFunctionRef callback, JSONArray array, String result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", result);
            obj.put("data", array);
            callback.callFunction(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged after the call, so the reply is recorded even when the callback threw.
        ConnectorLog.logConnectorMessage(TAG, obj.toString());
    }

    private static void sendConnectResult(JsFunctionRef callback, String connectID, String result, String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("connectId", connectID);
            obj.put("result", result);
            obj.put("url", url);
            callback.callFunction(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As with the array result, the reply is logged whether or not the callback succeeded.
        ConnectorLog.logConnectorMessage(TAG, obj.toString());
    }
}
