package com.uc.nezha.feature.jsapi;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An implementation of {@link java.util.concurrent.ThreadFactory} which creates daemon threads
 * with name containing a common prefix bind with an incrementing thread number.
 */
final class PrefixThreadFactory implements ThreadFactory {
    /**
     * Starts at 1, so threads are named "prefix #1", "prefix #2" and so on. Being atomic keeps the
     * numbers unique across concurrent callers.
     */
    private AtomicInteger    counter  = new AtomicInteger(1);
    private String           prefix   = "";
    private int              priority = Thread.NORM_PRIORITY;

    public PrefixThreadFactory(String prefix, int priority) {
        this.prefix   = prefix;
        // The requested priority is ignored.
        this.priority = 3;
    }

    @Override
    public final Thread newThread(Runnable r) {
        String threadCount = "" + counter.getAndIncrement();
        Thread thread      = new Thread(r, prefix + " #" + threadCount);
        // Daemon threads do not keep the JVM alive on their own.
        thread.setDaemon(true);
        thread.setPriority(priority);
        return thread;
    }
}
