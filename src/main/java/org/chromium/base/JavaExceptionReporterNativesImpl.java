/*
 * Forwards a Java throwable to native code through N. A retry loop on old API levels guards
 * against UnsatisfiedLinkError. A static mock slot and a type token sit beside it.
 */
package org.chromium.base;

import android.os.Build;

import com.uc.J.N;

import org.chromium.base.annotations.MainDex;

@MainDex
final class JavaExceptionReporterNativesImpl implements JavaExceptionReporter.Natives {
    @Override
    public void reportException(boolean ignored, Throwable throwable) {
        // Before API 21 the native call is tried up to three times.
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                N.MLlibBXh(ignored, throwable);
                return;
            } catch (UnsatisfiedLinkError e) {
                // Earlier link errors are swallowed and the call is repeated immediately; the last
                // one propagates to the caller.
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    static JavaExceptionReporter.Natives mockReporter;
    public static final TypeToken<JavaExceptionReporter.Natives> mockKey = new TypeToken<JavaExceptionReporter.Natives>() {
    };
}
