/*
 * Runs one boot-time task. start schedules the subclass body on an executor or on the main looper,
 * and finish marks the task done, reports its timing to an optional TaskMonitor and calls each
 * TaskListener. The state goes from 0 to 1 to 2 and is never reset, so starting a finished task
 * only repeats the finish notification.
 */
package com.uc.platform.framework.booter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.watcher.Watchers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class BooterTask {
    long mStartTime;
    private long mEndTime;
    String taskName;
    // 0: not started, 1: running, 2: finished
    int mCurrentState;
    int threadPriority = android.os.Process.THREAD_PRIORITY_DEFAULT;
    boolean runOnMainThread = false;
    boolean manualFinish = false;
    /**
     * start checks this even when the task will be posted to the main thread, so it must be set
     * before starting any unfinished task.
     */
    ExecutorService executor;

    final List<TaskListener> listeners;

    String tag;
    TaskMonitor listener;

    public BooterTask(String taskName) {
        this.taskName = taskName;
        mCurrentState = 0;
        listeners = new ArrayList<>();
    }

    public static Application getApplication() {
        return AppContext.getInstance().mApplication;
    }

    public boolean canStart() {
        return true;
    }

    public abstract void run();

    public final void setManualFinish() {
        manualFinish = true;
    }

    public final boolean isFinished() {
        return mCurrentState == 2;
    }

    public final void start() {
        // A finished task is not run again: the start time is stamped and finish runs on the
        // caller's thread, so listeners fire again with an end time close to the start.
        if (mCurrentState == 2) {
            this.mStartTime = System.currentTimeMillis();
            finish();
            return;
        }

        if (executor == null) {
            throw new RuntimeException("Executor must not be null");
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // This applies to whichever thread runs the body, including the main thread when
                // the task is posted there.
                android.os.Process.setThreadPriority(threadPriority);
                mStartTime = System.currentTimeMillis();
                BooterEnv.isMainThreadMode();
                BooterLog.i("BooterTask", "Task [" + taskName + "] start in thread:" + Thread.currentThread().getName());
                mCurrentState = 1;
                BooterTask.this.run();
                BooterLog.i("BooterTask", "Task [" + taskName + "] end");
                // With manual finish, run only begins the work and the subclass must call finish
                // itself, or listeners are never notified.
                if (!manualFinish) {
                    finish();
                }
            }
        };

        if (!(runOnMainThread || BooterEnv.isMainThreadMode())) {
            executor.execute(task);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(task);
        }
    }

    public final void finish() {
        try {
            BooterLog.i("BooterTask", "Task [" + taskName + "] finished");

            mCurrentState = 2;
            // With manual finish this is the thread that called finish, which may not be the one
            // that ran the body.
            final String name = Thread.currentThread().getName();
            mEndTime = System.currentTimeMillis();

            if (listener != null) {
                listener.recordTask(taskName, name, mStartTime, mEndTime);
            }

            BooterEnv.isMainThreadMode();

            synchronized (listeners) {
                // Listeners are called on a copy, so a listener that adds or removes listeners
                // inside onFinished does not disturb the loop.
                List<TaskListener> listenerList = new ArrayList<>(listeners);
                for (TaskListener listener : listenerList) {
                    listener.onFinished(this);
                }
            }
            Watchers.getWatcherProxy(BootListener.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public interface TaskListener {
        void onFinished(BooterTask task);
    }
}
