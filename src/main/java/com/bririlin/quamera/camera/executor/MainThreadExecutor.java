/*
 * Executor that posts every command to a Handler on the main Looper, so commands run later on the
 * main thread in posting order. getInstance hands out one shared instance.
 */
package com.bririlin.quamera.camera.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An executor which executes on the main thread.
 */
@SuppressWarnings("NullableProblems")
public final class MainThreadExecutor implements Executor {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static volatile MainThreadExecutor instance;

    /**
     * Gets an instance of the executor.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            instance = new MainThreadExecutor();
        }
        return instance;
    }

    private MainThreadExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        // Returns at once; the command runs when the main looper reaches it.
        mMainHandler.post(command);
    }
}
