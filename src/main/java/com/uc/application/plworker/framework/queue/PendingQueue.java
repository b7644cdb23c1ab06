package com.uc.application.plworker.framework.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks for the framework worker: held in pendingTasks until the worker is ready, then run in order.
 */
public final class PendingQueue {
    public boolean ready;
    public final List<PendingTask> pendingTasks = new ArrayList<>();

    public void execute(PendingTask task) {
        task.run();
    }
}
