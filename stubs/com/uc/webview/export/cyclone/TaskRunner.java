// Stand-in for the UC WebView SDK's cyclone utilities (not served): the SDK's task runner, which runs posted tasks in order on one daemon thread.
package com.uc.webview.export.cyclone;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "uc-sdk-task-runner");
        t.setDaemon(true);
        return t;
    });

    private TaskRunner() {
    }

    public static void post(String name, Runnable task) {
        EXECUTOR.execute(task);
    }
}
