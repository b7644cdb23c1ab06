/*
 * Concurrent string map whose keys are case-insensitive: put and get both lowercase the key, so
 * "Chrome" and "CHROME" share one entry.
 */
package com.uc.nezha.feature.useragent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

public class UATypeStringMap extends ConcurrentHashMap<String, String> {
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Observer observer;

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public String get(Object key) {
        // A null key throws NullPointerException here, since toString is called on it.
        String lcKey = key.toString().toLowerCase();
        return super.get(lcKey);
    }

    @Override
    public String put(@NonNull String k, @NonNull String v) {
        String lowerKey = k.toLowerCase();
        String resultValue = super.put(lowerKey, v);
        // The observer is only checked at this point, and the posted task runs later on the main
        // thread, where it reads the field again.
        if ( observer != null ) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        Observer obs = observer;
                    } catch (Throwable e){}
                }
            });
        }
        return resultValue;
    }

    public interface Observer {}
}
