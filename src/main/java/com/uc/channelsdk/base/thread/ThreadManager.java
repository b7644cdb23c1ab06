/*
 * Runs tasks on one of four lazily created loopers, chosen by an int type: a background thread, a
 * work thread, a "wa" thread, or the main thread. post wraps each task so that the wrapper removes
 * its own entry from runnableMap, runs the task, logs any throwable, and then posts an optional
 * callback to the caller's looper or to the main looper. runnableMap links each runnable the
 * caller passed to its wrapper, so removeRunnable can cancel a pending task using the caller's own
 * object. The main handler is created before any post because both UI posts and callback routing
 * depend on it.
 */
package com.uc.channelsdk.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.uc.channelsdk.base.util.Logger;

import java.util.HashMap;

public class ThreadManager {
    /**
     * Values accepted by post. Any other value falls to the default branch and runs on the main
     * thread, the same as THREAD_UI.
     */
    public static final int THREAD_BACKGROUND = 0;
    public static final int THREAD_UI = 2;
    public static final int THREAD_WA = 3;
    public static final int THREAD_WORK = 1;

    private static Handler mainHandler;
    private static Handler backgroundHandler;
    private static HandlerThread backgroundThread;

    private static Handler workHandler;
    private static HandlerThread workThread;

    private static Handler waHandler;
    private static HandlerThread waThread;

    /**
     * Maps each caller runnable to its wrapper and type, and every access synchronizes on the map
     * itself. Posting the same runnable twice replaces the entry, so removeRunnable then finds
     * only the newest wrapper.
     */
    private static HashMap<Object, RunnableMap> runnableMap = new HashMap<>();

    public static void post(int type, Runnable runnable) {
        post(type, runnable, null, false, 0L);
    }

    public static void postDelayed(int type, Runnable runnable, long delayMillis) {
        post(type, runnable, null, false, delayMillis);
    }

    /**
     * A null runnable is ignored. delayInMs goes straight to postDelayed. When onMainThread is
     * true, the callback always runs on the main thread. Otherwise it runs on the looper of the
     * thread that called post.
     */
    public static void post(int type, final Runnable runnable, final Runnable callback, final boolean onMainThread, long delayInMs) {
        if (runnable == null) {
            return;
        }
        // Both this check and the later thread checks run outside any lock, so the synchronized
        // init methods repeat the check before creating anything.
        if (mainHandler == null) {
            createMainThread();
        }
        Handler handler;
        switch (type) {
            case THREAD_BACKGROUND: {
                if (backgroundHandler == null) {
                    initBackgroundThread();
                }
                handler = backgroundHandler;
                break;
            }
            case THREAD_WORK: {
                if (workHandler == null) {
                    initWorkThread();
                }
                handler = workHandler;
                break;
            }
            case THREAD_UI: {
                handler = mainHandler;
                break;
            }
            case THREAD_WA: {
                if (waHandler == null) {
                    initWaThread();
                }
                handler = waHandler;
                break;
            }
            default: {
                handler = mainHandler;
                break;
            }
        }
        if(handler == null) {
            return;
        }
        // The caller's looper is captured now, at post time, not when the task runs. A thread
        // without a looper, such as a plain worker thread, falls back to the main looper.
        Looper loop = null;
        if (!onMainThread) {
            loop = Looper.myLooper();
            if (loop == null) {
                loop = mainHandler.getLooper();
            }
        }
        final Looper callerLooper = loop;
        Runnable runnableWrapper = new Runnable() {
            @Override
            public final void run() {
                // The entry is removed before the task runs, so a removeRunnable call made while
                // the task is executing finds nothing and has no effect.
                synchronized (runnableMap) {
                    runnableMap.remove(runnable);
                }
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Logger.d("ThreadManager", "Exception Occurred", e);
                }
                if (callback != null) {
                    // Example: a task posted from a work-thread task, with a callback and
                    // onMainThread false, sends the callback back to the work looper. If the same
                    // post came from the main thread, the callback would go through mainHandler
                    // instead.
                    if (!onMainThread && callerLooper != mainHandler.getLooper()) {
                        new Handler(callerLooper).post(callback);
                    } else {
                        mainHandler.post(callback);
                    }
                }
            }
        };
        // The entry is stored before postDelayed. With a zero delay, the wrapper could otherwise
        // run and remove the entry first, and the later put would leave a stale entry behind.
        synchronized (runnableMap) {
            runnableMap.put(runnable, new RunnableMap(runnableWrapper, Integer.valueOf(type)));
        }
        handler.postDelayed(runnableWrapper, delayInMs);
    }

    /**
     * This method is public so callers can create the main handler ahead of time. Repeated calls
     * do nothing.
     */
    public static synchronized void createMainThread() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so the handler
     * is usable as soon as this method returns. In Android thread priorities, a larger number such
     * as 10 means lower CPU preference than the value 5 used by the other threads.
     */
    private static synchronized void initBackgroundThread() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("BackgroundHandler", 10);
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    private static synchronized void initWorkThread() {
        if (workThread == null) {
            workThread = new HandlerThread("WorkHandler", 5);
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
    }

    private static synchronized void initWaThread() {
        if (waThread == null) {
            waThread = new HandlerThread("WaHandler", 5);
            waThread.start();
            waHandler = new Handler(waThread.getLooper());
        }
    }

    /**
     * The stored type is not consulted here. The wrapper is removed from every handler that
     * exists, which covers whichever queue it was posted to. A task that has already started is
     * not interrupted.
     */
    public static void removeRunnable(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        RunnableMap map;
        synchronized (runnableMap) {
            map = runnableMap.get(runnable);
        }
        if (map == null)
            return;
        Runnable newRunnable = map.getRunnable();
        if (newRunnable != null) {
            if (backgroundHandler != null) {
                backgroundHandler.removeCallbacks(newRunnable);
            }
            if (workHandler != null) {
                workHandler.removeCallbacks(newRunnable);
            }
            if (waHandler != null) {
                waHandler.removeCallbacks(newRunnable);
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacks(newRunnable);
            }
        }
        synchronized (runnableMap) {
            runnableMap.remove(runnable);
        }
    }

    /**
     * Pairs a posted wrapper with the type it was posted under.
     */
    static class RunnableMap {
        private Runnable mRunnable;
        private Integer type;

        RunnableMap(Runnable runnable, Integer type) {
            mRunnable = runnable;
            this.type = type;
        }

        public Runnable getRunnable() {
            return mRunnable;
        }

        public int getType() {
            return type;
        }
    }
}
