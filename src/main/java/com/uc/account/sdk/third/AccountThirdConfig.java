package com.uc.account.sdk.third;

import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * App id and secret the account SDK uses for one third-party login platform; AccountSDK hands them
 * on to ThirdpartySocialSDK and gives them to the platform's auth tasks.
 */
public final class AccountThirdConfig {
    /**
     * All fields are final and fixed at construction.
     */
    private final ThirdpartyPlatform thirdpartyPlatform;
    private final String appId;
    private final String appSecret;

    public AccountThirdConfig(ThirdpartyPlatform thirdpartyPlatform, String appId, String appSecret) {
        this.thirdpartyPlatform = thirdpartyPlatform;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public ThirdpartyPlatform getThirdpartyPlatform() {
        return thirdpartyPlatform;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    @Override
    public String toString() {
        // appSecret is not printed; AccountThirdAuthTask.runTask logs this string.
        return "AccountThirdConfig{thirdpartyPlatform=" + thirdpartyPlatform + ", appId='" + appId + "'}";
    }
}
