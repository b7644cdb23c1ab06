/*
 * Reports every third-party share outcome in one place. Each callback logs its arguments and sends
 * a "process"/"share_result" stat event through ShareStatAgent. It then looks up the handler
 * registered for the task name in ShareHandlerRegistry. If that handler also implements
 * ShareResultWatcher, the same callback is forwarded to it. The success event carries the task
 * name, result and platform, and the fail event adds the share type and the error's code and
 * message.
 */
package com.uc.share.sdk.core.watcher;

import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.stat.ShareStatAgent;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.task.handler.ShareHandler;
import com.uc.share.sdk.task.handler.ShareHandlerRegistry;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

/**
 * 分享watcher处理类
 */
@SuppressWarnings("unused")
public final class ShareWatcherHandler implements ShareResultWatcher {
    private static final String TAG = "ShareWatcherHandler";

    /**
     * @see ShareResultWatcher#onShareThirdPlatformFail(String, ShareType, ThirdpartyPlatform, ThirdpartySDKConfig, ShareThirdPlatformError)
     */
    @Override
    public void onShareThirdPlatformFail(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig, ShareThirdPlatformError shareThirdPlatformError) {
        // The log call dereferences shareType, thirdpartyPlatform, thirdpartySDKConfig and the
        // error, so all must be non-null; a null one throws before the stat is sent or the handler
        // is told.
        ShareLog.i(TAG, String.format("onShareThirdPlatformFail, taskName:%s, " +
                        "shareType:%s, thirdpartyPlatform:%s, thirdpartySDKConfig:%s, " +
                        "shareThirdPlatformError:%s", taskName, shareType.getShareType(),
                thirdpartyPlatform.getThirdpartyName(), thirdpartySDKConfig.toString(), shareThirdPlatformError.toString()));

        StatMapBuilder keyValue = StatMapBuilder.newInstance();
        keyValue.put("task_name", taskName);
        keyValue.put("result", "fail");
        keyValue.put("share_type", shareType.getShareType());
        keyValue.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());
        // Code and message come from the shared enum constant, so the message is whatever was last
        // set on it, or null.
        keyValue.put("error_code", shareThirdPlatformError.getErrorCode());
        keyValue.put("error_message", shareThirdPlatformError.getErrorMessage());
        ShareStatAgent.statEvent("process", "share_result", keyValue);

        // Forwarding runs after the stat is sent; a task with no registered handler, or whose
        // handler is not a ShareResultWatcher, still gets its stat event and nothing more.
        ShareHandler watcher = ShareHandlerRegistry.getHandler(taskName);
        if (watcher instanceof ShareResultWatcher) {
            ((ShareResultWatcher) watcher).onShareThirdPlatformFail(taskName, shareType, thirdpartyPlatform, thirdpartySDKConfig, shareThirdPlatformError);
        }
    }

    /**
     * @see ShareResultWatcher#onShareThirdPlatformSuccess(String, ShareType, ThirdpartyPlatform, ThirdpartySDKConfig)
     */
    @Override
    public void onShareThirdPlatformSuccess(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig) {
        ShareLog.i(TAG, String.format("onShareThirdPlatformSuccess, taskName:%s, " +
                        "shareType:%s, thirdpartyPlatform:%s, thirdpartySDKConfig:%s",
                taskName, shareType.getShareType(), thirdpartyPlatform.getThirdpartyName(), thirdpartySDKConfig.toString()));

        // The success event has no share_type or error fields, unlike the fail event built above.
        StatMapBuilder keyValue = StatMapBuilder.newInstance();
        keyValue.put("task_name", taskName);
        keyValue.put("result", "success");
        keyValue.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());
        ShareStatAgent.statEvent("process", "share_result", keyValue);

        // Same lookup-and-forward step as the fail path, keyed only by task name.
        ShareHandler watcher = ShareHandlerRegistry.getHandler(taskName);
        if (watcher instanceof ShareResultWatcher) {
            ((ShareResultWatcher) watcher).onShareThirdPlatformSuccess(taskName, shareType, thirdpartyPlatform, thirdpartySDKConfig);
        }
    }
}
