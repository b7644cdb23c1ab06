/*
 * Collects posted Runnables in an unbounded blocking deque; whoever reads the public tasks field
 * decides when and where they run.
 */
package org.chromium.base.prerender;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public final class RunnableQueue {
    public BlockingQueue<Runnable> tasks = new LinkedBlockingDeque<>();

    public RunnableQueue() {
    }

    public final void post(Runnable runnable) {
        tasks.add(runnable);
    }
}
