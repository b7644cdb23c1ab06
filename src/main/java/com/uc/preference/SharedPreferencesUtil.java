package com.uc.preference;

import com.uc.platform.framework.util.PrefsUtil;

/**
 * The app's shared preference values by key, kept in one preferences file.
 */
public final class SharedPreferencesUtil {
    /**
     * Every key of this class shares this one file name, so a key read elsewhere under the same
     * name sees the same value.
     */
    private static final String PREFS_NAME = "uc_preference";

    public static String getStringValue(String key, String defValue) {
        return PrefsUtil.getString(PREFS_NAME, key, defValue);
    }

    public static void setStringValue(String key, String value) {
        PrefsUtil.putString(PREFS_NAME, key, value);
    }
}
