/*
 * Keeps one process-wide registry of ConnectorNode objects keyed by connect id, and routes web
 * view events to them. Nodes are matched to a web view by its hashCode, not by reference.
 * dispatchWebViewEvent and notifyLifeCycle update a node's load state and trigger script
 * injection, and notifyLifeCycle also forwards an EVT_Web_Action_Notify event to the node's
 * dispatcher. Because the constructor registers the manager as a destroy listener, onDestroy can
 * notify and remove the nodes bound to a destroyed web view, while destroyByGroup removes nodes by
 * group.
 */
package com.uc.application.plworker.connector;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.Log;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.WebContainerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理所有 ConnectorNode, 以 connectId 为 key.
 */

public final class ConnectorManager implements NezhaWebView.WebContainerListener {

    /**
     * 全局的单例
     */
    static final class SingletonHolder {
        /**
         * Built the first time getInstance loads the holder class, so the constructor's listener
         * registration happens once.
         */
        public static final ConnectorManager INSTANCE = new ConnectorManager();
    }

    public static ConnectorManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * key:      connectId
     * value:    ConnectNode
     * 用 ConcurrentHashMap, 而不是 WeakHashMap.
     */
    public final Map<String, ConnectorNode> connections = new ConcurrentHashMap<>();

    private ConnectorManager() {
        // 监听容器销毁的回调, 关闭 webView, 注销 Connector
        WebContainerManager.Holder.INSTANCE.destroyListeners.add(this);
    }

    public final ConnectorNode getConnector(String connectId) {
        return connections.get(connectId);
    }

    /**
     * Shared counter for nextSequence; it starts at 0 and is never reset.
     */
    private static int sequence = 0;

    /**
     * Returns the current value and then increments it, so the first call yields 0, the next 1,
     * and so on.
     */
    public static int nextSequence() {
        return sequence ++;
    }

    /**
     * Replaces any node already stored under the same connectId.
     */
    public final void register(String connectId, ConnectorNode node) {
        connections.put(connectId, node);
    }

    /**
     * Returns the removed node, or null if nothing was registered under that id.
     */
    public final ConnectorNode unregister(String connectId) {
        return connections.remove(connectId);
    }

    /**
     * Scans every node, since several connect ids may share one web view, and acts only on nodes
     * whose stored hash matches. Event 5 marks t0 ready and tries the t0 script; event 8 marks t3
     * ready and runs both injection steps. Other event codes, and eventInfo that is not a Map, are
     * ignored.
     */
    public final void dispatchWebViewEvent(int webViewHashCode, int event, Object eventInfo) {
        // 拿到对应 webView 的 node, 如果存在, 执行.
        for (Map.Entry<String, ConnectorNode> entry : connections.entrySet()) {
            ConnectorNode node = entry.getValue();
            if (node.webViewHashCode == webViewHashCode) {
                // 5: t0 事件, 8: t3 事件
                switch (event) {
                    case 5: {
                        if (eventInfo instanceof Map) {
                            String url = (String)((Map)eventInfo).get("url");
                            node.logNode("onWebViewEvent.t0: " + url + " webLoadState " + node.webLoadState.mUrl);
                            node.webLoadState.t0Ready = true;
                            node.executeT0InjectJs();
                        }
                        break;
                    }
                    case 8: {
                        if (eventInfo instanceof Map) {
                            String url = (String)((Map)eventInfo).get("url");
                            node.logNode("onWebViewEvent.t3: " + url + " webLoadState " + node.webLoadState.mUrl);
                            // Example: tracked url "a" and event url "b" leave t3Ready unchanged,
                            // so a t3 event for a different url cannot trigger injection.
                            if (TextUtils.equals(url, node.webLoadState.mUrl)) {
                                node.logNode("executeT3InjectJs.t3: " + url);
                                node.webLoadState.t3Ready = true;
                                node.executeInjectJs();
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * For each node on the given web view, first updates load state from the action, then sends
     * the event to its dispatcher, including for actions such as onWebViewDestroy that match no
     * case.
     */
    public final void notifyLifeCycle(final int webViewHashCode, final String url, final String action) {
        for (Map.Entry<String, ConnectorNode> entry : connections.entrySet()) {
            ConnectorNode node = entry.getValue();
            if (node.webViewHashCode == webViewHashCode) {
                node.logNode("lifeCycleNotify: " + url + " type " + action + " webLoadState.url " + node.webLoadState.mUrl);

                switch (action) {
                    case "onPageFinished": {
                        // An empty tracked url counts as a match, so a node that never saw
                        // onUrlChange is still marked finished.
                        if (TextUtils.equals(url, node.webLoadState.mUrl) || TextUtils.isEmpty(node.webLoadState.mUrl)) {
                            // 一样, 就标记都好了.
                            node.webLoadState.markLoadFinished();
                            node.executeInjectJs();
                        }
                        break;
                    }
                    case "onUrlChange": {
                        // A new url restarts load tracking and drops pending script names, so
                        // scripts queued for the old url are not injected into the new page.
                        node.webLoadState.startLoad(url);
                        node.injectInfo = null;
                        break;
                    }
                }

                JSONObject event = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    NezhaWebView webView = node.getWebView();
                    // Custom data goes in first, so the url, connectId and action put afterwards
                    // override keys of the same name.
                    if (webView != null && webView.getCustomData() != null && webView.getCustomData().size() > 0) {
                        data.putAll(webView.getCustomData());
                    }
                    event.put("event", "EVT_Web_Action_Notify");
                    data.put("url", url);
                    data.put("connectId", node.connectId);
                    data.put("action", action);
                    event.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.debug("ConnectorManager", "notifyLifeCycleToWorker: " + event);
                // A destroyed node has a null dispatcher, so its event is dropped here.
                if (node.dispatcher != null) {
                    node.dispatcher.dispatch(event);
                }
            }
        }
    }

    @Override
    public final void onDestroy(final NezhaWebView webView) {
        if (webView == null) {
            return;
        }
        final int hashCode = webView.hashCode();
        // The url is read once, before any node is destroyed, and passed to each notification.
        final String url = webView.getUrl();
        List<String> connectorIds = new ArrayList<>();
        for (Map.Entry<String, ConnectorNode> entry : connections.entrySet()) {
            String connectId = entry.getKey();
            ConnectorNode node = entry.getValue();
            if (node.webViewHashCode == hashCode) {
                connectorIds.add(connectId);
            }
        }
        if (connectorIds.size() > 0) {
            // Each pass notifies every node still bound to the hash, then removes one. Example:
            // nodes A and B on one view: pass one notifies A and B and removes A, pass two
            // notifies B and removes B.
            for (String connectId : connectorIds) {
                // 1. lifeCycleNotify
                notifyLifeCycle(hashCode, url, "onWebViewDestroy"); // 通知到 appworker
                // 2. destroy connectNode
                ConnectorNode node = unregister(connectId);
                if (node != null) {
                    node.destroy();
                }
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null group removes the nodes created with a
     * null group.
     */
    public final void destroyByGroup(String group) {
        List<String> connectorIds = new ArrayList<>();
        for (Map.Entry<String, ConnectorNode> entry : connections.entrySet()) {
            String connectId = entry.getKey();
            ConnectorNode node = entry.getValue();
            if (TextUtils.equals(group, node.group)) {
                node.destroy();
                connectorIds.add(connectId);
            }
        }
        if (connectorIds.size() > 0) {
            for (String connectId : connectorIds) {
                unregister(connectId);
            }
        }
    }

    /**
     * True on the first node whose group, pageName and web view hash all match; null strings match
     * only null.
     */
    public final boolean hasConnector(String group, String pageName, int webViewHashCode) {
        boolean has = false;
        for (Map.Entry<String, ConnectorNode> entry : connections.entrySet()) {
            ConnectorNode node = entry.getValue();
            if (TextUtils.equals(group, node.group)
                && TextUtils.equals(pageName, node.pageName)
                && node.webViewHashCode == webViewHashCode) {
                has = true;
                break;
            }
        }
        return has;
    }


}
