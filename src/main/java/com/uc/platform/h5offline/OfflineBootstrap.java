/*
 * Wires offline web bundles into the app. init registers the request hook, the h5offline bundle
 * handler and the web-resource interceptor, then fills UCacheGlobals with the fetcher,
 * configuration provider, header listener and application context before setting up bundle paths
 * and posting the bundle manager's InitTask to its bundle thread. registerBundles installs five
 * bundles from packaged zip files once, tracked by sInited. UpgradeChecker reads that flag to
 * decide whether to queue bundle upgrades.
 */
package com.uc.platform.h5offline;

import android.content.Context;

import com.uc.h5offline.core.RequestHookHolder;
import com.uc.h5offline.bundle.H5BundleManager;
import com.uc.h5offline.bundle.WebRequestInterceptorHub;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.ucache.base.UCacheLogger;
import com.uc.ucache.bundlemanager.BundleManager;
import com.uc.ucache.bundlemanager.InitTask;
import com.uc.ucache.bundlemanager.BundlePaths;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.support.UCacheLog;
import com.uc.webres.intercept.WebResourceInterceptor;

public final class OfflineBootstrap {
    private static boolean sInited;

    public static boolean isInitialized() {
        return sInited;
    }

    public static void init() {
        RequestHookHolder.setHook(new H5OfflineModule());
        BundleManager.getInstance().bundleStorage.register("h5offline", new H5BundleManager());
        // the web views' requests reach the offline bundles through the app's interceptor
        WebResourceInterceptor.getInstance().addHandler(WebRequestInterceptorHub.getInstance()::intercept);
        Context context = AppContext.getInstance().mContext;
        UrlFetcher uf = new UrlFetcher();
        UCacheConfigProvider ucp = new UCacheConfigProvider();
        OfflineHeaderListener listener = new OfflineHeaderListener();
        // With UrlFetcher as the executor, cache requests run as FetchTask instances on the
        // priority pool.
        UCacheGlobals.executor = uf;
        UCacheGlobals.environment = ucp;
        UCacheGlobals.headerListener = listener;
        UCacheGlobals.sContext = context;
        BundlePaths.init(context);
        BundleManager bundleManager = BundleManager.getInstance();
        UCacheLog.log("init UCacheBundleManager");
        // InitTask runs on the bundle thread's handler, so init returns before bundle setup
        // finishes.
        bundleManager.bundleThread.mHandler.post(new InitTask(bundleManager));
        // The logger is assigned last, and its logd discards every message.
        UCacheGlobals.logger = new UCacheLogger() {
            @Override
            public final void logd(final String log, final String msg) {
            }
        };
    }

    public static void registerBundles() {
        // A repeat call returns at once; because sInited is set only after all five installs, an
        // exception midway leaves it false and a later call installs all five again.
        if (sInited) {
            return;
        }
        // Each install passes a bundle name, a version string, a page URL, a zip path under
        // ucaches/ and the value 2; the getInstance results are not used, as installBundle is
        // called statically.
        WebRequestInterceptorHub.getInstance();
        WebRequestInterceptorHub.installBundle("chihuo", "1.4.13.32",
                "https://pages.offline.example/r/chihuo/detail", "ucaches/chihuo.zip", 2);
        WebRequestInterceptorHub.getInstance();
        WebRequestInterceptorHub.installBundle("listArticle", "1.4.13.17",
                "https://pages.offline.example/r/chihuo/list", "ucaches/listArticle.zip",2);
        WebRequestInterceptorHub.getInstance();
        WebRequestInterceptorHub.installBundle("examination", "1.3.0.1",
                "https://pages.offline.example/r/chihuo/exam", "ucaches/examination.zip",2);
        WebRequestInterceptorHub.getInstance();
        WebRequestInterceptorHub.installBundle("question", "1.4.13.32",
                "https://pages.offline.example/r/chihuo/question", "ucaches/question.zip",2);
        WebRequestInterceptorHub.getInstance();
        WebRequestInterceptorHub.installBundle("publisher", "1.4.6.8",
                "https://pages.offline.example/r/chihuo/publisher", "ucaches/publisher.zip",2);
        // From here on, UpgradeChecker's runnable queues upgrades for the registered bundles.
        sInited = true;
    }
}
