/*
 * Stand-in for Chromium's org.chromium.base.ThreadUtils of the native web core's Java (not served): the UI thread
 * (the main looper unless set), posting to it and checking for it.
 */
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private static volatile Handler uiHandler;

    private ThreadUtils() {
    }

    public static void setUiThread(Looper looper) {
        uiHandler = new Handler(looper);
    }

    public static Handler getUiThreadHandler() {
        Handler h = uiHandler;
        if (h == null) {
            h = new Handler(Looper.getMainLooper());
            uiHandler = h;
        }
        return h;
    }

    public static void postOnUiThread(Runnable r) {
        getUiThreadHandler().post(r);
    }

    public static boolean runningOnUiThread() {
        return getUiThreadHandler().getLooper() == Looper.myLooper();
    }

    public static void assertOnUiThread() {
        // This always throws, while Chromium's check is only an assert.
        if (!runningOnUiThread()) {
            throw new IllegalStateException("Must be called on the UI thread.");
        }
    }
}
