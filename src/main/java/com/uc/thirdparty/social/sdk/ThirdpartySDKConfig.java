/*
 * Holds one platform's app id and secret. The private constructor leaves the builder as the only
 * way to create one, and ThirdpartySocialSDK files each config under its mThirdpartyPlatform.
 */
package com.uc.thirdparty.social.sdk;

public final class ThirdpartySDKConfig {
    public ThirdpartyPlatform mThirdpartyPlatform;
    public String mAppId;
    private String mAppSecret;

    public static final class ThirdpartySDKConfigBuilder {
        public ThirdpartyPlatform platform;

        public String appId;

        public String appSecret;

        /**
         * Builder fields left unset stay null in the config; a null platform makes
         * ThirdpartySocialSDK store the config under a null key.
         */
        public final ThirdpartySDKConfig build() {
            return new ThirdpartySDKConfig(this.platform, this.appId, this.appSecret);
        }
    }

    @Override
    public final String toString() {
        return "ThirdPartySDKConfig{mThirdpartyPlatform=" + this.mThirdpartyPlatform + ", mAppId='" + this.mAppId + '\'' + ", mAppSecret='" + this.mAppSecret + '\'' + '}';
    }

    private ThirdpartySDKConfig(final ThirdpartyPlatform platform, final String appId,
                                final String appSecret) {
        this.mThirdpartyPlatform = platform;
        this.mAppId = appId;
        this.mAppSecret = appSecret;
    }
}
