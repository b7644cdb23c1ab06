/*
 * Extends the third-party share task with chainable setters for the QQ target scene and image URL.
 */
package com.uc.share.sdk.third.qq;

import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.third.IShareThirdPlatformTask;

public interface IQQShareTask extends IShareThirdPlatformTask {

    String QQ_SHARE_TASK = "QQShareTask";

    IQQShareTask setScene(TargetScene scene);

    IQQShareTask setImageUrl(String url);
}
