/*
 * Declares build-time values: ABI, debug and forced login or privacy flags, per-environment
 * account servers and client salts, third-party login app ids and secrets, and secure networking
 * settings.
 */
package com.uc.platform.service.module.base;

public interface IBuildConfig {
    String abi();

    boolean isForceUserLogin();

    boolean isForceUserPrivacy();

    boolean debug();
    //账户相关
    String accountDailyServer();

    /**
     * Server and salt getters come in daily, test and prod triples, so a new environment needs one
     * getter in each group.
     */
    String accountTestServer();

    String accountProdServer();

    String accountDailyClientSalt();

    String accountTestClientSalt();

    String accountProdClientSalt();

    String accountClientId();

    String accountQQAppId();

    String accountQQAppSecret();

    String accountAlipayAppKey();

    String accountAlipayAppPid();

    String accountAlipayAppId();

    String accountWechatAppId();

    String accountWechatAppSecret();

    //安全通讯相关
    String unetAppId();

    String unetUcdcUrl();

    String unetUcdcIps();

    String unetUcdcWhitelistUrl();
}
