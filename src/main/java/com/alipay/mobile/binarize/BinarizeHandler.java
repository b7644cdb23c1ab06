/*
 * Builds one global, one local and one hybrid binarizer from the same Android Context and releases
 * all three together. The constructor and destroy both hold a single static lock, so these calls
 * are serialized across every handler instance, not just within one.
 */
package com.alipay.mobile.binarize;

import android.content.Context;

import com.alipay.ma.MaLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BinarizeHandler {
    private static boolean firstRun = true;
    private static final int[] thresholdModes = {0, 1, 2, 3, 4};
    private LocalBinarizer localBinarizer;
    private GlobalBinarizer globalBinarizer;
    private HybridBinarizer hybridBinarizer;
    private int frameCount;
    private boolean busy;
    private List<Object> pendingFrames;
    private static Lock lock = new ReentrantLock();
    public static boolean debugMode = false;

    /**
     * Resets the frame counter, busy flag and pending-frame list before creating the binarizers,
     * each of which opens its own RenderScript context.
     */
    public BinarizeHandler(Context context) {
        try {
            lock.lock();
            MaLogger.d("BinarizeHandler", "BinarizeHandler init");
            frameCount = 0;
            busy = false;
            pendingFrames = new ArrayList<Object>();
            globalBinarizer = new GlobalBinarizer(context);
            localBinarizer = new LocalBinarizer(context);
            hybridBinarizer = new HybridBinarizer(context);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Each binarizer is destroyed only if non-null, and all three fields are then cleared, so a
     * repeated call finds nulls and releases nothing twice.
     */
    public final void destroy() {
        try {
            lock.lock();
            MaLogger.d("BinarizeHandler", "BinarizeHandler release");
            if (globalBinarizer != null) {
                globalBinarizer.destroy();
            }
            if (localBinarizer != null) {
                localBinarizer.destroy();
            }
            if (hybridBinarizer != null) {
                hybridBinarizer.destroy();
            }
            globalBinarizer = null;
            localBinarizer = null;
            hybridBinarizer = null;
        } finally {
            lock.unlock();
        }
    }
}
