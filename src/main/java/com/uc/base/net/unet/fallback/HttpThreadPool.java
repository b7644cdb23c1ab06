/*
 * Creates one shared executor the first time shared is called, through the Holder class, and hands
 * it every task. The pool keeps no core threads and has no real limit on its thread count.
 */
package com.uc.base.net.unet.fallback;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide pool that runs the enqueued requests, one thread per running request; idle threads
 * end after 60 seconds.
 */
public class HttpThreadPool {

    static final class Holder {
        static final HttpThreadPool POOL = new HttpThreadPool();
    }

    public static HttpThreadPool shared() {
        return Holder.POOL;
    }

    private final ThreadPoolExecutor mPool;

    private HttpThreadPool() {
        // A SynchronousQueue stores no tasks, so each execute hands the task to an idle thread or
        // starts a new one, and a task never waits in a queue.
        mPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "HttpThreadPool-" + mCount.getAndIncrement());
                        // Daemon threads do not keep the JVM alive once only they remain.
                        t.setDaemon(true);
                        return t;
                    }
                });
    }

    public void execute(Runnable task) {
        mPool.execute(task);
    }
}
