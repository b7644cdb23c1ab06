/*
 * Implements IBuildConfig with system property lookups through three helpers. value returns the
 * property or "". flag parses it as a boolean that defaults to false. accountServer tries the
 * server's own property and then the shared ACCOUNT_SERVER key. Nothing is cached: each getter
 * reads System properties on every call, so a property set later is seen by the next call.
 */
package com.uc.platform.app.base.service_imp;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.service.module.base.IBuildConfig;

/**
 * The app's build settings. Each value is a setting read from a system property ("chihuo." and the
 * method name, e.g. chihuo.accountClientId); the three account servers share "chihuo.account.server"
 * unless their own property is set, so one setting points the sign-in server of every account
 * environment at the same place. An unset value is empty, an unset switch is false.
 */
@Keep
@AutoService(IBuildConfig.class)
public class BuildConfigImpl implements IBuildConfig {

    /**
     * This is the shared fallback key for the three account server getters only. Salts, ids and
     * the other values have no fallback.
     */
    public static final String ACCOUNT_SERVER = "chihuo.account.server";

    private static String value(String name) {
        // For example, value("abi") reads chihuo.abi and returns "" when that property is unset.
        return System.getProperty("chihuo." + name, "");
    }

    private static boolean flag(String name) {
        // Boolean.parseBoolean accepts "true" in any case. Any other text, such as "1" or "yes",
        // gives false, as does an unset property.
        return Boolean.parseBoolean(System.getProperty("chihuo." + name, "false"));
    }

    private static String accountServer(String name) {
        // Example: with chihuo.account.server=X and no chihuo.accountTestServer,
        // accountTestServer() returns X. If chihuo.accountTestServer=Y is also set, it returns Y.
        // With neither set, it returns "".
        return System.getProperty("chihuo." + name, System.getProperty(ACCOUNT_SERVER, ""));
    }

    @Override
    public String abi() {
        return value("abi");
    }

    @Override
    public boolean isForceUserLogin() {
        return flag("isForceUserLogin");
    }

    @Override
    public boolean isForceUserPrivacy() {
        return flag("isForceUserPrivacy");
    }

    @Override
    public boolean debug() {
        return flag("debug");
    }

    @Override
    public String accountDailyServer() {
        // Reads chihuo.accountDailyServer, falling back to the shared server key.
        return accountServer("accountDailyServer");
    }

    @Override
    public String accountTestServer() {
        return accountServer("accountTestServer");
    }

    @Override
    public String accountProdServer() {
        return accountServer("accountProdServer");
    }

    @Override
    public String accountDailyClientSalt() {
        // The salts use value, not accountServer. An unset salt is "" even when the shared server
        // key is set.
        return value("accountDailyClientSalt");
    }

    @Override
    public String accountTestClientSalt() {
        return value("accountTestClientSalt");
    }

    @Override
    public String accountProdClientSalt() {
        return value("accountProdClientSalt");
    }

    @Override
    public String accountClientId() {
        return value("accountClientId");
    }

    @Override
    public String accountQQAppId() {
        return value("accountQQAppId");
    }

    @Override
    public String accountQQAppSecret() {
        return value("accountQQAppSecret");
    }

    @Override
    public String accountAlipayAppKey() {
        return value("accountAlipayAppKey");
    }

    @Override
    public String accountAlipayAppPid() {
        return value("accountAlipayAppPid");
    }

    @Override
    public String accountAlipayAppId() {
        return value("accountAlipayAppId");
    }

    @Override
    public String accountWechatAppId() {
        return value("accountWechatAppId");
    }

    @Override
    public String accountWechatAppSecret() {
        return value("accountWechatAppSecret");
    }

    @Override
    public String unetAppId() {
        return value("unetAppId");
    }

    @Override
    public String unetUcdcUrl() {
        return value("unetUcdcUrl");
    }

    @Override
    public String unetUcdcIps() {
        return value("unetUcdcIps");
    }

    @Override
    public String unetUcdcWhitelistUrl() {
        return value("unetUcdcWhitelistUrl");
    }
}
