/*
 * Binds AwWebViewNavigationControllerClient to native code through two static native entry points:
 * one registers a client with a native pointer and returns a long, the other unregisters it. Both
 * calls retry only on UnsatisfiedLinkError, and only on devices below Lollipop. getInstance lets a
 * mock registry take the place of the real one when debugging is switched on.
 */
package com.uc.webkit.impl;

import android.os.Build;

import com.uc.J.N;

final class NavigationControllerNatives implements AwWebViewNavigationControllerClient.NativeRegistry {
    private static AwWebViewNavigationControllerClient.NativeRegistry mockInstance;

    public static final org.chromium.base.TypeToken<AwWebViewNavigationControllerClient.NativeRegistry> factory =
            new org.chromium.base.TypeToken<AwWebViewNavigationControllerClient.NativeRegistry>() {};

    @Override
    public final long register(AwWebViewNavigationControllerClient client, long nativePointer) {
        int attempt = 0;
        // Below Lollipop the native call is tried up to three times.
        int maxAttempts = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 3 : 1;
        // Trace below Lollipop: the first two failures are swallowed; on the third, nextAttempt is
        // 3, which reaches maxAttempts, so the error is rethrown. From Lollipop on, the first
        // failure is rethrown, and other exception types are never caught.
        while (true) {
            int nextAttempt = attempt + 1;
            try {
                return N.Mkii9dwF(
                        client,
                        nativePointer);
            } catch (UnsatisfiedLinkError e) {
                if (nextAttempt >= maxAttempts) {
                    throw e;
                }
                attempt = nextAttempt;
            }
        }
    }

    @Override
    public final void unregister(long nativePointer, AwWebViewNavigationControllerClient client) {
        int attempt = 0;
        // Same retry rule as register; a successful call returns at once, so the loop ends on the
        // first attempt that does not throw.
        int maxAttempts = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 3 : 1;
        while (true) {
            int nextAttempt = attempt + 1;
            try {
                N.MDzOIDc2(nativePointer,
                        client);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (nextAttempt >= maxAttempts) {
                    throw e;
                }
                attempt = nextAttempt;
            }
        }
    }

    public static AwWebViewNavigationControllerClient.NativeRegistry getInstance() {
        // With N.debugEnabled set, a registered mock wins; without one, N.traceEnabled turns the
        // fallback into an UnsupportedOperationException. Otherwise a fresh, fieldless instance is
        // built on every call.
        if (N.debugEnabled) {
            AwWebViewNavigationControllerClient.NativeRegistry instance = mockInstance;
            if (instance != null) {
                return instance;
            }
            if (N.traceEnabled) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for com.uc.webkit.impl.AwWebViewNavigationControllerClient.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        return new NavigationControllerNatives();
    }
}
