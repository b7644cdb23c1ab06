/*
 * Routes bus messages to the feeds web page view and holds the handler used to open external apps.
 * onCreate must run before any URL is overridden, since UrlOverrideListener reads webContainer.
 * The close, status bar, page-ready and retry messages carry a windowID and act only when it
 * equals the id of this page's WebJsBridge plugin, so a message meant for another web window is
 * ignored. Follow and article-edit messages are not tied to a window and always reach the view.
 */
package com.uc.platform.home.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.webcontainer.ExternalAppHandler;

public class FeedsWebPresenter extends BasePresenter<FeedsWebContract.FeedsWebView, FeedsWebController> implements FeedsWebBridge {

    /**
     * Created in onCreate from the view's context; the URL override listener uses it to launch
     * schemes the WebView does not load.
     */
    ExternalAppHandler webContainer;
    /**
     * While this is null, each of the four window-scoped messages below is dropped.
     */
    NezhaWebView nezhaAdapter;

    @Override
    public final void onCreate() {
        webContainer = new ExternalAppHandler(getView().getContext());
    }


    @Override
    public void onMessage(String name, Bundle bundle) {
        if (TextUtils.equals("web_jsapi_close", name)) {
            // getInt yields 0 when windowID is absent, so such a message acts only on a bridge
            // whose id is 0.
            int id = bundle.getInt("windowID");
            if (null != nezhaAdapter) {
                WebJsBridge jsBridge = nezhaAdapter.getPlugin(WebJsBridge.class);
                if (null != jsBridge && jsBridge.getId() == id) {
                    getView().closePage();
                }
            }
        } else if (TextUtils.equals("web_jsapi_status_bar", name)) {
            int id = bundle.getInt("windowID");
            if (null != nezhaAdapter) {
                WebJsBridge jsBridge = nezhaAdapter.getPlugin(WebJsBridge.class);
                if (null != jsBridge && jsBridge.getId() == id) {
                    String style = bundle.getString("style");
                    getView().setStatusBarStyle(style);
                }
            }
        } else if (TextUtils.equals("infoflow_jsapi_on_page_ready", name)) {
            int id = bundle.getInt("windowID");
            if (null != nezhaAdapter) {
                WebJsBridge jsBridge = nezhaAdapter.getPlugin(WebJsBridge.class);
                if (null != jsBridge && jsBridge.getId() == id) {
                    getView().onPageReady();
                }
            }
        } else if (TextUtils.equals("infoflow_jsapi_retry", name)) {
            int id = bundle.getInt("windowID");
            if (null != nezhaAdapter) {
                WebJsBridge jsBridge = nezhaAdapter.getPlugin(WebJsBridge.class);
                if (null != jsBridge && jsBridge.getId() == id) {
                    getView().retry();
                }
            }
        } else if (TextUtils.equals("EVENT_USER_FOLLOW", name)) {
            getView().onUserFollow(bundle);
        } else if (TextUtils.equals("msg_event_article_modify", name)) {
            String contentId = bundle.getString("contentId");
            getView().onArticleModified(contentId);
        }
    }

}
