/*
 * Wraps a Handler for delayed work and defines DelayedTask, a Runnable that is also a
 * ScheduledFuture. The task records a trigger time and runs its callable unless it has been
 * cancelled; cancel also removes the task from the handler's queue. Posting the task with its
 * delay is left to the caller.
 */
package com.bririlin.quamera.camera.executor;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.bririlin.quamera.util.ErrorLog;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds a {@link Handler} on which delayed tasks run.
 */
@SuppressWarnings("UnusedDeclaration")
public final class HandlerScheduler {
    public final Handler mHandler;

    /**
     * Instantiates schedule with a {@link Handler}.
     *
     * @param handler The handler to schedule the task on.
     */
    public HandlerScheduler(@NonNull Handler handler) {
        this.mHandler = handler;
    }

    public static final class DelayedTask<T> implements Runnable, ScheduledFuture<T> {
        private final Handler mHandler;
        private final Callable<?> callable;
        /**
         * Absolute wall-clock time: a 500 ms delay created at time 1000 gives 1500.
         */
        private final long triggerTimeMillis;
        //status
        private boolean done;
        private boolean isCanceled;

        public DelayedTask(@NonNull Handler mHandler, long delayMillis, @NonNull Callable<T> callable) {
            this.triggerTimeMillis = System.currentTimeMillis() + delayMillis;
            this.mHandler = mHandler;
            this.callable = callable;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            // Turns negative once the trigger time has passed: with a trigger of 1500 and a
            // current time of 1600, the result is -100 ms.
            final long diff = triggerTimeMillis - System.currentTimeMillis();
            return unit.convert(diff, TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed o) {
            // Orders tasks by remaining delay, so the task due first sorts lowest.
            return Long.compare(this.getDelay(TimeUnit.MILLISECONDS), o.getDelay(TimeUnit.MILLISECONDS));
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            isCanceled = true;
            mHandler.removeCallbacks(this);
            // Returns true if the callable had not finished. The cancelled flag is set even when
            // the task is already done.
            return !done;
        }

        @Override
        public boolean isCancelled() {
            return isCanceled;
        }

        @Override
        public boolean isDone() {
            return done;
        }

        @Override
        public T get() throws ExecutionException, InterruptedException {
            ErrorLog.fail("not support");
            return null;
        }

        @Override
        public T get(long timeout, TimeUnit unit)
                throws ExecutionException, InterruptedException, TimeoutException {
            ErrorLog.fail("not support");
            return null;
        }

        @Override
        public void run() {
            if (isCanceled) {
                return;
            }
            try {
                callable.call();
            } catch (Exception e) {
                // Exceptions from the callable are reported and swallowed; done still becomes
                // true.
                ErrorLog.handleException();
            }
            done = true;
        }
    }
}
