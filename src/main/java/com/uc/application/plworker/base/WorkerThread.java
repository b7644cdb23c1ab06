/*
 * A HandlerThread that starts itself when constructed and exposes a Handler for posting work onto
 * its looper. Quitting clears the queued work first.
 */
package com.uc.application.plworker.base;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkerThread extends HandlerThread {

    /**
     * Bound to this thread's looper once the constructor returns, so callers can post to it
     * immediately.
     */
    public Handler mHandler;

    /**
     * Starts the thread before creating the handler, because getLooper() blocks until the looper
     * exists and would return null on an unstarted thread.
     */
    public WorkerThread(String name) {
        super(name);
        start();
        mHandler = new Handler(getLooper());
    }

    /**
     * Drops every pending callback and message before quitting so none of them can run later
     * against torn-down state.
     */
    @Override
    public final boolean quit() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        return super.quit();
    }
}
