package com.uc.share.sdk;

import android.app.Application;

import com.uc.share.sdk.content.ShareContent;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.core.watcher.ShareWatcherHandler;
import com.uc.share.sdk.core.watcher.WatcherRegistry;
import com.uc.share.sdk.task.handler.ShareHandler;
import com.uc.share.sdk.task.handler.ShareHandlerRegistry;
import com.uc.share.sdk.third.BaseShareThirdPlatform;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.share.sdk.third.alipay.APShareTask;
import com.uc.share.sdk.third.dd.DDShareTask;
import com.uc.share.sdk.third.qq.QQShareTask;
import com.uc.share.sdk.third.wechat.WechatShareTask;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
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
    /**
     * Set by init; null until init runs.
     */
    private static Application sApplication;

    /**
     * Synchronized, so two first calls cannot both install a watcher. The social SDK is
     * initialized on every call.
     */
    public static synchronized void init(Application application, ThirdpartySDKConfig... configs) {
        sApplication = application;
        ThirdpartySocialSDK.init(application, configs);
        // Only one watcher is ever added. A repeated init would otherwise register another one.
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
        // With no handler the task still runs, but no one is registered for its result.
        if (handler != null) {
            // Registered before the task runs, so a result delivered while runTask is still
            // running finds the handler.
            ShareHandlerRegistry.register(task.taskName(), handler);
        }
        task.runTask();
    }

    /**
     * Shares the content to the platform with its configured app id: a WeChat, QQ, Alipay or DingTalk share task made
     * from the content runs, and the handler hears its result. Content that is missing, or a platform
     * with no share task in this build, fails at once.
     */
    public static void shareToThirdPlatform(ThirdpartyPlatform platform, ShareContent content, BaseShareThirdPlatform handler) {
        BaseShareThirdPlatformTask task = null;
        if (platform == ThirdpartyPlatform.WECHAT) {
            WechatShareTask wechatTask = new WechatShareTask();
            // Only the WeChat and QQ tasks take a scene.
            wechatTask.setScene(content != null ? content.scene : null);
            task = wechatTask;
        } else if (platform == ThirdpartyPlatform.QQ) {
            QQShareTask qqTask = new QQShareTask();
            qqTask.setScene(content != null ? content.scene : null);
            task = qqTask;
        } else if (platform == ThirdpartyPlatform.ALIPAY) {
            task = new APShareTask();
        } else if (platform == ThirdpartyPlatform.DD) {
            task = new DDShareTask();
        }
        if (task == null || content == null) {
            ShareThirdPlatformError error = ShareThirdPlatformError.UNKNOWN_ERROR;
            error.setErrorMessage(content == null ? "share content is null" : "no share task for " + platform);
            // The failure goes straight to the handler with an empty task name, since no task was
            // registered.
            handler.onShareThirdPlatformFail("", ShareType.THIRDPARTY, platform, ThirdpartySocialSDK.getConfig(platform), error);
            return;
        }
        // Each setter returns the task, so the whole content is set in one chain before the run.
        task.setShareThirdPlatformConfig(ThirdpartySocialSDK.getConfig(platform))
                .setShareContentType(content.contentType)
                .setShareContent(content.content)
                .setShareTitle(content.title)
                .setShareFilePath(content.filePath)
                .setShareUrl(content.shareUrl)
                .setPageUrl(content.pageUrl)
                .setImageData(content.imageData)
                .setThumbData(content.thumbData);
        // The handler is registered under this task's name.
        runTask(task, handler);
    }
}
