/*
 * A Handler bound to a given Looper that carries a name, which toString shows as HandlerEx (name)
 * {}.
 */
package com.uc.sdk.cms.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 拥有名字的 Handler
 */
public class NamedHandler extends Handler {

    private String mName;

    public NamedHandler(String name, Looper looper) {
        super(looper);
        mName = name;
    }

    @Override
    @NonNull
    public String toString() {
        return "HandlerEx (" +
                mName +
                ") {" +
                "}";
    }

    /**
     * This override and dispatchMessage only call super, so sending and dispatch behave as in
     * Handler.
     */
    @Override
    public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        super.dispatchMessage(msg);
    }
}
