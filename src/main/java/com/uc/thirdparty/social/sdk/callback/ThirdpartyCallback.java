package com.uc.thirdparty.social.sdk.callback;

/**
 * Third party callback
 * <p>
 * 所有第三方返回的 Callback 的父类
 */
public interface ThirdpartyCallback {
}
