/*
 * Shares one process-wide executor and a main-looper Handler among the diagnostic tasks. execute
 * runs work on up to fifteen background threads, while post and removeRunnableForPost schedule and
 * cancel delayed Runnables on the main thread. The instance is built lazily through a holder class
 * on the first call to get.
 */
package com.uc.base.net.unet.diag;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DiagnosticThreadPool {

    static final class Holder {
        /**
         * Holder is initialized on first access, so the pool and handler are built once, on the
         * first get call, with class initialization giving thread safety.
         */
        public static final DiagnosticThreadPool POOL = new DiagnosticThreadPool();

        private Holder() {}
    }

    public static final DiagnosticThreadPool get() {
        return Holder.POOL;
    }

    private Handler mHandler;
    private ThreadPoolExecutor mPool;

    private DiagnosticThreadPool() {
        mHandler = new Handler(Looper.getMainLooper());
        // Core and maximum sizes are both 15 and the queue is unbounded, so at most 15 tasks run
        // at once and later tasks wait in the queue instead of being rejected.
        mPool = new ThreadPoolExecutor(15, 15, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new Factory());

        // Idle core threads end after 30 seconds, so no threads are kept while no diagnostics run.
        mPool.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable task) {
        mPool.execute(task);
    }

    /**
     * The task runs on the main thread after delayMills milliseconds, not on a pool thread, so it
     * must not block.
     */
    public void post(Runnable task, long delayMills) {
        mHandler.postDelayed(task, delayMills);
    }

    public void removeRunnableForPost(Runnable task) {
        // Removes only pending posts of this same Runnable instance; a run that has already
        // started is unaffected.
        mHandler.removeCallbacks(task);
    }

    static class Factory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        Factory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // Each factory takes the next pool number, so the first factory's third thread gets a
            // name ending in "-1-3".
            namePrefix = "Diagnositc-" + poolNumber.getAndIncrement() + "-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the runtime.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            return t;
        }
    }
}
