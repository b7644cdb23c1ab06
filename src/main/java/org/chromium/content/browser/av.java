/*
 * Implements TtsPlatformImpl.Natives by forwarding each of its five methods, arguments unchanged,
 * to a static method on N. Each wrapper retries when the call throws UnsatisfiedLinkError: up to
 * three attempts below SDK 21 and one attempt from 21 on, after which the last error propagates.
 * The static a() picks the instance callers use, and ar, as and at call it afresh for every
 * forwarded id.
 */
package org.chromium.content.browser;

import android.os.Build;

import com.uc.J.N;

import org.chromium.base.TypeToken;

final class av implements TtsPlatformImpl.Natives {
    /**
     * Returned by a() only while N.debugEnabled is true; when it is null there and N.traceEnabled
     * is also true, a() throws instead.
     */
    private static TtsPlatformImpl.Natives b;
    public static final TypeToken<TtsPlatformImpl.Natives> a = new TypeToken<TtsPlatformImpl.Natives>() {
    };
    @Override
    public void a(long nativePtr, TtsPlatformImpl obj) {
        int retryCount = 0;
        // Trace below 21: attempt 1 fails, 1 < 3, loop; attempt 2 fails, 2 < 3, loop; attempt 3
        // fails, 3 >= 3, rethrow. From 21 on, 1 >= 1 rethrows the first failure.
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.M0BAvNEw(nativePtr, obj);
                // Success leaves the loop at once, so an attempt that links calls N's method
                // exactly once.
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void b(long nativePtr, TtsPlatformImpl obj) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.MpJkwIUo(nativePtr, obj);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void a(long nativePtr, TtsPlatformImpl obj, int utteranceId) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.M47GdBO5(nativePtr, obj, utteranceId);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void b(long nativePtr, TtsPlatformImpl obj, int utteranceId) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.M2$X0reE(nativePtr, obj, utteranceId);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void c(long nativePtr, TtsPlatformImpl obj, int utteranceId) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.M1Kw17GB(nativePtr, obj, utteranceId);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    /**
     * Builds a new av on every call rather than caching one, unless b is returned.
     */
    public static TtsPlatformImpl.Natives a() {
        if (N.debugEnabled) {
            if (b != null) {
                return b;
            }
            // With both flags on, a missing b is an error rather than a fallback to a fresh av.
            if (N.traceEnabled) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for org.chromium.content.browser.TtsPlatformImpl.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        return new av();
    }

}
