/*
 * Gives access to a view's root object and its attachment state through reflection on View
 * members, each looked up once on first use and cached in static fields.
 */
package org.chromium.base.helper;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ViewHelper {
    private static boolean attachInfoLookupDone = false;
    private static Field attachInfoField = null;
    private static Method getViewRootMethod = null;
    private static boolean viewRootLookupDone = false;
    private static final Class<View> viewClass = View.class;

    public static Object getViewRoot(View view) {
        if (!viewRootLookupDone) {
            // The flag is set before the lookup, so a failed lookup is not retried and later calls
            // return null.
            viewRootLookupDone = true;
            try {
                try {
                    // getViewRootImpl is tried first; only NoSuchMethodException triggers the
                    // getViewRoot fallback, and any other failure leaves the method null.
                    getViewRootMethod = viewClass.getDeclaredMethod("getViewRootImpl", new Class[0]);
                    getViewRootMethod.setAccessible(true);
                } catch (NoSuchMethodException unused) {
                    getViewRootMethod = viewClass.getDeclaredMethod("getViewRoot", new Class[0]);
                    getViewRootMethod.setAccessible(true);
                }
            } catch (Throwable unused2) {
            }
        }
        if (getViewRootMethod == null || view == null) {
            return null;
        }
        try {
            return getViewRootMethod.invoke(view, new Object[0]);
        } catch (Throwable t) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            return null;
        }
    }

    public static boolean isAttached(View view) {
        // From SDK 19, the public isAttachedToWindow answers directly, and a null view there
        // throws NullPointerException; the reflective path and its null check apply only below
        // that.
        if (Build.VERSION.SDK_INT >= 19) {
            return view.isAttachedToWindow();
        }
        if (!attachInfoLookupDone) {
            attachInfoLookupDone = true;
            try {
                attachInfoField = viewClass.getDeclaredField("mAttachInfo");
                attachInfoField.setAccessible(true);
            } catch (Throwable unused) {
            }
        }
        if (attachInfoField == null || view == null) {
            return false;
        }
        try {
            // A view counts as attached when its mAttachInfo field is non-null.
            return attachInfoField.get(view) != null;
        } catch (Throwable t) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            return false;
        }
    }
}
