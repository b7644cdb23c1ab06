/*
 * Opens and closes hidden background web pages for a worker script. open checks the page limit and
 * the web core on the calling thread, builds a WebTaskConfig from the options, and returns the new
 * id at once; the web view is made and registered later on the main thread. close removes the id
 * from the manager's map at once and destroys the container on the main thread. Both methods share
 * BgWebManager's bgWebContainers map as the record of open pages.
 */
package com.uc.application.plworker.module;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.webtask.BgWebContainer;
import com.uc.application.plworker.webtask.BgWebManager;
import com.uc.application.plworker.webtask.BgWebManager$1;
import com.uc.application.plworker.webtask.JsSdkPlugin;
import com.uc.application.plworker.webtask.WebTaskConfig;
import com.uc.application.plworker.webtask.WebTaskSession;
import com.uc.application.plworker.webtask.task.FixedResultTask;
import com.uc.nezha.NezhaCore;
import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.adapter.WebCoreFactory;
import com.uc.nezha.plugin.WebPluginBuilder;

/**
 * The worker's background web pages (BgWebManager): open loads a url in a hidden web view whose
 * page posts its messages to onMessage and its load errors to onError, and answers the page's id
 * ("" when the limit of background pages is reached or no web core is there); close destroys one.
 */
public class BackgroundWebModule extends WorkerModule {

    @JSIInterface
    public String open(final String url, JSONObject options, JsFunctionRef onMessage, JsFunctionRef onError) {
        final BgWebManager manager = BgWebManager.getInstance();
        WebCoreFactory core = NezhaCore.getCoreService();
        // The empty string tells the script that no page was opened, so the caller must check it
        // before using the result as an id.
        if (manager.bgWebContainers.size() >= BgWebManager.maxBgWebViewCount || core == null) {
            return "";
        }
        // The id is a fixed prefix plus the manager's next id; for example, 3 gives "bgweb_3".
        final String id = "bgweb_" + BgWebManager.nextId();
        final WebTaskConfig config = new WebTaskConfig();
        // Without options every flag stays false, so the page loads media, CSS and network images
        // with no limits; a key missing from the options also reads as false.
        if (options != null) {
            config.mediaRequiresGesture = options.getBooleanValue("mediaRequiresGesture");
            config.blockCss = options.getBooleanValue("blockCss");
            config.blockNetworkImage = options.getBooleanValue("blockNetworkImage");
        }
        final JsFunctionRef messageFunction = onMessage;
        final JsFunctionRef errorFunction = onError;
        final WebCoreFactory coreFactory = core;
        // The web view is created on the main thread, so this work is posted and the id is
        // returned before it runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NezhaWebView webView = coreFactory.createWebView(WebViewManager.getInstance().mAppContext,
                        new WebPluginBuilder().register(FixedResultTask.class).register(JsSdkPlugin.class));
                // When no web view is made, nothing is stored under the id, so a later close of
                // that id returns false.
                if (webView == null) {
                    return;
                }
                WebTaskSession session = new WebTaskSession(webView, config);
                session.bundleName = category;
                session.mUrl = url;
                session.bgWorker = messageFunction;
                session.senaryWorker = errorFunction;
                // The container is registered before loading starts, so a close that arrives after
                // this point finds it.
                manager.bgWebContainers.put(id, new BgWebContainer(webView, id, null));
                new BgWebManager$1(manager, id, session).run();
            }
        });
        return id;
    }

    @JSIInterface
    public boolean close(final String id) {
        // The entry is removed first, on the caller's thread, so a second close of the same id
        // returns false.
        final BgWebContainer container = BgWebManager.getInstance().bgWebContainers.remove(id);
        if (container == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                container.destroy();
            }
        });
        return true;
    }
}
