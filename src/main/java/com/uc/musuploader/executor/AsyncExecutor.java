/*
 * Keeps one process-wide upload thread pool and one main-thread Handler in static fields, each
 * created on the first call to its init method. remove initializes the pool itself before taking a
 * task out of its queue.
 */
package com.uc.musuploader.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncExecutor {

    public static void remove(Runnable runnable) {
        initExecutor();
        sharedExecutor.remove(runnable);
    }

    public static void initExecutor() {
        if (sharedExecutor == null)
            sharedExecutor = new UploadThreadPool();
    }

    public static void initMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Thread pool used for upload work.
     */
    public static final class UploadThreadPool implements Executor {

        /**
         * Pool sizes come from this count. The core size is clamped to 2..4: 8 CPUs give
         * min(7,4)=4, and 2 CPUs give 1, which is raised to 2. The max is twice the CPUs plus one,
         * so 17 for 8 CPUs.
         */
        private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // 最开始只有核心线程，同时，最多适当增加几个size
        private final static int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        private final static int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        /**
         * Static, so thread numbers keep rising from 1 across every pool instance.
         */
        private static final ThreadFactory sThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                return new Thread(r, "MediaUploadThread #" + mCount.getAndIncrement());
            }
        };
        // use blocking queue, fifo on default
        private final ThreadPoolExecutor mExecutor =
                new ThreadPoolExecutor(
                        CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 10, TimeUnit.MILLISECONDS,
                        new ArrayBlockingQueue<Runnable>(10), sThreadFactory
                );

        /**
         * Core threads also exit after 10 ms idle. Tasks beyond the core threads wait in the
         * 10-slot queue, and extra threads start only once it is full. Past the max, execute
         * throws RejectedExecutionException.
         */
        public UploadThreadPool() {
            mExecutor.allowCoreThreadTimeOut(true);
        }

        /**
         * Only a task still waiting in the queue is removed; a running task keeps running.
         */
        public final void remove(Runnable task) {
            mExecutor.remove(task);
        }

        @Override
        public final void execute(Runnable command) {
            mExecutor.execute(command);
        }
    }

    public static AsyncExecutor.UploadThreadPool sharedExecutor;
    public static Handler mMainHandler;

}
