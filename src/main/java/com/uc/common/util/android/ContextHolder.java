/*
 * Holds one application Context in a static field and reads Resources, the package name and
 * DisplayMetrics from it. initialize must run before any getter, since each getter passes the
 * field to Preconditions.checkNotNull with the message "initialize context first" before
 * dereferencing it.
 */
package com.uc.common.util.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import com.uc.common.util.c.Preconditions;

/**
 * <p>描述:</p>
 * 用于获取Context的配置信息
 * <p>功能:</p>
 * <ul>
 *     <li>获取Resource</li>
 *     <li>获取Package name</li>
 *     <li>获取DisplayMetrics</li>
 * </ul>
 */
public final class ContextHolder {
    private static Context appContext;

    /**
     * Replaces any earlier Context, so the last call wins; passing null puts the getters back in
     * the uninitialized state.
     */
    public static void initialize(Context context) {
        appContext = context;
    }

    public static Resources getResources() {
        Preconditions.checkNotNull(appContext, "initialize context first");
        return appContext.getResources();
    }

    public static String getPackageName() {
        Preconditions.checkNotNull(appContext, "initialize context first");
        return appContext.getPackageName();
    }

    public static DisplayMetrics getDisplayMetrics() {
        Preconditions.checkNotNull(appContext, "initialize context first");
        // Reads through the stored Context's current Resources on each call, so no metrics object
        // is held here.
        return appContext.getResources().getDisplayMetrics();
    }
}
