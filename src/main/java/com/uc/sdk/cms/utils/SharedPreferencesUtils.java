/*
 * Reads and writes string, long and int values in named SharedPreferences files. The files come
 * from a preferences factory, using the application context from AppContextHolder. Writes go
 * through commitEditor, which uses apply and falls back to commit, while clear commits
 * synchronously. Throwables are logged and swallowed. Every getter returns the supplied default
 * when the file can't be opened or the read fails.
 */
package com.uc.sdk.cms.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;

import com.uc.sdk.cms.context.AppContextHolder;

/**
 * SharedPreferences 工具
 */
public final class SharedPreferencesUtils {

    /**
     * 使用自定义文件存储 String
     *
     * @param prefsName 文件名称
     * @param key       key
     * @param value     value
     */
    public static void putString(String prefsName, String key, String value) {
        // getPrefs sits inside the try, so a failure opening the file is logged instead of
        // reaching the caller.
        try {
            SharedPreferences prefs = getPrefs(prefsName);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    commitEditor(editor);
                }
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
    }

    /**
     * The third argument is the default. It comes back unchanged when prefs is null or getString
     * throws, for example when the key was stored with another type.
     */
    public static String getString(String prefsName, String key, String value) {
        try {
            SharedPreferences prefs = getPrefs(prefsName);
            if (prefs != null) {
                value = prefs.getString(key, value);
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
        return value;
    }

    @SuppressLint("ApplySharedPref")
    public static void putLong(String prefsName, String key, long value, boolean commit) {
        try {
            SharedPreferences prefs = getPrefs(prefsName);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putLong(key, value);
                    commitEditor(editor);
                }
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
    }

    /**
     * Returns value unchanged when the file can't be opened or the stored entry isn't a long.
     */
    public static long getLong(String prefsName, String key, long value) {
        try {
            SharedPreferences prefs = getPrefs(prefsName);
            if (prefs != null) {
                value = prefs.getLong(key, value);
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
        return value;
    }


    public static void putInt(String prefsName, String key, int value) {
        try {
            SharedPreferences prefs = getPrefs(prefsName);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putInt(key, value);
                    commitEditor(editor);
                }
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
    }

    public static int getInt(String prefsName, String key, int value) {
        try {
            SharedPreferences prefs = getPrefs(prefsName);
            if (prefs != null) {
                value = prefs.getInt(key, value);
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
        return value;
    }

    /**
     * 清空文件中的所有数据
     *
     * @param prefsName 文件名
     */
    @SuppressLint("ApplySharedPref")
    public static void clear(String prefsName) {
        // Here getPrefs sits outside the try, so a failure opening the file reaches the caller.
        SharedPreferences prefs = getPrefs(prefsName);
        if (prefs != null) {
            try {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.clear();
                    // commit writes to disk before returning, so the cleared values are gone once
                    // clear returns.
                    editor.commit();
                }
            } catch (Throwable e) {
                Logger.e(e);
            }
        }
    }


    @SuppressLint({"ApplySharedPref", "ObsoleteSdkInt"})
    private static void commitEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        // apply updates memory at once and writes to disk in the background. If it throws, commit
        // writes synchronously instead. API level 9 is where apply became available.
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                editor.apply();
            } catch (Throwable e) {
                editor.commit();
            }
        } else {
            editor.commit();
        }
    }

    private static SharedPreferences getPrefs(String fileName) {
        // Each call asks the factory again with the current application context from
        // AppContextHolder.
        return com.alibaba.android.prefs.SharedPreferencesFactory.getSharedPreferences(AppContextHolder.InstanceHolder.getInstance().getContext(), fileName);
    }

}
