/*
 * Adapts a lazily created NezhaCoreWebView into a container that can be used before the browser
 * core is ready. Until onCoreReady builds the web view, loadUrl, loadDataWithBaseURL and addViewAt
 * are queued as WebViewAction objects. onCoreReady then applies settings, attaches the client
 * delegates, creates and attaches plugins from the WebPluginBuilder, and replays the queue in call
 * order. Plugins are held one per concrete class in pluginMap, and prepareLoad installs an
 * injection provider that merges their JS bridges into a script block. destroy detaches plugins,
 * detaches the view from its parent, drops queued work and destroys the web view. Navigation
 * callbacks from the core view are forwarded to the event listener.
 */
package com.uc.nezha.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.adapter.impl.action.AddViewAction;
import com.uc.nezha.adapter.impl.action.LoadAction;
import com.uc.nezha.adapter.impl.action.WebViewAction;
import com.uc.nezha.base.WebContainerManager;
import com.uc.nezha.base.slot.Slot16;
import com.uc.nezha.base.slot.UiEventHandler;
import com.uc.nezha.base.slot.Slot8;
import com.uc.nezha.base.slot.WebEventHandler;
import com.uc.nezha.base.slot.Slot1;
import com.uc.nezha.plugin.Plugin;
import com.uc.nezha.plugin.PluginFactory;
import com.uc.nezha.plugin.WebPluginBuilder;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.UCExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebContainerView extends AbstractWebViewAdapter implements NezhaCoreWebView.NavigationListener {

    /**
     * Holds the clients and interceptors set before the web view exists; onCoreReady attaches them
     * to the web view.
     */
    protected ClientDelegates clientRegistry;
    private Context mContext;
    private WebPluginBuilder pluginConfig;
    /**
     * Volatile because it is read from several entry points; once true, every load and JavaScript
     * call returns early and onCoreReady does nothing.
     */
    private volatile boolean mIsDestroyed = false;

    /**
     * Keyed by each plugin's concrete class, so at most one plugin per class is attached; a
     * ConcurrentHashMap, iterated by the JS injection provider.
     */
    Map<Class<? extends Plugin>, Plugin> pluginMap;

    /**
     * When a plugin config is present, this must be set before onCoreReady runs, because that
     * method dispatches "container_afterLoadPlugin" through it without a null check.
     */
    public Slot16 eventDispatcher;
    private Slot8 eventListener;

    public NezhaWebView.WebContainerListener destroyListener;
    private boolean pendingFlag = false;

    private boolean useSingleCore = false;

    private boolean needsExtensionInit = true;

    /**
     * Created on the first queued action and emptied after replay or on destroy.
     */
    private List<WebViewAction> pendingActions = null;

    /**
     * Stays -1 with the three-argument constructor; onCoreReady uses it only when it is greater
     * than zero and single-core mode is off.
     */
    private int coreType = -1;

    public WebContainerView(Context context, WebPluginBuilder config, boolean singleCore) {
        this.mContext = context;
        this.pluginConfig = config;
        this.useSingleCore = singleCore;
        this.clientRegistry = new ClientDelegates(this);
        this.pluginMap = new ConcurrentHashMap();
    }

    public WebContainerView(Context context, WebPluginBuilder config, boolean singleCore, int cType) {
        this.mContext = context;
        this.pluginConfig = config;
        this.useSingleCore = singleCore;
        this.clientRegistry = new ClientDelegates(this);
        this.pluginMap = new ConcurrentHashMap();
        this.coreType = cType;
    }


    @Override
    public final Context getContext() {
        return this.mContext;
    }

    public final void setLoadCallback(Slot1 callback) {
        this.clientRegistry.webViewClientInterceptor = callback;
    }

    public final void setNavigationCallback(WebEventHandler callback) {
        this.clientRegistry.webChromeClientInterceptor = callback;
    }

    public final void setErrorCallback(UiEventHandler callback) {
        this.clientRegistry.browserClientInterceptor = callback;
    }

    /**
     * The same listener is both the target of the navigation callbacks below and the URL-loading
     * interceptor in the client registry.
     */
    public final void setEventListener(Slot8 listener) {
        this.eventListener = listener;
        this.clientRegistry.urlLoadingInterceptor = listener;
    }

    @Override
    public final void setWebViewClient(WebViewClient client) {
        this.clientRegistry.webViewClient = client;
    }

    @Override
    public final void setWebChromeClient(WebChromeClient client) {
        this.clientRegistry.webChromeClient = client;
    }

    @Override
    public final boolean isDestroyed() {
        return this.mIsDestroyed;
    }

    /**
     * Unlike loadUrl, this is not queued: a script sent before the web view is ready is dropped.
     */
    @Override
    public final void loadJavascript(String script) {
        if (this.mIsDestroyed) {
            return;
        }
        if (isWebViewReady()) {
            this.webView.loadUrl(script);
        }
    }

    @Override
    public final void evaluateJavascriptInAllFrame(String script) {
        if (this.mIsDestroyed) {
            return;
        }
        // Also dropped when not ready; the null argument means no result callback is registered.
        if (isWebViewReady()) {
            UCExtension extension = this.webView.getUCExtension();
            extension.evaluateJavascriptInAllFrame(script, null);
        }
    }

    @Override
    public final void loadUrl(String url) {
        if (this.mIsDestroyed) {
            return;
        }
        // Before the web view is ready, the URL is saved with the type marker 1 and replayed by
        // onCoreReady; after destroy it is neither loaded nor queued.
        if (isWebViewReady()) {
            super.loadUrl(url);
        } else {
            LoadAction action = new LoadAction();
            action.putParam("type", 1);
            action.putParam("url", url);
            addPendingAction(action);
        }
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (this.mIsDestroyed) {
            return;
        }
        if (isWebViewReady()) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } else {
            LoadAction action = new LoadAction();
            action.putParam("type", 4);
            action.putParam("data", data);
            action.putParam("baseUrl", baseUrl);
            action.putParam("mimeType", mimeType);
            action.putParam("encoding", encoding);
            action.putParam("historyUrl", historyUrl);
            addPendingAction(action);
        }
    }

    @Override
    public final NezhaCoreWebView getWebView() {
        return this.webView;
    }

    @Override
    public final void addView(ViewGroup parent, ViewGroup.LayoutParams params) {
        // An index of -1 is passed to ViewGroup.addView, which appends the view at the end.
        addViewAt(parent, -1, params);
    }

    @Override
    public final void addViewAt(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        if (parent == null) {
            return;
        }
        if (params == null) {
            return;
        }
        // Indices below -1 are rejected outright; a null parent or null params is likewise ignored
        // without queueing.
        if (index < -1) {
            return;
        }
        if (isWebViewReady()) {
            parent.addView(this.webView, index, params);
        } else {
            addPendingAction(new AddViewAction().configure(parent, index, params));
        }
    }

    @Override
    public final boolean isWebViewReady() {
        // False after destroy, before onCoreReady has built the web view, and after the web view
        // has destroyed itself.
        return !this.mIsDestroyed && this.webView != null && !this.webView.isDestroied();
    }

    private void addPendingAction(WebViewAction action) {
        if (this.pendingActions == null) {
            this.pendingActions = new ArrayList();
        }
        this.pendingActions.add(action);
    }

    @Override
    public final void destroy() {
        // Iterates over a snapshot of the values, so removePlugin can delete entries from the map
        // during the loop.
        ArrayList<Plugin> list = new ArrayList<Plugin>(this.pluginMap.values());
        for (Plugin plugin2 : list) {
            removePlugin(plugin2);
        }
        if (this.webView != null) {
            // Failures while detaching from the parent are swallowed so the remaining teardown
            // still runs.
            try {
                ViewParent parent = this.webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.webView);
                }
            } catch (Throwable th) {
            }
        }
        List<WebViewAction> list2 = this.pendingActions;
        if (list2 != null) {
            list2.clear();
        }
        // Set before the listener is notified, so the listener already sees isDestroyed() as true,
        // while the web view has not yet been destroyed.
        this.mIsDestroyed = true;
        NezhaWebView.WebContainerListener listener = this.destroyListener;
        if (listener != null) {
            listener.onDestroy(this);
        }
        // A web view that has already destroyed itself is left as it is, and the field is not
        // cleared in that case.
        if (this.webView != null && !this.webView.isDestroied()) {
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public final void onCoreReady() {
        if (this.mIsDestroyed) {
            return;
        }
        // The web view is built only once; a repeated call reuses it and skips the settings below.
        if (this.webView == null) {
            // Core type selection: single-core mode forces 2, otherwise a positive coreType is
            // used, otherwise the default constructor is used. For example, coreType -1 with
            // single-core off uses the default constructor.
            if (this.useSingleCore) {
                this.webView = new NezhaCoreWebView(this.mContext, 2);
            } else {
                int cType = this.coreType;
                if (cType > 0) {
                    this.webView = new NezhaCoreWebView(this.mContext, this.coreType);
                } else {
                    this.webView = new NezhaCoreWebView(this.mContext);
                }
            }
            if (this.webView != null) {
                // The web view's hashCode is added to WebContainerManager's containerIds.
                WebContainerManager.Holder.INSTANCE.containerIds.add(this.webView.hashCode());
            }

            WebSettings settings = getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setDisplayZoomControls(false);
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setLoadWithOverviewMode(true);
                settings.setSupportMultipleWindows(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setTextZoom(100);
                settings.setDomStorageEnabled(true);
            }
        }
        if (this.webView != null) {
            this.webView.navigationListener = this;
        }
        // Runs even when no web view exists, so the registry receives whatever webView holds.
        this.clientRegistry.attach(this.webView);
        // Plugins are created only when a web view exists and a plugin config was supplied. On a
        // repeated call, addPlugin skips classes that are already in the map.
        if (this.webView != null && this.pluginConfig != null) {
            for (Iterator iterator = this.pluginConfig.pluginClasses.iterator(); iterator.hasNext(); ) {
                Class plugClass = (Class) iterator.next();
                Plugin plugin = PluginFactory.create(plugClass);
                WebPluginBuilder config = this.pluginConfig;
                HashMap<String, Object> params = null;
                // Parameters are looked up by the plugin class; a class without an entry keeps the
                // plugin's defaults.
                if (plugClass != null && config.pluginParams != null) {
                    params = config.pluginParams.get(plugClass);
                }
                if (params != null) {
                    plugin.setParams(params);
                }
                addPlugin(plugin);
            }
            // An empty child View is added to the web view after all plugins are attached and
            // before the after-load event is dispatched.
            this.webView.addView(new View(this.mContext));
            this.eventDispatcher.dispatch(this, "container_afterLoadPlugin", null);
        }
        // Queued actions run only after the web view and plugins are set up, in the order they
        // were queued, and the queue is then cleared so they never run twice.
        if (this.pendingActions != null && this.pendingActions.size() > 0) {
            for (WebViewAction action : this.pendingActions) {
                action.execute(this.webView);
            }
            this.pendingActions.clear();
        }
    }

    @Override
    public final void onCoreError(int errorCode) {
        if (this.mIsDestroyed) {
            return;
        }
    }

    /**
     * A plugin is skipped when one of the same class is already registered or when its webView is
     * already set, which means it is attached elsewhere. If attach throws, the exception is
     * printed and the plugin is still stored.
     */
    private void addPlugin(Plugin plugin) {
        if (plugin == null) {
            return;
        }
        Class<? extends Plugin> clazz = plugin.getClass();
        if (pluginMap.get(clazz) != null) {
            return;
        }
        if (plugin.webView != null) {
            return;
        }
        try {
            plugin.attach(this, useSingleCore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pluginMap.put(clazz, plugin);
    }

    /**
     * A plugin is removed only when its class has an entry and the plugin belongs to this
     * container. The entry is removed even if detach throws.
     */
    private void removePlugin(Plugin plugin) {
        if (plugin == null) {
            return;
        }
        Class<? extends Plugin> clazz = plugin.getClass();
        if (pluginMap.get(clazz) == null) {
            return;
        }
        if (plugin.webView != this) {
            return;
        }
        try {
            plugin.detach();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pluginMap.remove(plugin.getClass());
    }

    /**
     * The lookup uses the exact class key, so asking for a superclass of a registered plugin
     * returns null.
     */
    @Override
    public final <T extends Plugin> T getPlugin(Class<T> type) {
        return (T) this.pluginMap.get(type);
    }

    @Override
    protected final void prepareLoad() {
        // Fast path without the lock; the check is repeated inside the lock so only one thread can
        // install the provider.
        if (!this.needsExtensionInit) {
            return;
        }
        synchronized (this) {
            if (!this.needsExtensionInit) {
                return;
            }
            boolean initialized = isWebViewReady() && webView.getUCExtension() != null;
            // Nothing is installed until the web view is ready and exposes a UCExtension; a later
            // call tries again.
            if (!initialized) {
                return;
            }
            webView.getUCExtension().setInjectJSProvider(new UCExtension.InjectJSProvider() {
                @Override
                public final String getJS(int jsType, String url) {
                    StringBuilder sb = new StringBuilder();
                    // Collect the JS bridge code of every attached plugin into one script block
                    for (Plugin plugin : WebContainerView.this.pluginMap.values()) {
                        if (plugin != null) {
                            String jsBridge = plugin.getJsBridge(url);
                            if (!TextUtils.isEmpty(jsBridge)) {
                                sb.append(jsBridge);
                                sb.append("\r\n");
                            }
                        }
                    }
                    return "\r\n<script type=\"text/javascript\" charset=\"utf-8\">\r\n" + sb.toString() + "\r\n</script>\r\n";
                }
            }, 1);
        }
    }

    @Override
    public final void onGoBack(String from, String to) {
        // Navigation events are dropped until setEventListener has been called.
        if (this.eventListener != null) {
            this.eventListener.dispatch(this, "onGoBack", null, from, to);
        }
    }

    @Override
    public final void onGoForward(String from, String to) {
        if (this.eventListener != null) {
            this.eventListener.dispatch(this, "onGoForward", null, from, to);
        }
    }

    @Override
    public final void onUrlLoading(String from, String to) {
        if (this.eventListener != null) {
            this.eventListener.dispatch(this, from, null, to);
        }
    }
}
