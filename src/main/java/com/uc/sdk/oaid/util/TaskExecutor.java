/*
 * Runs background tasks on a shared, lazily created pool of four threads, and keeps task failures
 * away from callers.
 */
package com.uc.sdk.oaid.util;

import static com.uc.sdk.oaid.util.Logger.logError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {

    static final class ExecutorHolder {
        private static final TaskExecutor instance = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return ExecutorHolder.instance;
    }

    private TaskExecutor() {}

    private static ExecutorService executor;

    /**
     * Shared counter, so thread names are numbered 0, 1, 2 and so on across the pool.
     */
    private static final AtomicInteger integer = new AtomicInteger();
    static final class NamedThreadFactory implements ThreadFactory {

        @Override
        public final Thread newThread(Runnable r) {
            int id = integer.getAndIncrement();
            Thread thread = new Thread(r, "oaid-thread:" + id);
            thread.setPriority(Thread.MIN_PRIORITY);
            // Daemon threads do not keep the JVM alive, and minimum priority lowers their
            // scheduling weight.
            thread.setDaemon(true);
            return thread;
        }
    }

    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Created on first use; synchronized so concurrent first calls share one pool.
            executor = Executors.newFixedThreadPool(4, new NamedThreadFactory());
        }
        return executor;
    }

    public final void execute(final Runnable task) {
        try {
            getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Catching here keeps a failing task from ending its worker thread and
                        // logs the failure instead.
                        task.run();
                    } catch (Throwable t) {
                        logError("TaskExecutor execute:", t);
                    }
                }
            });
        } catch (Throwable t) {
            // A submission failure, such as a rejection, is printed rather than thrown to the
            // caller.
            t.printStackTrace();
        }
    }

}
