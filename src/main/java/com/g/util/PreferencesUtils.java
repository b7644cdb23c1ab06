/*
 * Thin int and long wrappers over one static SharedPreferences; they do nothing, or read as 0,
 * until sp is assigned, and keys must be non-empty.
 */
package com.g.util;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.uc.sdk.ulog.LogHelper;

public final class PreferencesUtils {

    /**
     * Assigned from outside this class; every method checks it for null first.
     */
    public static SharedPreferences sp;

    public static void setIntValue(String key, int value) {
        if (sp != null && !TextUtils.isEmpty(key)) {
            sp.edit()
                    .putInt(key, value)
                    .apply();
        }
    }

    public static void setLongValue(String key, long value) {
        if (sp != null && !TextUtils.isEmpty(key)) {
            sp.edit()
                    .putLong(key, value)
                    .apply();
        }
    }

    public static long getLongValue(String key, long defValue) {
        if (sp != null && !TextUtils.isEmpty(key)) {
            // A missing key gives defValue; an unset sp gives 0.
            return sp.getLong(key, defValue);
        } else {
            return 0;
        }
    }

    /**
     * Opens an editor with no pending changes and saves it. From API 9 it uses apply and falls
     * back to commit if apply throws; on older versions it uses commit alone.
     */
    public static void flushPreferences() {
        if (sp == null)
            return;

        SharedPreferences.Editor editor = sp.edit();
        if (editor == null)
            return;

        if (Build.VERSION.SDK_INT >= 9) {
            try {
                editor.apply();
            } catch (Throwable e) {
                LogHelper.d("ULogUpload.ULogPreferences", "exception", e);
                editor.commit();
            }
        } else {
            editor.commit();
        }
    }

}
