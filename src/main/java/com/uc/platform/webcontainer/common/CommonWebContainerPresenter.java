/*
 * Presenter for the common web container: it handles bus events that carry a JS window id and,
 * when that id matches the bridge on its own web view, tells the view to close or to change the
 * status bar style. The fragment delegate fills webView and uses urlHandler for non-web URL
 * schemes.
 */
package com.uc.platform.webcontainer.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.webcontainer.ExternalAppHandler;
import com.uc.platform.webcontainer.WebContainerController;

public class CommonWebContainerPresenter extends BasePresenter<CommonWebContainerContract.View, WebContainerController> implements CommonWebContainerPresenterContract {

    /**
     * Created in onCreate with the view's context.
     */
    ExternalAppHandler urlHandler;

    NezhaWebView webView;

    @Override
    public final void onCreate() {
        urlHandler = new ExternalAppHandler(getView().getContext());
    }

    @Override
    public void onMessage(String event, Bundle bundle) {
        if (TextUtils.equals("web_jsapi_close", event)) {
            int windowId = bundle.getInt("windowID");
            if (null == webView) {
                return;
            }

            WebJsBridge bridge = webView.getPlugin(WebJsBridge.class);
            if (null == bridge) {
                return;
            }
            if (bridge.getId() == windowId) {
                getView().close();
            }
        } else if (TextUtils.equals("web_jsapi_status_bar", event)) {
            int windowId = bundle.getInt("windowID");
            if (null == webView) {
                return;
            }

            WebJsBridge bridge = webView.getPlugin(WebJsBridge.class);
            if (null == bridge) {
                return;
            }
            if (bridge.getId() == windowId) {
                getView().setStatusBarStyle(bundle.getString("style"));
            }
        }
    }
}
