package com.uc.aloha.framework.base.runtime;

import android.content.Context;

/**
 * Holds the application context the SDK was initialised with; every screen and loader reads it
 * from here.
 */
public class AlohaRuntime {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
