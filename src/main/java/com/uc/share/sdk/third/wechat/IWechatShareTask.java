/*
 * Extends the third-party share task with a chainable setter that chooses the WeChat target scene.
 */
package com.uc.share.sdk.third.wechat;

import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.third.IShareThirdPlatformTask;

public interface IWechatShareTask extends IShareThirdPlatformTask {
  String WECHAT_SHARE_TASK = "WechatShareTask";

  IWechatShareTask setScene(TargetScene targetScene);
}
