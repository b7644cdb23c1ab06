/*
 * Gathers the environment configs, a device data store and the third-party login keys into an
 * AccountSDK.Builder, and passes the built SDK to initSDK. A static flag under the class lock
 * makes repeated or concurrent init calls perform the setup once.
 */
package com.uc.platform.account;

import android.app.Application;

import com.uc.account.sdk.AccountEnv;
import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.AccountSDKConfig;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.base.IBuildConfig;

import com.uc.account.sdk.third.AccountThirdConfig;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the account SDK from the build settings: one config (client id, sign-in server, salt) per
 * account environment, and the environment the app config names ("0" test, "1" daily, "2" release).
 */
public final class AccountSDKSetup {

    /**
     * This is read and written only inside the synchronized init, so the class lock makes it
     * visible across threads. It is set after initSDK returns, so an exception there leaves it
     * false and a later call runs the setup again.
     */
    private static boolean initialized;

    private AccountSDKSetup() {
    }

    /**
     * Builds the SDK only once: a second AccountSDK would register its lifecycle callbacks and
     * watchers again before initSDK drops it.
     */
    public static synchronized void init(Application application, IBuildConfig buildConfig, IAppConfig appConfig) {
        if (initialized) {
            return;
        }
        // All three environments are always registered. They share one client id but each has its
        // own server and salt, and accountEnv below names the current one.
        List<AccountSDKConfig> configs = new ArrayList<>();
        configs.add(config(AccountEnv.TEST, buildConfig.accountClientId(), buildConfig.accountTestServer(), buildConfig.accountTestClientSalt()));
        configs.add(config(AccountEnv.DAILY, buildConfig.accountClientId(), buildConfig.accountDailyServer(), buildConfig.accountDailyClientSalt()));
        configs.add(config(AccountEnv.RELEASE, buildConfig.accountClientId(), buildConfig.accountProdServer(), buildConfig.accountProdClientSalt()));

        AccountSDK.Builder builder = new AccountSDK.Builder(application);
        builder.accountEnv = toAccountEnv(appConfig.getAccountEnv());
        builder.dataStore = new AccountDeviceInfo(application, appConfig.getPlatformAppKey(), appConfig.getChannel());
        builder.configs = configs;
        // The third-party logins the SDK offers, with the app's keys from the build settings.
        List<AccountThirdConfig> thirdConfigs = new ArrayList<>();
        thirdConfigs.add(new AccountThirdConfig(ThirdpartyPlatform.WECHAT, buildConfig.accountWechatAppId(), buildConfig.accountWechatAppSecret()));
        thirdConfigs.add(new AccountThirdConfig(ThirdpartyPlatform.QQ, buildConfig.accountQQAppId(), buildConfig.accountQQAppSecret()));
        thirdConfigs.add(new AccountThirdConfig(ThirdpartyPlatform.ALIPAY, buildConfig.accountAlipayAppId(), buildConfig.accountAlipayAppKey()));
        // The third-party configs must be on the builder before build(), because only the built
        // object reaches initSDK.
        builder.thirdConfigs = thirdConfigs;
        AccountSDK.initSDK(builder.build());
        initialized = true;
    }

    /**
     * Maps the app config's environment string. Anything that equals neither the TEST nor the
     * DAILY constant, including null, falls through to RELEASE.
     */
    static AccountEnv toAccountEnv(String env) {
        if (IAccountService.TEST.equals(env)) {
            return AccountEnv.TEST;
        } else if (IAccountService.DAILY.equals(env)) {
            return AccountEnv.DAILY;
        }
        return AccountEnv.RELEASE;
    }

    /**
     * Each call uses a fresh builder, so the three configs share no builder state.
     */
    private static AccountSDKConfig config(AccountEnv env, String clientId, String accessUrl, String salt) {
        AccountSDKConfig.Builder builder = new AccountSDKConfig.Builder();
        builder.accountEnv = env;
        builder.clientId = clientId;
        builder.accessUrl = accessUrl;
        builder.salt = salt;
        return builder.build();
    }
}
