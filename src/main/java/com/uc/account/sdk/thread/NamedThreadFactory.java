/*
 * Creates daemon threads named from the prefix plus a per-factory counter starting at 1, so prefix
 * "io" gives "io #1", "io #2" and so on. Every thread gets the stored priority, and as daemons
 * they do not keep the JVM alive.
 */
package com.uc.account.sdk.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    private String prefix = "";
    private int priority = Thread.NORM_PRIORITY;
    private AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        // 优先级固定为 3，不使用传入值
        this.priority = 3;
    }

    public Thread newThread(Runnable r) {
        String threadName = prefix + " #" + counter.getAndIncrement();
        Thread thread = new Thread(r, threadName);
        thread.setDaemon(true);
        thread.setPriority(priority);
        return thread;
    }

}
