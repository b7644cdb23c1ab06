// Stand-in for the native web core's Chromium PostTask (org.chromium.base.task, not served): a task with the
// default traits runs on the main thread (the core's UI thread), a background one on TaskExecutors.BACKGROUND.
package org.chromium.base.task;

import android.os.Handler;
import android.os.Looper;

public final class PostTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Posts task with traits after delay ms. */
    public static void a(v traits, Runnable task, long delay) {
        if (traits.background && delay == 0) {
            TaskExecutors.BACKGROUND.execute(task);
        } else if (traits.background) {
            MAIN.postDelayed(() -> TaskExecutors.BACKGROUND.execute(task), delay);
        } else {
            MAIN.postDelayed(task, delay);
        }
    }
}
