/*
 * Reads and writes single typed values in named SharedPreferences, obtained from
 * SharedPreferencesFactory with the application held by AppContext. Each call fetches the
 * preferences anew. Writers edit one key and pass the editor to apply, and readers fall back to
 * the caller's default. Every accessor catches Throwable and prints it, so a failed write is
 * dropped and a failed read returns the default, and no failure reaches the caller.
 */
package com.uc.platform.framework.util;

import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.android.prefs.SharedPreferencesFactory;
import com.uc.platform.framework.base.app.AppContext;

public final class PrefsUtil {

    private static final String DEFAULT_FLAG = "3F456909739EFF70DE8B2D238C110F88";


    /**
     * Under the SharedPreferences editor contract, a null value removes the key.
     */
    public static void putString(String prefsName, String key, String value) {
        try {
            SharedPreferences prefs = getPreferences(prefsName);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    apply(editor);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
    public static String getString(String prefsName, String key, String defVal) {
        String ret = defVal;
        try {
            SharedPreferences prefs = getPreferences(prefsName);
            if (prefs != null) {
                // If the key holds another type, the getter throws ClassCastException, which is
                // caught so defVal is returned; the same holds for the boolean, long and int
                // readers.
                ret = prefs.getString(key, defVal);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return ret;
    }
    public static void putBoolean(String prefsName, String key, boolean value) {
        try {
            SharedPreferences prefs = getPreferences(prefsName);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putBoolean(key, value);
                    apply(editor);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static boolean getBoolean(String prefsName, String key, boolean defVal) {
        boolean ret = defVal;
        try {
            SharedPreferences prefs = getPreferences(prefsName);
            if (prefs != null) {
                ret = prefs.getBoolean(key, defVal);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static void putLong(String prefsName, String key, long value) {
        putLongInternal(prefsName, key, value, false);
    }

    private static void putLongInternal(String prefsName, String key, long value, boolean immediate) {
        try {
            SharedPreferences prefs = getPreferences(prefsName);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putLong(key, value);
                    apply(editor);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static long getLong(String prefsName, String key, long defVal) {
        long ret = defVal;
        try {
            SharedPreferences prefs = getPreferences(prefsName);
            if (prefs != null) {
                ret = prefs.getLong(key, defVal);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static void putInt(String prefsName, String key, int value) {
        try {
            SharedPreferences prefs = getPreferences(prefsName);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putInt(key, value);
                    apply(editor);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static int getInt(String prefsName, String key, int defVal) {
        int ret = defVal;
        try {
            SharedPreferences prefs = getPreferences(prefsName);
            if (prefs != null) {
                ret = prefs.getInt(key, defVal);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * apply updates memory at once and writes to disk in the background; if it throws, commit
     * writes synchronously instead. Platforms older than GINGERBREAD always use commit.
     */
    public static void apply(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                editor.apply();
            } catch (Throwable e) {
                e.printStackTrace();
                editor.commit();
            }
        } else {
            editor.commit();
        }
    }
    /**
     * Depends on AppContext holding the application; every accessor treats a null result as
     * missing preferences and skips the read or write.
     */
    public static SharedPreferences getPreferences(String prefsName) {
        return SharedPreferencesFactory.getSharedPreferences(AppContext.getInstance().mApplication, prefsName);
    }
    /**
     * Writes into the preferences file whose name is DEFAULT_FLAG, not a file the caller chooses,
     * through the same background write.
     */
    public static void putDefaultLong(String key, long value) {
        putLongInternal(DEFAULT_FLAG, key, value, false);
    }
}
