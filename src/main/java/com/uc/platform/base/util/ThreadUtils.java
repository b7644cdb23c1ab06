/*
 * Runs work on a shared fixed-size thread pool and posts work to the main thread through a
 * NamedHandler bound to the main looper. The two-argument execute chains them so a background
 * task's follow-up runs on the UI thread.
 */
package com.uc.platform.base.util;

import android.os.Looper;

import com.uc.sdk.cms.utils.NamedHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final String TAG = "com.uc.platform.base.util.ThreadUtils";

    /**
     * Twice the core count with a floor of 4; e.g. 8 cores give 16 threads and 1 core gives 4.
     */
    private static final int THREAD_POOl_SIZE = Math.max(Runtime.getRuntime().availableProcessors() * 2, 4);

    private static ExecutorService sThreadPool = Executors.newFixedThreadPool(THREAD_POOl_SIZE);

    private static NamedHandler mainHandler = new NamedHandler(TAG, Looper.getMainLooper());

    public static void execute(Runnable r) {
        sThreadPool.execute(r);
    }

    public static void execute(final Runnable threadTask, final Runnable mainTask) {
        sThreadPool.execute(new Runnable() {
            @Override public void run() {
                // If threadTask throws, mainTask is never posted.
                threadTask.run();
                runOnUiThread(mainTask);
            }
        });
    }

    public static void runOnUiThread(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public static void runOnUiThread(Runnable r) {
        mainHandler.post(r);
    }
}
