/*
 * Returns the process's Application, fetched through the non-public static
 * ActivityThread.currentApplication method and cached after the first non-null result.
 */
package org.chromium.base.helper;

import android.app.Application;

import java.lang.reflect.Method;

public final class ApplicationHolder {
    private static Method currentApplicationMethod;
    public static Application application = null;

    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        try {
            if (currentApplicationMethod == null) {
                currentApplicationMethod =
                        Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            // invoke receives null because the method is static; a null result is not cached, so
            // the next call asks again, and any failure returns null.
            application = (Application) currentApplicationMethod.invoke(null, new Object[0]);
            return application;
        } catch (Throwable unused) {
            return null;
        }
    }
}
