/*
 * Stand-in for Chromium's org.chromium.base.BuildInfo of the native web core's Java (not served; isDebugAndroid is a()):
 * a debug build of Android (the user or userdebug type says).
 */
package org.chromium.base;

import android.os.Build;

public final class BuildInfo {
    /** Web contents debugging asked for by the embedder (ucm_enable_debugging). */
    public static boolean o;

    private BuildInfo() {
    }

    public static boolean a() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }
}
