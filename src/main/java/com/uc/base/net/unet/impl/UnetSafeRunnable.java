/*
 * Wraps a task so any Throwable from safeRun is printed and handed to the callback instead of
 * propagating; the callback reference is cleared after the first reported failure.
 */
package com.uc.base.net.unet.impl;

public abstract class UnetSafeRunnable implements Runnable {

    public interface ExceptionCallback {
        void onRunnableException(Throwable e);
    }

    private ExceptionCallback mCallback;

    public UnetSafeRunnable(ExceptionCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        try {
            safeRun();
        } catch (Throwable e) {
            e.printStackTrace();
            mCallback.onRunnableException(e);
            mCallback = null;
        }
    }

    public abstract void safeRun();
}
