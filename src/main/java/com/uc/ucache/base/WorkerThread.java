/*
 * A HandlerThread that starts itself on construction and exposes a Handler for posting tasks to
 * it. quit clears whatever is still queued before it stops the looper.
 */
package com.uc.ucache.base;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 继承{@link HandlerThread},提供在子线程执行任务
 */
public final class WorkerThread extends HandlerThread {

    /**
     * 子线程的handler
     */
    public Handler mHandler;

    public WorkerThread(final String name) {
        super(name);
        // The thread must be started before getLooper, which would otherwise return null.
        start();
        mHandler = new Handler(getLooper());
    }
    @Override
    public final boolean quit() {
        if (mHandler != null) {
            // Drops all pending tasks so none run after quit.
            mHandler.removeCallbacksAndMessages(null);
        }
        return super.quit();
    }
}
