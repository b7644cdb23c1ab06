/*
 * Helpers for entering the guide: shouldShowUserGuide logs and returns false, launchUserGuide
 * starts UserGuideActivity from the application context, and markUserGuideShown writes 0 to the
 * HAS_SHOWN_USER_GUIDE_VERSION preference.
 */
package com.uc.platform.app.business.userguide;

import android.content.Intent;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

public final class UserGuideUtil {
    private static boolean userGuideShown;

    public static boolean shouldShowUserGuide() {
        GuideLog.logInfo("UserGuideUtil", "shouldShowUserGuide, BuildConfig.EnableUserGuide:%b",
                Boolean.FALSE);
        return false;
    }

    public static void launchUserGuide(){
        userGuideShown = true;
        Map<String, String> exParams = new HashMap<>();
        Intent intent = new Intent(AppContext.getInstance().mContext, UserGuideActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().mContext.startActivity(intent);
    }

    public static void markUserGuideShown() {
        PrefsUtil.putInt("3F456909739EFF70DE8B2D238C110F88", "HAS_SHOWN_USER_GUIDE_VERSION", 0);
    }
}
