package com.uc.account.sdk.core.protocol.interfaces;

import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * A request task that logs the user in; it carries the login type and the platform it logs in with.
 */
public interface ILoginTask extends IAccountNetRequestTask {

    ILoginTask setThirdpartyPlatform(ThirdpartyPlatform thirdpartyPlatform);

    ILoginTask setLoginType(LoginType loginType);

    ILoginTask setTokenType(String tokenType);

    /**
     * Getters let result handlers tell which login type and platform a finished task used.
     */
    ThirdpartyPlatform getThirdpartyPlatform();

    LoginType getLoginType();
}
