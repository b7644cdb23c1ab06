/*
 * Wraps a ValueCallback as a Callback that forwards each value to onReceiveValue; null stays null.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import org.chromium.base.Callback;

public final class ValueCallbackAdapter {
    public static <T> Callback<T> toCallback(ValueCallback<T> callback) {
        return callback == null ? null : (Callback<T>) value -> {
            callback.onReceiveValue(value);
        };
    }
}
