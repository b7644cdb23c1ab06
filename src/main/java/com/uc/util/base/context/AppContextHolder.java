/*
 * Keeps one application Context in a static field, so that utilities can reach it without having
 * it passed in.
 */
package com.uc.util.base.context;

import android.content.Context;

import com.uc.util.base.log.LogUtils;

/**
 * A static holder of application-level context instance.
 */
public final class AppContextHolder {
    private static Context appContext;
    /**
     * A second call replaces the stored context and only logs an info message; it does not refuse.
     */
    public static void initialize(Context context) {
        if (appContext != null) {
            LogUtils.i("UtilsContext", "sAppContext has been initialized!");
        }
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Throws instead of returning a flag, so callers such as DeviceIdUtils.getAndroidId fail early
     * when initialize() was never called.
     */
    public static void ensureInitialized() {
        if (null == appContext) {
            throw new RuntimeException("context has not been initialized! " +
                    "You MUST call this only after initialize() is invoked.");
        }
    }
    private static boolean sDebuggable = false;
    public static boolean isDebuggable() {
        return sDebuggable;
    }

}
