/*
 * Reaches a crash-reporting API only through reflection, so the class works whether or not that
 * API is on the classpath. ensureReflection resolves the API singleton and its methods once,
 * behind a double-checked lock on the class. isAvailable then reports whether addHeaderInfoMethod
 * was found, and every public wrapper checks isAvailable before invoking anything. Failures while
 * invoking are printed and swallowed, so callers never get exceptions from the API.
 */
package org.chromium.base;

import android.os.Bundle;

import com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

public final class CrashSdkBridge {

    /**
     * Availability is judged only by whether addHeaderInfoMethod is set; once it is, no flag or
     * lock is touched.
     */
    public static boolean isAvailable() {
        if (isHeaderMethodLoaded()) {
            return true;
        }

        return ensureReflection();
    }

    public static void addHeaderInfo(String key, String value) {
        // A null key or value makes this a silent no-op, before any reflection is attempted.
        if (key != null && value != null) {
            if (isAvailable()) {
                try {
                    addHeaderInfoMethod.invoke(crashApi, key, value);
                } catch (Throwable e) {
                    ThrowableExtension.STRATEGY.printStackTrace(e);
                }

            }
        }
    }

    public static boolean createCachedInfo(String category) {
        if (!isAvailable()) {
            return false;
        } else {
            int result = 0;

            try {
                // Passes the fixed integers 32 and 1048593 as the two int parameters. A non-zero
                // return counts as success. Any failure, including a null result that fails to
                // unbox, leaves result at 0 and yields false.
                result = (Integer)createCachedInfoMethod.invoke(crashApi, category, 32, 1048593);
            } catch (Throwable e) {
                ThrowableExtension.STRATEGY.printStackTrace(e);
            }

            return result != 0;
        }
    }

    public static void addCachedInfo(String category, String value) {
        if (isAvailable()) {
            try {
                addCachedInfoMethod.invoke(crashApi, category, value);
            } catch (Throwable e) {
                ThrowableExtension.STRATEGY.printStackTrace(e);
            }

        }
    }

    private static boolean isHeaderMethodLoaded() {
        return addHeaderInfoMethod != null;
    }

    /**
     * Set once the lookup has been attempted, whether or not it succeeded, so a failed lookup is
     * never retried.
     */
    private static volatile boolean reflectionInitialized = false;
    public static Object crashApi;
    public static volatile Method setForegroundMethod;
    private static volatile Method addHeaderInfoMethod;
    private static volatile Method createCachedInfoMethod;
    private static volatile Method addCachedInfoMethod;
    public static volatile Method generateCustomLogMethod;

    private static boolean ensureReflection() {
        if (reflectionInitialized) {
            return isHeaderMethodLoaded();
        } else {
            try {
                synchronized(CrashSdkBridge.class) {
                    // Second check inside the lock: a thread that waited while another finished
                    // the lookup returns that outcome instead of repeating the lookup.
                    if (reflectionInitialized) {
                        return isHeaderMethodLoaded();
                    }

                    Class<?> crashApiClass = Class.forName("com.uc.crashsdk.export.CrashApi");
                    Method getInstanceMethod = crashApiClass.getDeclaredMethod("getInstance");
                    // getDeclaredMethod also finds non-public methods, so access checks are turned
                    // off before getInstance is invoked statically with a null receiver.
                    getInstanceMethod.setAccessible(true);
                    crashApi = getInstanceMethod.invoke((Object)null);
                    addHeaderInfoMethod = crashApiClass.getDeclaredMethod("addHeaderInfo", String.class, String.class);
                    addHeaderInfoMethod.setAccessible(true);
                    setForegroundMethod = crashApiClass.getDeclaredMethod("setForeground", Boolean.TYPE);
                    setForegroundMethod.setAccessible(true);
                    createCachedInfoMethod = crashApiClass.getDeclaredMethod("createCachedInfo", String.class, Integer.TYPE, Integer.TYPE);
                    addCachedInfoMethod = crashApiClass.getDeclaredMethod("addCachedInfo", String.class, String.class);
                    generateCustomLogMethod = crashApiClass.getDeclaredMethod("generateCustomLog", StringBuffer.class, String.class, Bundle.class);
                    UcLog.logInfo("CrashSDK", "CrashSDK.ensureReflection success.");
                }
            } catch (Throwable e) {
                ThrowableExtension.STRATEGY.printStackTrace(e);
                UcLog.logWarning("CrashSDK", "CrashSDK.ensureReflection failed.Load Crash SDK module first if required.Check if com.uc.crashsdk.export.CrashApi is not proguard.Check NIMBUS_BUILD_CRASHSDK_COMBINE_TO_* if use Nimbus Shells.");
            }

            // Reached after both success and failure, so later calls take the early return at the
            // top.
            reflectionInitialized = true;
            return isHeaderMethodLoaded();
        }
    }
}
