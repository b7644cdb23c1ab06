package com.uc.thirdparty.social.sdk.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * onResp reaches callbacks registered by task name. onShowMessage reaches only the one set through
 * setWechatCallback.
 */
public interface WechatCallback extends WechatRespCallback {
    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param extInfo extInfo
     */
    void onShowMessage(final String extInfo);

    /**
     * @param baseResp 微信返回的回调消息
     */
    void onResp(final BaseResp baseResp);
}
