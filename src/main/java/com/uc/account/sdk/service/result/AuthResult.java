/*
 * Holds the outcome of a third-party authorization for one app id; instances come only from
 * builder(appId), whose builder sets the auth code and openId while error code and message stay
 * null unless assigned directly. toString prints every field, showing unset ones as "null".
 */
package com.uc.account.sdk.service.result;

public final class AuthResult {

    public String mAuthCode;
    String openId;
    public String mErrorCode;
    public String errMsg;
    public String mAppId;

    private AuthResult(String appId) {
        this.mAppId = appId;
    }

    public static AuthResultBuilder builder(String appId) {
        return new AuthResultBuilder(appId);
    }

    @Override
    public final String toString() {
        return String.format("{ appId: %s, authCode: %s, openId: %s, errorCode: %s, errMsg: %s }", this.mAppId, this.mAuthCode, this.openId, this.mErrorCode, this.errMsg);
    }

    public static final class AuthResultBuilder {

        /**
         * Public so callers read the built AuthResult straight from this field, as the builder has
         * no build method.
         */
        public AuthResult result;

        private AuthResultBuilder(String appId) {
            this.result = new AuthResult(appId);
        }

        public final AuthResultBuilder setAuthCode(String authCode) {
            this.result.mAuthCode = authCode;
            return this;
        }

        public final AuthResultBuilder setOpenId(String openId) {
            this.result.openId = openId;
            return this;
        }
    }
}
