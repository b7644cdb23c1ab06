/*
 * Reads and writes single string values in named SharedPreferences files, using the application
 * context held by WebViewManager. Every failure is swallowed: writes are lost silently and reads
 * return the given default.
 */
package com.uc.application.plworker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.uc.application.plworker.WebViewManager;

/**
 * SharedPreferences读写工具
 */
public final class ConfigStorage {

    public static void putPref(String pref, String key, String value) {
        try {
            // With no context, prefs are null and the write is skipped.
            SharedPreferences sp = getPrefs(pref);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    commitEditor(editor);
                }
            }
        } catch (Throwable e) {
            // any exception
        }
    }

    public static String getPref(String pref, String key, String defValue) {
        try {
            SharedPreferences sp = getPrefs(pref);
            if (sp != null) {
                // A value stored under key with another type makes getString throw; the catch then
                // returns defValue.
                return sp.getString(key, defValue);
            }
        } catch (Throwable e) {
            // any exception
        }
        return defValue;
    }

    private static void commitEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        // apply writes asynchronously from API 9 onward. commit, which writes synchronously, is
        // used on older releases or when apply throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                editor.apply();
            } catch (Throwable e) {
                editor.commit();
            }
        } else {
            editor.commit();
        }
    }

    public static SharedPreferences getPrefs(String pref) {
        Context appContext = WebViewManager.getInstance().mAppContext;
        if (appContext != null) {
            // MODE_PRIVATE limits the file to this app.
            return appContext.getSharedPreferences(pref, Context.MODE_PRIVATE);
        }
        Log.println(Log.ERROR, "MiniGame", "getSharedPreferences context is null.");
        return null;
    }
}
