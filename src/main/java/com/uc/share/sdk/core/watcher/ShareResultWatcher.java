package com.uc.share.sdk.core.watcher;

import com.uc.share.sdk.base.watcher.ShareWatcher;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

/**
 * 提供分享结果的回调
 *
 */
public interface ShareResultWatcher extends ShareWatcher {

    /**
     * 分享接口回调（分享成功）
     *
     * @param taskName            分享任务
     * @param shareType           分享类型，目前包括系统分享和第三方分享
     * @param thirdpartyPlatform  分享请求的平台
     * @param thirdpartySDKConfig 分享配置
     */
    void onShareThirdPlatformSuccess(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig);

    /**
     * 分享接口回调(分享失败)
     *
     * @param taskName               分享任务
     * @param shareType              分享类型，目前包括系统分享和第三方分享
     * @param thirdpartyPlatform     分享请求的平台
     * @param thirdpartySDKConfig    分享配置
     * @param shareThirdPlatformError 分享错误码
     */
    void onShareThirdPlatformFail(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig, ShareThirdPlatformError shareThirdPlatformError);
}
