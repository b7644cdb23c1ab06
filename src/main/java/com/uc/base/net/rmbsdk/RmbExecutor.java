/*
 * Singleton that starts one background HandlerThread on first use and runs posted, delayed and
 * removed tasks on its handler. A separate main-looper handler, also created lazily, takes UI
 * posts.
 */
package com.uc.base.net.rmbsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class RmbExecutor {
    private Handler mUiHandler;
    private RmbExecutor() {

    }

    private Handler mRmbHandler;
    private HandlerThread mRmbThread;

    public static RmbExecutor get() {
        return RmbExecutor.Holder.sInstance;
    }

    static class Holder {
        public static RmbExecutor sInstance = new RmbExecutor();

        private Holder() {}
    }

    public void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMS) {
        getHandler().postDelayed(runnable, delayMS);
    }

    /**
     * Removes only pending posts of this same Runnable object.
     */
    public void remove(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    /**
     * Creates the thread and its handler once, with double-checked locking. The thread step locks
     * on a class object and the handler step locks on this instance.
     */
    public Handler getHandler() {
        if (mRmbThread == null) {
            synchronized (GmsMessageController.class) {
                if (mRmbThread == null) {
                    mRmbThread = new HandlerThread("RmbExecutor");
                    mRmbThread.start();
                }
            }
        }

        if (mRmbHandler == null) {
            synchronized (this) {
                if ( mRmbHandler == null) {
                    mRmbHandler = new Handler(mRmbThread.getLooper());
                }
            }
        }

        return mRmbHandler;
    }

    public void postToUIThread(Runnable runnable) {
        if (mUiHandler == null) {
            synchronized (this) {
                if (mUiHandler == null) {
                    mUiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mUiHandler.post(runnable);
    }
}
