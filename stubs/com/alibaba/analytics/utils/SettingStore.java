/*
 * Stand-in for the UT analytics SDK's local settings (com.alibaba.analytics.utils.SettingStore; not served): values in
 * the app's preferences ("ut_analytics_setting").
 */
package com.alibaba.analytics.utils;

import android.content.Context;

public final class SettingStore {
    private SettingStore() {
    }

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences("ut_analytics_setting", Context.MODE_PRIVATE).getString(key, null);
    }
}
