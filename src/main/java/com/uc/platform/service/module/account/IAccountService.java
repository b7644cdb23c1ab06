/*
 * Declares the account module contract: initialization, JS API handler registration, login and
 * user-info state, and the uid, environment, file path, URL, client id and salt the account SDK
 * uses.
 */
package com.uc.platform.service.module.account;

public interface IAccountService {
    /**
     * 账号SDK测试环境
     */
    String TEST = "0";
    /**
     * 账号SDK日常环境
     */
    String DAILY = "1";
    /**
     * 账号SDK生产环境
     */
    String RELEASE = "2";

    void init();

    void registerJSAPIHandler();

    Class getAccountController();

    boolean isLogin();

    boolean isUpdatedUserInfo();

    String getThirdpartyName();

    String getUid();

    String getAccountEnv();

    String getAccountFilePath();

    String getAccessUrl();

    String getClientId();

    String getSalt();
}
