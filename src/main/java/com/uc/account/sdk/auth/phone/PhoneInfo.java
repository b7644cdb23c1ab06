package com.uc.account.sdk.auth.phone;

/** 本机手机号信息 */
public final class PhoneInfo {
    /** 手机号 */
    String phoneNumber;
    /** 运营商 */
    String vendor;
    /** 协议名称 */
    String protocolName;
    /** 协议地址 */
    String protocolUrl;
}
