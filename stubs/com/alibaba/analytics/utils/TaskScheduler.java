/*
 * Stand-in for the UT analytics SDK's task scheduler (com.alibaba.analytics.utils.TaskScheduler; not served): tasks
 * run on one daemon thread, submitted at once or scheduled after a delay (a rescheduled task cancels the one it
 * replaces).
 */
package com.alibaba.analytics.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ut-analytics-tasks");
        thread.setDaemon(true);
        return thread;
    });

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    public static void submit(Runnable task) {
        executor.execute(task);
    }

    public static ScheduledFuture schedule(ScheduledFuture previous, Runnable task, long delayMillis) {
        if (previous != null) {
            previous.cancel(false);
        }
        return executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
