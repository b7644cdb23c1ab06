package com.uc.share.sdk;

import android.app.Application;

import com.uc.share.sdk.core.watcher.ShareWatcherHandler;
import com.uc.share.sdk.core.watcher.WatcherRegistry;
import com.uc.share.sdk.task.handler.ShareHandler;
import com.uc.share.sdk.task.handler.ShareHandlerRegistry;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

/**
 * Entry of the share SDK: init hands the platform configs to the social SDK and installs the
 * watcher that passes share results to the handler of each task.
 */
public final class ShareSdk {
    /**
     * WatcherRegistry holds watchers weakly, so the handler is kept here.
     */
    private static ShareWatcherHandler sWatcherHandler;
    private static Application sApplication;

    public static synchronized void init(Application application, ThirdpartySDKConfig... configs) {
        sApplication = application;
        ThirdpartySocialSDK.init(application, configs);
        if (sWatcherHandler == null) {
            sWatcherHandler = new ShareWatcherHandler();
            WatcherRegistry.addWatcher(sWatcherHandler);
        }
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * The handler gets the task's result through ShareWatcherHandler, keyed by the task name.
     */
    public static void runTask(ShareSDKTask task, ShareHandler handler) {
        if (handler != null) {
            ShareHandlerRegistry.register(task.taskName(), handler);
        }
        task.runTask();
    }
}
