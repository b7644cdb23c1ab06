/*
 * Reacts to app-level controller messages and to foreground changes. On init_after_startup it
 * prepares the offline cache, registers a hardcoded bundle and starts the app workers at once. It
 * then passes the remaining offline and web setup to InitTaskQueue. Foreground changes start or
 * stop the upgrade timer and forward the new state to the web container service as an event.
 */
package com.uc.platform.app.base.lifecycle;

import android.os.Bundle;

import com.uc.application.plworker.WebViewManager;
import com.uc.application.plworker.bundle.PreloadManager;
import com.uc.application.plworker.framework.AppWorkerFramework;
import com.uc.bundlecache.BizBundleInfo;
import com.uc.bundlecache.BundleEventListener;
import com.uc.h5offline.bundle.WebRequestInterceptorHub;
import com.uc.platform.app.feature.stat.StatsReporter;
import com.uc.platform.h5offline.H5OfflineManager;
import com.uc.platform.h5offline.OfflineBootstrap;
import com.uc.platform.h5offline.UpgradeChecker;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.platform.webcontainer.InitTaskQueue;
import com.uc.sdk.cms.CMSService;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleManager;
import com.uc.ucache.support.UCacheLog;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.webview.export.extension.GlobalSettings;

import org.json.JSONObject;

/**
 * process app level event.
 */
public class AppMessageHandler extends BaseController {

    @Override
    public void onMessage(String message, Bundle args) {
        // Only this message triggers startup work, and all other messages are ignored.
        if ("init_after_startup".equals(message)) {
            // prepare cache
            OfflineBootstrap.init();
            // setup bundle event listener
            BundleEventListener.InstanceHolder.getInstance();
            // setup hardcode bundle
            new StringBuilder("<-setHardcodeBundle->").append("aionchihuofanbucampaign");
            // The fixed bundle description is filled in before it is passed to setHardcode
            // together with the packaged zip path.
            BundleInfo bundleInfo = new BizBundleInfo();
            bundleInfo.mName = "aionchihuofanbucampaign";
            bundleInfo.mVersion = "1.0.1.5";
            bundleInfo.bundleType = "aionbiz";
            BundleManager.getInstance().setHardcode(bundleInfo, "aionucache/aionchihuofanbucampaign.zip", 2);
            // start the app workers over the cache: the listed bundles preloaded, then the framework worker
            WebViewManager.getInstance().mAppContext = AppContext.getInstance().mContext;
            // The app context is assigned before these two calls, which run on this call; the
            // block below goes through InitTaskQueue.runOrQueue instead.
            PreloadManager.init();
            AppWorkerFramework.getInstance().init();

            InitTaskQueue.runOrQueue(new InitTaskQueue.InitTask() {
                @Override
                public void run() {
                    OfflineBootstrap.registerBundles();
                    WebRequestInterceptorHub.getInstance();
                    // Bundles are registered and the interceptor hub is obtained before the
                    // offline manager init and the preloadBundles call below.
                    H5OfflineManager.SingletonHolder.getInstance().init();

                    // init interceptors network interceptor
                    WebRequestInterceptorHub.getInstance().preloadBundles();

                    // start the timer service.
                    UpgradeChecker.getInstance().restartTimer();

                    // The CMS value is read with "true" as the second argument.
                    // Boolean.parseBoolean accepts only true in any letter case, so TRUE gives
                    // true while 1 or yes gives false.
                    String paramValue = CMSService.getInstance().getParamConfig("ha_use_efs", "true");
                    boolean enableHttpDns = Boolean.parseBoolean(paramValue);
                    GlobalSettings.setBoolValue("ha_use_efs", enableHttpDns);

                    StatsReporter.initWpk();
                }
            });
        }
    }

    @Override
    public void onForegroundStateChanged(boolean foreground) {
        super.onForegroundStateChanged(foreground);
        if (foreground) {
            // The timer restarts on each return to the foreground. Going to the background removes
            // its pending runnable from BackgroundExecutor, so upgrade checks pause while the app
            // is in the background.
            UpgradeChecker.getInstance().restartTimer();
        } else {
            BackgroundExecutor.removeRunnable(UpgradeChecker.getInstance().upgradeRunnable);
            UCacheLog.log("stopTimerRunnable");
        }

        // 通知前后台切换的改变
        IWebContainerService dataLoaderService = ServiceLocator.getInstance().getService(
                IWebContainerService.class);
        // The event is sent only when a web container service is registered. The state goes under
        // foreground as 1 or 0, and JSON or dispatch errors are printed and swallowed.
        if (dataLoaderService != null) {
            try {
                JSONObject param = new JSONObject();
                param.put("foreground", foreground ? 1 : 0);
                dataLoaderService.dispatchEvent("CHEVT_Global_foregroundChange", param);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
