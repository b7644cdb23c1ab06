/*
 * Describes a third-party share task as a fluent builder: each setter returns the task so calls
 * chain, and the task also reports its share type.
 */
package com.uc.share.sdk.third;

import com.uc.share.sdk.ShareSDKTask;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

/**
 * 第三方分享任务描述接口
 *
 */
public interface IShareThirdPlatformTask extends ShareSDKTask {

    /**
     * In BaseShareThirdPlatformTask this config must name the task's own platform, or runTask
     * fails.
     */
    IShareThirdPlatformTask setShareThirdPlatformConfig(ThirdpartySDKConfig config);

    IShareThirdPlatformTask setShareContentType(String contentType);

    IShareThirdPlatformTask setShareContent(String content);

    IShareThirdPlatformTask setShareTitle(String title);

    IShareThirdPlatformTask setShareFilePath(String filePath);

    IShareThirdPlatformTask setShareUrl(String shareUrl);

    IShareThirdPlatformTask setPageUrl(String pageUrl);

    IShareThirdPlatformTask setImageData(byte[] imageData);

    IShareThirdPlatformTask setThumbData(byte[] thumbData);

    ShareType getShareType();
}
