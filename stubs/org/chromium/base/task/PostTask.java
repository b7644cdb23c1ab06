/*
 * Stand-in for Chromium's org.chromium.base.task.PostTask of the native web core's Java (not served; the core's renamed
 * build calls postTask/postDelayedTask a): a task with UI-thread traits runs on the UI thread (ThreadUtils), any other on
 * the background executor (TaskExecutors.BACKGROUND, after the delay); c holds the task executors registered per
 * extension, guarded by a.
 */
package org.chromium.base.task;

import org.chromium.base.ThreadUtils;

public final class PostTask {
    public static final Object a = new Object();
    public static final Object[] c = new Object[5];

    private PostTask() {
    }

    public static void a(v traits, Runnable task) {
        a(traits, task, 0L);
    }

    public static void a(v traits, Runnable task, long delayMillis) {
        if (traits != null && traits.uiThread) {
            ThreadUtils.getUiThreadHandler().postDelayed(task, delayMillis);
        } else if (delayMillis <= 0) {
            TaskExecutors.BACKGROUND.execute(task);
        } else {
            ThreadUtils.getUiThreadHandler().postDelayed(() -> TaskExecutors.BACKGROUND.execute(task), delayMillis);
        }
    }
}
