/*
 * Binds and unbinds a native loop through N. Both methods retry the native call on
 * UnsatisfiedLinkError below API 21 and rethrow after the last attempt. getInstance chooses
 * between a registered mock and a new instance according to flags in N.
 */
package org.chromium.base;

import android.os.Build;

import com.uc.J.N;

import org.chromium.base.annotations.MainDex;

@MainDex
final class JavaHandlerThreadNativesImpl implements JavaHandlerThread.Natives {
    @Override
    public void attachNativeLoop(long nativeThread, long nativeEvent) {
        // Before API 21 the native call is tried up to three times.
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        // attempts counts calls made. With maxAttempts 3, the loop returns after the first call
        // that succeeds and rethrows the error from the third.
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                N.MJcct7gJ(nativeThread, nativeEvent);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    @Override
    public void detachNativeLoop(long nativeThread) {
        // Same retry rule as attachNativeLoop: from API 21 on there is only one attempt, so the
        // first link error is rethrown.
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                N.MYwg$x8E(nativeThread);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    public static final TypeToken<JavaHandlerThread.Natives> mockKey = new TypeToken<JavaHandlerThread.Natives>() {
    };
    /**
     * Read by getInstance only when N.debugEnabled is set; nothing in this class assigns it.
     */
    private static JavaHandlerThread.Natives mockInstance;

    /**
     * With N.debugEnabled set, a registered mock takes priority. If there is no mock and N.traceEnabled is set, this
     * throws. Otherwise each call returns a new instance.
     */
    public static JavaHandlerThread.Natives getInstance() {
        if (N.debugEnabled) {
            JavaHandlerThread.Natives mock = mockInstance;
            if (mock != null) {
                return mock;
            }

            if (N.traceEnabled) {
                throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.base.JavaHandlerThread.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        return new JavaHandlerThreadNativesImpl();
    }
}
