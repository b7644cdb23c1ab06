/*
 * Lets other modules use the account SDK through IAccountService without depending on it directly.
 * init sets up the SDK from the Application and the build and app config services, then starts
 * AccountManager, in that order. The login and user queries ask AccountSDKAPI on every call, so
 * they always reflect the SDK's current state. The config getters read
 * AccountSDK.getAccountConfig() with no null check, so they rely on that config already existing.
 */
package com.uc.platform.account;


import com.google.auto.service.AutoService;
import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.base.IBuildConfig;
import com.uc.platform.service.module.locator.ServiceLocator;


/**
 * The app's account service, found by ServiceLocator through ServiceLoader (@AutoService): it
 * starts the account SDK for the release environment and answers login state from it.
 */
@AutoService(IAccountService.class)
public final class AccountServiceImpl implements IAccountService {

    @Override
    public void init() {
        // Both config services come from ServiceLocator on each call to init. The SDK setup runs
        // before AccountManager.init.
        AccountSDKSetup.init(PlatformInnerAPI.getApplication(), ServiceLocator.getInstance().getService(IBuildConfig.class),
                ServiceLocator.getInstance().getService(IAppConfig.class));
        AccountManager.init();
    }

    @Override
    public void registerJSAPIHandler() {
        AccountManager.registerJsApi();
    }

    @Override
    public Class getAccountController() {
        return AccountController.class;
    }

    @Override
    public boolean isLogin() {
        return AccountSDKAPI.isLogin();
    }

    @Override
    public boolean isUpdatedUserInfo() {
        return AccountSDKAPI.isUpdatedUserInfo();
    }

    @Override
    public String getThirdpartyName() {
        AccountInfo info = AccountSDKAPI.getAccountInfo();
        // Returns null when the SDK holds no account info or the account has no third-party
        // platform. Both checks guard the chained call.
        return info == null || info.getThirdpartyPlatform() == null ? null : info.getThirdpartyPlatform().getThirdpartyName();
    }

    @Override
    public String getUid() {
        AccountInfo info = AccountSDKAPI.getAccountInfo();
        // Returns null when the SDK holds no account info.
        return info == null ? null : info.getUid();
    }

    @Override
    public String getAccountEnv() {
        // Returns the environment's tag through getEvnTag.
        return AccountSDK.getAccountConfig().getAccountEnv().getEvnTag();
    }

    @Override
    public String getAccountFilePath() {
        return AccountSDK.getAccountConfig().getAccountFilePath();
    }

    @Override
    public String getAccessUrl() {
        return AccountSDK.getAccountConfig().getAccessUrl();
    }

    @Override
    public String getClientId() {
        return AccountSDK.getAccountConfig().getClientId();
    }

    @Override
    public String getSalt() {
        return AccountSDK.getAccountConfig().getSalt();
    }
}
