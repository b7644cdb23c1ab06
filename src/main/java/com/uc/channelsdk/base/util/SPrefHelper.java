/*
 * Wraps one private SharedPreferences file as a process-wide singleton. The file holds the SDK's
 * active times, new-install flag and version code. One Editor is created once and reused by every
 * put. Each put writes a single value and applies it asynchronously. Each get reads directly from
 * the preferences object, which already reflects applied edits.
 */
package com.uc.channelsdk.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SPrefHelper {

    public static final String CHANNEL_SDK_SP_FIEL_NAME = "channel_sdk_share_pref";

    public static final String KEY_CURRENT_ACTIVE_TIME = "uclink_current_active_time";
    public static final String KEY_LAST_ACTIVE_TIME = "uclink_last_active_time";
    public static final String KEY_IS_NEW_INSTALL = "uclink_is_new";
    public static final String KEY_VERSION_CODE = "uclink_version_code";

    private static SPrefHelper instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Only the context from the first call is used. Contexts passed on later calls are ignored.
     */
    public static synchronized SPrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SPrefHelper(context);
        }
        return instance;
    }

    /**
     * The lint suppression covers the editor being opened here and kept, rather than committed, in
     * the constructor.
     */
    @SuppressLint("CommitPrefEdits")
    private SPrefHelper(Context context) {
        preferences = context.getSharedPreferences(CHANNEL_SDK_SP_FIEL_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * apply returns before the write reaches disk and reports no failure. The same pattern holds
     * for putBoolean and putInt.
     */
    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean b) {
        return preferences.getBoolean(key, b);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }

}
