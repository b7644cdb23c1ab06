/*
 * Holds process-wide JS SDK state behind one lazily created instance: API names mapped to handler
 * factories, an authenticator and an executor installed from outside, and one JSApiManager per
 * bridge interface. A lookup by bridge reuses its manager while it is alive and builds a new one
 * otherwise. Each map has its own lock.
 */
package com.uc.base.jssdk;

import com.uc.base.jssdk.handler.JsSdkHandlerFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Process-wide registry of the JS SDK: which handler factory serves which API name, who checks a
 * page's access and who runs the handlers, and one JSApiManager per web view bridge.
 */
public final class JsSdkManager {
    private final Map<String, JsSdkHandlerFactory> handlerFactories = new HashMap<>();
    /**
     * Bridges are weak keys and managers weak values, so a manager held nowhere else can be
     * collected while its bridge lives; getJsApiManager then builds a fresh one.
     */
    private final Map<IJsApiInterface, WeakReference<JSApiManager>> managers = new WeakHashMap<>();
    private IJSApiAuth apiAuth;
    private IJsApiExecute jsApiExecute;

    private JsSdkManager() {
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is made lazily and
     * once.
     */
    private static final class Holder {
        private static final JsSdkManager INSTANCE = new JsSdkManager();
    }

    public static JsSdkManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setApiAuth(IJSApiAuth apiAuth) {
        this.apiAuth = apiAuth;
    }

    public void setJsApiExecute(IJsApiExecute jsApiExecute) {
        this.jsApiExecute = jsApiExecute;
    }

    IJsApiExecute getJsApiExecute() {
        return jsApiExecute;
    }

    /** A later registration of a name replaces the earlier one. */
    public void registeJsSdkHandler(String[] apiNames, JsSdkHandlerFactory factory) {
        if (apiNames == null || factory == null) {
            return;
        }
        synchronized (handlerFactories) {
            for (String name : apiNames) {
                handlerFactories.put(name, factory);
            }
        }
    }

    JsSdkHandlerFactory getHandlerFactory(String apiName) {
        synchronized (handlerFactories) {
            return handlerFactories.get(apiName);
        }
    }

    /** Without an authenticator no page may call an API. */
    public boolean checkAuth(String apiName, String originUrl, String token) {
        // The field is read once, so a setApiAuth in between cannot split the null check and the
        // call. The authenticator takes the url first, then the name.
        IJSApiAuth auth = apiAuth;
        return auth != null && auth.checkAuth(originUrl, apiName, token);
    }

    public JSApiManager getJsApiManager(IJsApiInterface jsInterface) {
        return getJsApiManager(jsInterface, -1);
    }

    /**
     * windowId is used only when a manager is built; a live manager keeps the windowId it was made
     * with.
     */
    public JSApiManager getJsApiManager(IJsApiInterface jsInterface, int windowId) {
        synchronized (managers) {
            WeakReference<JSApiManager> ref = managers.get(jsInterface);
            JSApiManager manager = ref != null ? ref.get() : null;
            if (manager == null) {
                manager = new JSApiManager(this, jsInterface, windowId);
                managers.put(jsInterface, new WeakReference<>(manager));
            }
            return manager;
        }
    }

    /** Sends the event to every page that has a bridge. */
    public void dispatchEvent(String event, JSONObject data) {
        // Live managers are copied under the lock and the events are sent after it is released, so
        // sendEvent never runs with managers locked.
        List<JSApiManager> all;
        synchronized (managers) {
            all = new ArrayList<>();
            for (WeakReference<JSApiManager> ref : managers.values()) {
                JSApiManager manager = ref.get();
                if (manager != null) {
                    all.add(manager);
                }
            }
        }
        for (JSApiManager manager : all) {
            manager.sendEvent(event, data);
        }
    }
}
