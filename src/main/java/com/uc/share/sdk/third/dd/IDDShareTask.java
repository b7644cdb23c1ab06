/*
 * Names the DingTalk share task; DDShareTask prefixes its task names with DD_SHARE_TASK.
 */
package com.uc.share.sdk.third.dd;

import com.uc.share.sdk.third.IShareThirdPlatformTask;

/**
 * 钉钉分享的接口，定义钉钉分享任务特有的接口方法。
 * <p/>
 * 如有需要可以扩充接口方法。
 */
public interface IDDShareTask extends IShareThirdPlatformTask {

    String DD_SHARE_TASK = "DDShareTask";

}
