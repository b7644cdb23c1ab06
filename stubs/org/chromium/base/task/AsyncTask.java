/*
 * Stand-in for Chromium's org.chromium.base.task.AsyncTask of the native web core's Java (not served; the core's renamed
 * build calls it task.a_2, doInBackground a(), onPostExecute a(result), executeOnExecutor a(executor), and
 * THREAD_POOL_EXECUTOR f_3): the background part runs on the executor, its result is handed to the UI thread.
 */
package org.chromium.base.task;

import java.util.concurrent.Executor;

import org.chromium.base.ThreadUtils;

public abstract class AsyncTask<Result> {
    public static final Executor THREAD_POOL_EXECUTOR = TaskExecutors.BACKGROUND;

    protected abstract Result a();

    protected void a(Result result) {
    }

    /**
     * This runs again if called twice, while Chromium's AsyncTask throws.
     */
    public final AsyncTask<Result> a(Executor executor) {
        executor.execute(() -> {
            final Result result = a();
            ThreadUtils.postOnUiThread(() -> a(result));
        });
        return this;
    }
}
