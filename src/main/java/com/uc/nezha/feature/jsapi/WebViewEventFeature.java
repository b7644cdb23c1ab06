/*
 * Binds a JS bridge plugin to each web view once that view's plugins are loaded. initialize
 * registers a listener with the shared Dispatcher, and the listener reacts only to the
 * container_afterLoadPlugin event. It then calls onAfterLoadPlugin, which attaches whatever
 * createPlugin returns to the view's WebJsBridge.
 */
package com.uc.nezha.feature.jsapi;

import android.text.TextUtils;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.event.Dispatcher;
import com.uc.nezha.base.event.EventListener;
import com.uc.nezha.base.event.SubscriptionSet;
import com.uc.nezha.base.slot.ValueHolder;
import com.uc.nezha.feature.Feature;
import com.uc.nezha.plugin.jsbridge.JsBridgePlugin;
import com.uc.nezha.plugin.jsbridge.UcShellPlugin;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;

public class WebViewEventFeature extends Feature {
    EventListener eventListener = new EventListener() {
        @Override
        public  <T> boolean onEvent(NezhaWebView webView, String event, ValueHolder<T> consumed, Object... args) {
            if (TextUtils.isEmpty(event)) return false;
            // Any Throwable from binding is swallowed, and every path returns false, including an
            // empty event name.
            try {
                if ("container_afterLoadPlugin".equals(event)) {
                    WebViewEventFeature.this.onAfterLoadPlugin(webView);
                }
            } catch (Throwable e) {}
            return false;
        }
    };

    @Override
    public final void initialize() {
        SubscriptionSet.Builder builder = SubscriptionSet.create();
        // Clearing first makes the subscription carry only type 0, whatever the builder started
        // with.
        builder.types.clear();
        builder.types.add(0);
        Dispatcher.InstanceHolder.getInstance().register(builder.withTags(4, "onWebViewEvent_4").withSingleTag(16).build().owner, eventListener);
    }

    @Override
    public final String[] getDependencies() {
        return new String[0];
    }

    protected void onAfterLoadPlugin(NezhaWebView webView) {
        WebJsBridge webJsBridge = webView.getPlugin(WebJsBridge.class);
        // A view without a WebJsBridge plugin gets nothing bound.
        if (webJsBridge == null) return;
        JsBridgePlugin plugin = createPlugin();
        webJsBridge.bindPlugin(plugin);
    }

    /**
     * Subclasses override this to bind a different plugin, and a fresh instance is made for each
     * view.
     */
    protected JsBridgePlugin createPlugin() {
        return new UcShellPlugin();
    }
}
