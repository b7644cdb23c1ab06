/*
 * Gives the network code three places to run work: a cached thread pool for parallel tasks, one
 * background HandlerThread for ordered and delayed posts, and the main-thread Handler. The
 * background thread is only started on the first post or postDelayed. cancel works only on that
 * background handler and not on pool or UI tasks.
 */
package com.uc.base.net.unet.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class UnetThreadManager {

    private Executor mPool;
    private volatile Handler mHandler;
    private Handler mUiHandler;
    private HandlerThread mHandlerThread;

    public UnetThreadManager() {
        mUiHandler = new Handler(Looper.getMainLooper());
        mPool = Executors.newCachedThreadPool(new Factory());
    }

    public void execute(Runnable task) {
        try {
            // A rejected task is dropped after its stack trace is printed; the caller is not told.
            mPool.execute(task);
        } catch (RejectedExecutionException e) {
            // 完全没救了，失败就失败吧
            e.printStackTrace();
        }
    }

    public void post(Runnable task) {
        createHandlerIfNeeded();
        mHandler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        createHandlerIfNeeded();
        mHandler.postDelayed(task, delayMillis);
    }

    public void postToUIThread(Runnable task) {
        mUiHandler.post(task);
    }

    public void cancel(Runnable task) {
        // No handler yet means nothing has been posted, so there is nothing to remove.
        if (mHandler != null) {
            mHandler.removeCallbacks(task);
        }
    }

    /**
     * Double-checked locking starts the HandlerThread once; mHandler is volatile, so other threads
     * see it only after it is fully built.
     */
    private void createHandlerIfNeeded() {
        if (mHandler == null) {
            synchronized (this) {
                if (mHandler == null) {
                    mHandlerThread = new HandlerThread("UnetSdkHandlerThread");
                    mHandlerThread.start();
                    mHandler = new Handler(mHandlerThread.getLooper());
                }
            }
        }
    }

    static class Factory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        Factory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group if one is installed, else the creating
            // thread's group.
            this.group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "UnetSdkThread-" + poolNumber.getAndIncrement() + "-";
        }

        @Override
        public Thread newThread(Runnable task) {
            String name = namePrefix + threadNumber.getAndIncrement();
            // Names come out as UnetSdkThread-<pool>-<thread>, e.g. UnetSdkThread-1-1; stack size
            // 0 leaves the size to the platform.
            return new Thread(group, task, name, 0);
        }
    }

}
