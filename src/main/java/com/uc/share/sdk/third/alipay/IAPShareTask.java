/*
 * Names the Alipay share task; APShareTask prefixes its task names with AP_SHARE_TASK.
 */
package com.uc.share.sdk.third.alipay;

import com.uc.share.sdk.third.IShareThirdPlatformTask;

/**
 * 阿里分享的接口，定义阿里分享任务特有的接口方法。
 * <p/>
 * 如有需要可以扩充接口方法。
 */
public interface IAPShareTask extends IShareThirdPlatformTask {

    String AP_SHARE_TASK = "APShareTask";

}
