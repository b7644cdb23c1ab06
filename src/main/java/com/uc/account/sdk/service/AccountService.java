package com.uc.account.sdk.service;

import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.service.callback.AuditStateHandler;

/**
 * Account operations exposed to the app: login state, account info, login and logout.
 */
public interface AccountService {

    /**
     * 是否登录
     */
    boolean isLogin();

    /**
     * 获取用户统一信息。
     */
    AccountInfo getAccountInfo();

    /**
     * 账号登录流程。
     * @param loginType         认证方式
     * @param param             认证参数
     * @param uiAndAuditHandler 回调。
     */
    void login(String loginType, String param,  AuditStateHandler uiAndAuditHandler);
    /**
     * 退出登录
     */
    void logout();

    /**
     * 清除用户统一信息。
     */
    void clearAccountInfo();

    String getSessionId();
    /**配置对应的参数*/
    String getConfigValue(String configKey);

}
