/*
 * Thread-safe FIFO of pending Runnables backed by a ConcurrentLinkedQueue, so producers and the
 * consumer may be on different threads. poll() returns null when the queue is empty.
 */
package com.elverix.falcon2.base;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DefaultEventQueue implements IEventQueue {
    private Queue<Runnable> cmdQueue;

    public DefaultEventQueue() {
        cmdQueue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void add(Runnable runnable) {
        cmdQueue.add(runnable);
    }

    @Override
    public Runnable poll() {
        return cmdQueue.poll();
    }
}
