/*
 * Thin static wrappers over the system WindowManager for views shown in their own Android window.
 * Each call first checks the view's parent, which a view has while it is added to a window. push
 * adds only a detached view, while pop and update act only on an attached one, so repeated calls
 * do nothing. The static methods use the context passed to them, not the instance's.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Adds, removes and updates views that live in their own Android window (panel layers), through
 * the context's WindowManager.
 */
public class DeviceManager {

    private final Context mContext;

    public DeviceManager(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void pushAndroidWindow(Context context, View view, WindowManager.LayoutParams lp) {
        if (view.getParent() == null) {
            windowManager(context).addView(view, lp);
        }
    }

    public static void popAndroidWindow(Context context, View view) {
        if (view.getParent() != null) {
            windowManager(context).removeView(view);
        }
    }

    public static void updateAndroidWindowLP(Context context, View view, WindowManager.LayoutParams lp) {
        if (view.getParent() != null) {
            windowManager(context).updateViewLayout(view, lp);
        }
    }
}
