/*
 * Three account environments, each with a tag string that AccountSDKConfig puts in file paths.
 */
package com.uc.account.sdk;

public enum AccountEnv {

    TEST,
    DAILY,
    RELEASE;

    private String envTag;
    static {
        TEST.envTag = "0";
        DAILY.envTag = "1";
        RELEASE.envTag = "2";
    }
    public final String getEvnTag() {
        return envTag;
    }

}
