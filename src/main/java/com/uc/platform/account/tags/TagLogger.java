package com.uc.platform.account.tags;

import com.uc.platform.base.log.PlatformLog;

/**
 * The log of the user-tag prompt's checks.
 */
public final class TagLogger {
    /**
     * All prompt checks log under one tag, so they can be filtered together.
     */
    private static final String TAG = "UserTag";

    public static void log(String msg) {
        PlatformLog.i(TAG, msg);
    }
}
