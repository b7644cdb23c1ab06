package com.uc.thirdparty.social.sdk.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.uc.thirdparty.social.sdk.callback.ThirdpartyCallback;

/**
 * A task waiting for WeChat's response, registered by task name; WXEntryActivity hands it the
 * response whose transaction is that name.
 */
public interface WechatRespCallback extends ThirdpartyCallback {

    /**
     * Receives only the response whose transaction matches this task's registered name.
     */
    void onResp(final BaseResp baseResp);
}
