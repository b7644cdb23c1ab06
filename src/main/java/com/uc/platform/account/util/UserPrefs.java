/*
 * Stores preferences per signed-in account. Each key is prefixed with the current uid and kept in
 * a single fixed preference namespace, so different accounts do not see each other's values.
 */
package com.uc.platform.account.util;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.framework.util.PrefsUtil;

/**
 * 用户相关的配置
 */
public final class UserPrefs {

    private static final String BIZ_Account = "3F456909739EFF70DE8B2D238C110F88";

    private static String getCurrentUid() {
        AccountInfo info = AccountSDKAPI.getAccountInfo();
        if (info != null)
            return info.getUid();
        // When no account is signed in, the uid is empty, so signed-out values share one prefix
        // that is separate from every account's prefix.
        return "";
    }

    public static void saveBoolean(String key, boolean value) {
        String uid = getCurrentUid();
        // Because the uid is read on each call, a value saved before a switch of account is not
        // read back after it.
        PrefsUtil.putBoolean(BIZ_Account, uid + "_" + key, value);
    }

    public static void saveInt(String key, int value) {
        String uid = getCurrentUid();
        PrefsUtil.putInt(BIZ_Account, uid + "_" + key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return PrefsUtil.getInt(BIZ_Account, getCurrentUid() + "_" + key, defaultValue);
    }
}
