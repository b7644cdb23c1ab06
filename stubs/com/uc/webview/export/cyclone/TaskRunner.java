// Stand-in for the UC WebView SDK's cyclone utilities (not served): the SDK's task runner, which runs posted tasks in
// order on one daemon thread; a step posted with a status callback hands its outcome (null or its throwable) to the
// callback on that thread, and its Future waits for both (get() throws what the callback threw).
package com.uc.webview.export.cyclone;

import android.webkit.ValueCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "uc-sdk-task-runner");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger PENDING = new AtomicInteger();

    private TaskRunner() {
    }

    public static void post(String name, Runnable task) {
        EXECUTOR.execute(task);
    }

    /** A step's outcome: its description, the policy it was posted with, and null or what it threw. */
    public static final class Status {
        public final String desc;
        public final int policy;
        public final Object result;

        Status(String desc, int policy, Object result) {
            this.desc = desc;
            this.policy = policy;
            this.result = result;
        }
    }

    /** A posted step. */
    public static final class Future {
        private boolean done;
        private boolean cancelled;
        private RuntimeException failure;

        public synchronized boolean isDone() {
            return done;
        }

        /** Waits for the step and its callback; throws what the callback threw. */
        public synchronized void get() {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            if (failure != null) {
                throw failure;
            }
        }

        /** A step not yet begun does not run. */
        public synchronized void cancel() {
            cancelled = true;
        }

        synchronized void finish(RuntimeException error) {
            failure = error;
            done = true;
            notifyAll();
        }
    }

    public static Future post(final String desc, final int policy, final Runnable task,
            final ValueCallback<Status> callback) {
        final Future future = new Future();
        PENDING.incrementAndGet();
        EXECUTOR.execute(() -> {
            RuntimeException error = null;
            try {
                boolean cancelled;
                synchronized (future) {
                    cancelled = future.cancelled;
                }
                if (!cancelled) {
                    Throwable thrown = null;
                    try {
                        task.run();
                    } catch (Throwable t) {
                        thrown = t;
                    }
                    if (callback != null) {
                        callback.onReceiveValue(new Status(desc, policy, thrown));
                    } else if (thrown != null) {
                        error = new UCKnownException(thrown);
                    }
                }
            } catch (RuntimeException e) {
                error = e;
            } finally {
                PENDING.decrementAndGet();
                future.finish(error);
            }
        });
        return future;
    }

    /** Steps posted and not yet finished (their callbacks included). */
    public static int pending() {
        return PENDING.get();
    }
}
