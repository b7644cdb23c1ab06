/*
 * Static helpers for the layer code: weak-reference unwrapping, status bar height, child-activity
 * checks and identity strings for cache keys.
 */
package com.uc.application.plworker.applayer.util;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import com.uc.application.plworker.applayer.layermanager.LayerManager;

import java.lang.ref.WeakReference;

public final class AppLayerUtils {
    public static <T> T unwrapRef(WeakReference<T> reference) {
        return reference == null ? null : reference.get();
    }

    public static int getStatusBarHeight(Resources res) {
        int resourceType;
        // Reads the platform dimen status_bar_height, or returns 0 if the resource id is not
        // found.
        int statusBarHeight
                = (resourceType = res.getIdentifier("status_bar_height", "dimen", "android")) > 0 ?
                res.getDimensionPixelSize(resourceType) : 0;
        return statusBarHeight;
    }

    public static boolean isChildActivity(Activity activity) {
        // True only when LayerManager.childActivityEnabled is set and the activity is embedded
        // with an Activity parent.
        return LayerManager.childActivityEnabled && activity.isChild() && activity.getParent() instanceof Activity;
    }

    public static String buildIdentity(Object o, String type) {
        if (o == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(o.getClass().getName());
            sb.append("@");
            // Example: an object of class a.B with hashCode 255 gives "a.B@ff", and type "x"
            // appends "_frg_x". Two objects of one class with equal hash codes get equal
            // identities.
            sb.append(Integer.toHexString(o.hashCode()));
            if (!TextUtils.isEmpty(type)) {
                sb.append("_frg_");
                sb.append(type);
            }
            return sb.toString();
        }
    }
}
