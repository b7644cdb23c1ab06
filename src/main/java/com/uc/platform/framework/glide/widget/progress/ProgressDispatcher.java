/*
 * Holds a static concurrent map keyed by string and a static handler bound to the main looper.
 */
package com.uc.platform.framework.glide.widget.progress;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProgressDispatcher {
    private static Map<String, Object> listeners = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init() {
    }
}
