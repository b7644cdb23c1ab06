package com.uc.platform.home.registry;

import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Native views that a web page may ask about by id (biz.getViewRect): each is held weakly, and its
 * place on the screen is given as a flattened Rect ("left top right bottom").
 */
public final class ViewRegistry {
    /**
     * Weak, so the registry keeps no view alive. An entry stays until unregister, even after its
     * view is gone.
     */
    private static final Map<String, WeakReference<View>> sViews = new HashMap<>();

    public static synchronized void register(String id, View view) {
        // A second register with the same id replaces the first view.
        sViews.put(id, new WeakReference<>(view));
    }

    public static synchronized void unregister(String id) {
        sViews.remove(id);
    }

    /**
     * Null for an unknown id or a view that is gone or not attached to a window.
     */
    public static synchronized String getRectString(String id) {
        WeakReference<View> ref = sViews.get(id);
        View view = ref != null ? ref.get() : null;
        if (view == null || !view.isAttachedToWindow()) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen position plus size: a view at (10, 20) sized 100×50 gives "10 20 110 70".
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()).flattenToString();
    }
}
