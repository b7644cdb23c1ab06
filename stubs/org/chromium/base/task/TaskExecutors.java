// Stand-in for Chromium's org.chromium.base.task TaskExecutors of the native web core's Java (not served):
// BACKGROUND runs tasks in order on one background thread.
package org.chromium.base.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "chromium-background");
        t.setDaemon(true);
        return t;
    });
}
