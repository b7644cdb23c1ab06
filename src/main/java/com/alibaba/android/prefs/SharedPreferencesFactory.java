/*
 * Keeps one preferences object per name in a static map, creating it on first request in a "prefs"
 * folder under the app's files directory. Later calls with the same name get that same object,
 * whatever context they pass.
 */
package com.alibaba.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;

/**
 * Hands out one {@link FileSharedPreferences} per name, backed by a file in the app's files dir.
 */
public final class SharedPreferencesFactory {

    private static final HashMap<String, SharedPreferences> sPrefs = new HashMap<>();

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // The lock covers both the lookup and the insert, so two threads asking for a new name at
        // once create only one object.
        synchronized (sPrefs) {
            SharedPreferences prefs = sPrefs.get(name);
            if (prefs == null) {
                File dir = new File(context.getFilesDir(), "prefs");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                prefs = new FileSharedPreferences(new File(dir, name), false);
                sPrefs.put(name, prefs);
            }
            return prefs;
        }
    }
}
