/*
 * Holds tasks until this initializer runs: runOrQueue queues each distinct task in a shared static
 * list before then, and execute runs that list in insertion order, then empties it.
 */
package com.uc.platform.webcontainer;

import com.uc.nezha.initializer.Initializer;

import java.util.ArrayList;
import java.util.List;

public class InitTaskQueue extends Initializer {

    public interface InitTask {
        void run();
    }

    private static volatile boolean sInited = false;

    private static final List<InitTask> pendingTasks = new ArrayList<>();

    @Override
    public void execute() {
        // The flag is set before the list is drained, so tasks submitted meanwhile run at once,
        // possibly ahead of queued ones.
        sInited = true;
        synchronized (pendingTasks) {
            for (InitTask task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }
    }

    public static void runOrQueue(InitTask task) {
        if (sInited) {
            task.run();
        } else {
            synchronized (pendingTasks) {
                if (!pendingTasks.contains(task)) {
                    pendingTasks.add(task);
                }
            }
        }
    }

}
