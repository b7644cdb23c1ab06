/*
 * Offers three ways to run work: a shared bounded pool for concurrent background tasks, a single
 * worker thread for tasks that must run one after another, and the main thread through a Handler.
 * All executors and main-thread references are created in static initializers when the class is
 * first used, and none is ever shut down. Callers choose by the order they need: execute gives no
 * order, and executeInQueue gives submission order.
 */
package com.uc.account.sdk.thread;

import android.os.Handler;
import android.os.Looper;

import com.uc.account.sdk.util.log.AccountLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {

    private static String BACKGROUND_THREAD_POOL = "AccountThreadPool";

    // queue capacity size
    private static final int DEFAULT_CAPACITY = 256;

    // max size of thread
    private static final int MAX_THREADS = 8; // 线程池最大的线程数量
    // core size of thread
    private static final int CORE_POOL_SIZE = 3; // 线程池核心线程数量
    // thread pool
    private static final ThreadPoolExecutor threadPool;
    // 增加一个排队的单线程
    private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    // main thread
    private static Handler mainHandler;
    private static Thread mainThread;

    static {
        // Reads the main looper's thread once so runOnMainThread can compare threads by reference.
        Looper looper = Looper.getMainLooper();
        mainThread = looper.getThread();
        // Bound to the main Looper, so posted runnables run on the main thread whichever thread
        // posts them.
        mainHandler = new Handler(looper);
    }

    static {
        // Extra threads beyond the 3 core threads start only after the 256-slot queue is full, up
        // to 8 threads in total. Idle extras end after 30 s.
        threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_THREADS, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(DEFAULT_CAPACITY),
                new NamedThreadFactory(BACKGROUND_THREAD_POOL, 3),
                new ThreadUtils.RejectedTaskHandler(BACKGROUND_THREAD_POOL));
    }

    public static void execute(Runnable task) {
        // A task rejected when the queue and all 8 threads are busy is only logged and never runs.
        threadPool.execute(task);
    }

    public static void executeInQueue(final Runnable task) {
        // Tasks run one at a time in submission order. A Throwable is logged so one failing task
        // does not affect later ones.
        singleThreadExecutor.execute(new Runnable() {
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    AccountLog.e("Threads", "runWithQueue", e);
                }
            }
        });
    }

    public static void runOnMainThread(Runnable runnable) {
        // A reference comparison suffices because one Thread object stands for one thread for its
        // whole life.
        boolean isMainThread = (mainThread == Thread.currentThread());
        if (isMainThread) {
            // On the main thread the task runs synchronously before this returns; elsewhere it is
            // posted to run later.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * rejectedExecution returns normally, so the caller of execute gets no exception, unlike the
     * default AbortPolicy.
     */
    static final class RejectedTaskHandler implements RejectedExecutionHandler {
        /**
         * Label used only in the rejection log line.
         */
        private String name;

        RejectedTaskHandler(String name) {
            this.name = name;
        }

        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // The pool's toString includes its size, active count and queued count, which shows
            // why it was full.
            AccountLog.i("Threads", "rejectedExecution pool name:" + name + ", runnable" + r + "," + e.toString());
        }

    }
}
