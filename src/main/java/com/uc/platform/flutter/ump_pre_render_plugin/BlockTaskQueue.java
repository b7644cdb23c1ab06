/*
 * A single shared priority queue of tasks, plus the counter that hands out enqueue sequences;
 * BaseTask and TaskScheduler both reach this instance through the holder.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

final class BlockTaskQueue {
    private String TAG = BlockTaskQueue.class.getSimpleName();
    AtomicInteger counter = new AtomicInteger();
    final BlockingQueue<Task> tasks;

    private BlockTaskQueue() {
        // Orders tasks by their compareTo, so take returns the highest-priority task with the
        // earliest sequence.
        tasks = new PriorityBlockingQueue<>();
    }

    static final class QueueHolder {
        static final BlockTaskQueue INSTANCE = new BlockTaskQueue();
    }

}
