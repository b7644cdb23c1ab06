/*
 * Moves JS API work between threads. executeOnBackground hands each task to one shared
 * single-thread executor, so tasks run one at a time in the order given. runOnMainThread runs a
 * task on the Android main looper. The executors and the main-thread handle are all built once, in
 * the static initializer, when the class is first used.
 */
package com.uc.nezha.feature.jsapi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadUtils {
    private static       String             BACKGROUND_THREAD_POOL;
    private static final ThreadPoolExecutor threadPool;
    private static final ExecutorService    backgroundExecutor;
    private static       Thread             mainThread;
    private static       Handler            mainHandler;
    static {
        BACKGROUND_THREAD_POOL     = "BackgroundThreadPool";
        // The pool adds threads beyond its 3 core ones only when the 256-slot queue is full, up to
        // 8 at once. Idle extra threads end after 30 seconds. A task that arrives with 8 running
        // and 256 queued goes to the rejection handler.
        threadPool                 = new ThreadPoolExecutor(3, 8, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(256), new PrefixThreadFactory(BACKGROUND_THREAD_POOL, 3),
                new LoggingRejectionHandler(BACKGROUND_THREAD_POOL));

        backgroundExecutor         = Executors.newSingleThreadExecutor();
        Looper mainLooper          = Looper.getMainLooper();
        mainThread                 = mainLooper.getThread();
        mainHandler                = new Handler(mainLooper);
    }

    public static void executeOnBackground(final Runnable runnable) {
        backgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                runnable.run();
            }
        });
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs before this method returns. From any other thread it is
        // posted and runs later, after whatever is already queued on the main looper.
        if (mainThread == Thread.currentThread())
            runnable.run();
        else
            mainHandler.post(runnable);
    }

    static final class LoggingRejectionHandler implements RejectedExecutionHandler {
        private String name;

        public LoggingRejectionHandler(String name) {
            this.name = name;
        }

        @Override
        public final void rejectedExecution(final Runnable r, final ThreadPoolExecutor e) {
            new StringBuilder("rejectedExecution pool name:").append(name)
                    .append(", runnable").append(r).append(",").append(e.toString());
        }
    }
}
