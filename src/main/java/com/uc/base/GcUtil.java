/*
 * Runs System.gc() on a private background HandlerThread after a delay. Both public methods first
 * create that thread and its Handler if none exists yet, then post or remove one shared runnable
 * instance.
 */
package com.uc.base;

import android.os.Handler;


public class GcUtil {
    private static Handler sGcHandler;
    private static Runnable sGcRunnable = new GcRunable();

    public static void gc(long j) {
        createGCHandler();
        // The delay is in milliseconds. Posting the same instance again queues another copy, and
        // cancelGc removes every pending copy.
        sGcHandler.postDelayed(sGcRunnable, j);
    }

    public static void cancelGc() {
        createGCHandler();
        sGcHandler.removeCallbacks(sGcRunnable);
    }

    private static void createGCHandler() {
        if (sGcHandler == null) {
            android.os.HandlerThread thread = new android.os.HandlerThread("GcUtil");
            thread.start();
            sGcHandler = new Handler(thread.getLooper());
        }
    }

    /**
     * The pending GC request: asks the VM for a collection when it runs.
     */
    static final class GcRunable implements Runnable {
        @Override
        public void run() {
            System.gc();
        }
    }
}
