package com.bririlin.quamera.util;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * An executor on one named handler thread: tasks run in order on that thread once start() has
 * made its handler.
 */
public class HandlerThreadExecutor implements Executor {

    private final HandlerThread thread;
    public Handler mHandler;

    public HandlerThreadExecutor(String name) {
        thread = new HandlerThread(name);
    }

    /**
     * Synchronized and checked so a second start does nothing; starting the thread twice would
     * throw.
     */
    public synchronized void start() {
        if (mHandler == null) {
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
    }

    @Override
    public void execute(@NonNull Runnable command) {
        // Tasks given before start throw instead of being queued.
        if (mHandler == null) {
            throw new IllegalStateException("Start First");
        }
        mHandler.post(command);
    }
}
