/*
 * Runs startup tasks either inline or through a pluggable interceptor, and owns a dedicated
 * handler thread for posted work.
 */
package org.chromium.android_webview;

import android.os.Handler;

import org.chromium.base.JavaHandlerThread;

public class StartupRunner {
    private static final JavaHandlerThread startupThread = new JavaHandlerThread("U44-Startup", 0);

    private static final Handler handler;

    public interface StartupInterceptor {
        boolean intercept(String description, Runnable r);
    }

    public static volatile StartupInterceptor interceptor = null;

    static {
        // The thread is started before its looper is read, since the Handler needs that looper.
        startupThread.maybeStart();
        handler = new Handler(startupThread.getLooper());
    }

    public static void runStartupTask(String description, Runnable r) {
        // A true result means the interceptor took the task, so it is not run here.
        if (interceptor == null || !interceptor.intercept(description, r)) {
            r.run();
        }
    }

    public static void postToStartupThread(Runnable r) {
        handler.post(r);
    }

    static native void nativeRunStartupTask(int taskId);
}
