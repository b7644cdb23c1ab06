/* Stand-in for the UT analytics SDK (not served): request authentication through SecurityGuard, keyed by an app key. */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {

    private final String mAppkey;

    public UTSecuritySDKRequestAuthentication(String appkey) {
        mAppkey = appkey;
    }

    @Override
    public String getAppkey() {
        return mAppkey;
    }
}
