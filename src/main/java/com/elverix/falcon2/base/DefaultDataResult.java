/*
 * DataResult that forwards each outcome into native code, tagged with the callback and extra ids
 * given at construction.
 */
package com.elverix.falcon2.base;

import android.text.TextUtils;

import com.elverix.falcon2.cport.FalconNative;

public class DefaultDataResult implements DataResult {
    private long callbackId;
    private long extraId;

    public DefaultDataResult(long callbackId, long extraId) {
        this.callbackId = callbackId;
        this.extraId = extraId;
    }

    @Override
    public void onResult(int i, String s) {
        // A null or empty result becomes "", so native code never receives null.
        if (TextUtils.isEmpty(s)) s = "";
        FalconNative.cOnResult(callbackId, i, s, extraId);
    }
}
