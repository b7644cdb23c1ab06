/*
 * Attaches to a web view, watches page loads and exposes a PLWorker JavaScript object whose
 * postMessage forwards page messages to workerBridge once it is set. When a page finishes, it
 * records pageFinished and, if renderPending is true, asks renderCallback to start rendering. On
 * detach it unbinds the page-load listener and destroys every ViewInfo in instances.
 */
package com.uc.application.plworker.plugin;

import android.util.SparseArray;
import android.webkit.JavascriptInterface;

import com.uc.application.plworker.EventSource;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.JsMessageBridge;
import com.uc.application.plworker.ViewInfo;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.base.listener.PageLoadBridge;
import com.uc.nezha.plugin.Plugin;
import com.uc.util.base.log.LogUtils;

public final class AbstractPLWPlugin extends Plugin {

    /**
     * ViewInfo objects destroyed and cleared on detach. If the map is null, detach stops right
     * after unbinding.
     */
    protected SparseArray<ViewInfo> instances;

    protected JsMessageBridge workerBridge;
    protected boolean pageFinished;

    protected boolean renderPending;

    EventSource renderCallback;

    /**
     * Kept so that onDetach unbinds the exact listener object registered in onAttach.
     */
    private PageLoadBridge.PageLoadListener pageLoadListener;

    @Override
    public final void onAttach() {
        LogUtils.i("AbstractPLWPlugin", "onLoad");
        NezhaCore.getService(PageLoadBridge.class).getListener(getWebView(), pageLoadListener = new PageLoadBridge.PageLoadListener() {

            @Override
            public final void onPageStarted(String url) {
            }

            @Override
            public final void onPageFinished(String url) {
                LogUtils.d("AbstractPLWPlugin", "onPageFinished: " + url);
                AbstractPLWPlugin.this.pageFinished = true;
                // A render requested before the page finished waits on renderPending and starts
                // here, so renderCallback must be set whenever renderPending is true.
                if (AbstractPLWPlugin.this.renderPending) {
                    LogUtils.i("AbstractPLWPlugin","init render after onPageFinished");
                    AbstractPLWPlugin.this.renderCallback.initRender();
                }
            }
        });
        addJavascriptInterface(new JsMessageBridge() {
            @Override
            @JavascriptInterface
            @JSIInterface
            @com.uc.webview.export.JavascriptInterface
            public void postMessage(String message) {
                // Page messages that arrive before workerBridge is set are dropped.
                if (AbstractPLWPlugin.this.workerBridge != null) {
                    AbstractPLWPlugin.this.workerBridge.postMessage(message);
                }
            }
        }, "PLWorker");
    }

    @Override
    public final void onDetach() {
        LogUtils.i("AbstractPLWPlugin", "onUnload");
        NezhaCore.getService(PageLoadBridge.class).unbind(getWebView(), pageLoadListener);
        if (instances == null) {
            return;
        }
        for (int index = 0; index < instances.size(); index++) {
            ViewInfo viewInfo = instances.valueAt(index);
            viewInfo.destroy();
        }
        instances.clear();
    }

    @Override
    public final String[] getEventNames() {
        // The plugin declares no event names.
        return new String[0];
    }
}
