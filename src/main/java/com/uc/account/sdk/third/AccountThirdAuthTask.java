package com.uc.account.sdk.third;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * Base of the third-party auth tasks (com.uc.thirdauth): holds the platform config the login
 * service sets; the auth result goes to ThirdpartyAuthWatcher. It implements the auth task
 * interfaces so that its setter returns a type each of them accepts.
 */
public abstract class AccountThirdAuthTask implements IWechatAuthTask, IWechatRegisterTask, IQQAuthTask, IALiPayAuthTask {

    protected AccountThirdConfig mAccountThirdConfig;

    @Override
    public AccountThirdAuthTask setAccountThirdAuthConfig(AccountThirdConfig accountThirdConfig) {
        mAccountThirdConfig = accountThirdConfig;
        return this;
    }

    public LoginType getLoginType() {
        return LoginType.THIRDPARTY;
    }

    public abstract ThirdpartyPlatform thirdpartyPlatform();

    @Override
    public void runTask() {
        // Only logs here; the config's toString leaves out the app secret.
        AccountLog.i(taskName(), String.format("runTask, thirdpartyPlatform:%s, config:%s", thirdpartyPlatform(), mAccountThirdConfig));
    }
}
