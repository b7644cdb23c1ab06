package com.uc.account.sdk.third;

import com.uc.account.sdk.AccountSDKTask;

/**
 * Exchanges a WeChat auth code for openId and access token.
 */
public interface IWechatRequestTask extends AccountSDKTask {

    /**
     * The auth code to exchange, as delivered by onWechatAuthSuccess.
     */
    IWechatRequestTask setWechatAuthCode(String authCode);

    IWechatRequestTask setAccountThirdAuthConfig(AccountThirdConfig accountThirdConfig);
}
