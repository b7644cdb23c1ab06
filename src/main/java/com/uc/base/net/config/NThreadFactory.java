/*
 * Creates daemon threads that all share one priority and are named from a fixed prefix plus a
 * sequence number kept by each factory.
 */
package com.uc.base.net.config;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NThreadFactory implements ThreadFactory {

    private AtomicInteger counter = new AtomicInteger(1);
    private String prefix = "";
    private int priority = Thread.NORM_PRIORITY;

    public NThreadFactory(String factoryName) {
        prefix = factoryName;
    }

    public NThreadFactory(String factoryName, int priority) {
        prefix = factoryName;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Counting starts at 1, so a factory named "Pool" yields "Pool #1", "Pool #2", and so on;
        // AtomicInteger keeps the numbers unique across concurrent calls.
        int count = counter.getAndIncrement();
        return newThread(r, "" + count);
    }

    public Thread newThread(Runnable r, String aName) {
        Thread thread = new Thread(r, prefix + " #" + aName);
        // Daemon threads do not keep the JVM alive on their own.
        thread.setDaemon(true);
        thread.setPriority(priority);
        return thread;
    }
}
