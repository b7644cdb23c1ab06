package com.uc.process;

import android.os.Handler;
import android.os.Looper;

/**
 * Creates one Handler on the calling thread's looper at the first request and returns that same
 * Handler afterwards; both arguments are ignored.
 */
final class HandlerProviderImpl implements HandlerProvider {
    private Handler handler;
    @Override
    public Handler getHandler(int gotMode, int subIndex) {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }

        return handler;
    }
}
