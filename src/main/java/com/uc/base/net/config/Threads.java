/*
 * Static helpers for running work off or on the Android main thread. execute hands tasks to one
 * shared pool. runOnMainThread runs a task inline when already on the main thread and otherwise
 * posts it to a Handler on the main Looper; the static initializer captures that Looper and its
 * thread once.
 */
package com.uc.base.net.config;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Threads {
    private static Thread mainThread;


    private static Handler mainHandler;

    static {
        Looper mainLooper = Looper.getMainLooper();
        mainThread = mainLooper.getThread();
        mainHandler = new Handler(mainLooper);
    }

    private static String BACKGROUND_THREAD_POOL = "BackgroundThreadPool";
    /**
     * Keeps 3 core threads and adds threads up to 8 only once the 256-slot queue is full; extra
     * threads idle for 30 seconds are reclaimed. Tasks beyond 8 running plus 256 queued go to the
     * rejection handler. Threads are named "BackgroundThreadPool #n" at priority NORM_PRIORITY - 2
     * = 3.
     */
    private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            3,
            8,
            30, // 30秒没任务就回收
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(256),
            new NThreadFactory(BACKGROUND_THREAD_POOL, Thread.NORM_PRIORITY - 2),
            new LogRejectedExecutionHandler(BACKGROUND_THREAD_POOL)
    );

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public static boolean isOnMainThread() {
        // Compares by identity with the thread captured from the main Looper at class load.
        return mainThread == Thread.currentThread();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }

    }

    static class LogRejectedExecutionHandler implements RejectedExecutionHandler {

        private String name;

        public LogRejectedExecutionHandler(String name) {
            this.name = name;
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        }

    }

}
