/*
 * Posts Runnables to the main thread's Looper; the single instance is created when
 * MainThreadHolder is first loaded.
 */
package com.uc.ump_video_plugin;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ThreadUtil() {}

    public final void post(Runnable runnable) {
        mHandler.post(runnable);

    }

    static final class MainThreadHolder {
        static ThreadUtil INSTANCE = new ThreadUtil();
    }

}
