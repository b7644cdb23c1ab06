package com.uc.account.sdk.auth.phone;

/**
 * 获取手机号回调
 */
public interface PhoneCallback {
    /**
     * 获取手机号码失败回调
     *
     * @param errMsg
     *         错误信息
     */
    void onPhoneFailed(String errMsg);

    /**
     * 获取手机号码成功回调
     *
     * @param phone
     *         手机号
     * @param vendor
     *         手机号所属运营商
     * @param protocolName
     *         协议名称
     * @param protocolUrl
     *         协议地址
     */
    void onPhoneReceived(String phone, String vendor, String protocolName, String protocolUrl);
}
