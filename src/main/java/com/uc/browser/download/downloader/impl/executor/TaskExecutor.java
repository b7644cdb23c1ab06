/*
 * Process-wide holder for background and main-thread scheduling: execute runs tasks on a lazily
 * built thread pool, while the post and remove methods go through a Handler bound to the main
 * looper, so those Runnables run on the UI thread.
 */
package com.uc.browser.download.downloader.impl.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private volatile ExecutorService executor;
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public final void execute(Runnable task) {
        // Double-checked creation; executor is volatile, so other threads see a fully built pool.
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    // SynchronousQueue holds no tasks, so each task goes to an idle thread or a
                    // new one; with no upper bound, tasks are never refused, and threads above the
                    // core three exit after 30 idle seconds.
                    executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue(), new WorkerThreadFactory());
                }
            }
        }
        executor.execute(task);
    }

    static final class WorkerThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        WorkerThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        }

        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            // Threads are named DownloadWorker#1, #2 and so on; a stack size of 0 requests no
            // particular size.
            return new Thread(this.group, runnable, "DownloadWorker#" + this.threadNumber.getAndIncrement(), 0);
        }
    }

    public final void postDelayed(Runnable r, long delayMills) {
        this.mMainThreadHandler.postDelayed(r, delayMills);
    }

    public final void postAtTime(Runnable r, long atTime) {
        this.mMainThreadHandler.postAtTime(r, atTime);
    }

    public final void removeTask(Runnable r) {
        this.mMainThreadHandler.removeCallbacks(r);
    }
}
