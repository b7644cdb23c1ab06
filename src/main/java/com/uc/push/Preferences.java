package com.uc.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the push client, kept in their own preferences file. mContext is set by PushManager.init.
 */
public final class Preferences {
    public static Context mContext;

    private static SharedPreferences prefs() {
        // mContext must be set before any get or put, or this throws a NullPointerException.
        return mContext.getSharedPreferences("uc_push_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background. A read right after it already sees the new
        // value.
        prefs().edit().putBoolean(key, value).apply();
    }
}
