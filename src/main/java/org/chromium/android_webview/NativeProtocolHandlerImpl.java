/*
 * Implements the two native-backed methods of AndroidProtocolHandler.Natives by calling static
 * methods on N, and get() supplies the instance to use. With N.debugEnabled set, get() returns
 * mockInstance when it is present and throws when it is absent and N.traceEnabled is also set.
 * Otherwise get() falls back to a new real instance.
 */
package org.chromium.android_webview;

import android.os.Build;

import com.uc.J.N;

import org.chromium.base.TypeToken;

final class NativeProtocolHandlerImpl implements AndroidProtocolHandler.Natives {
    private static AndroidProtocolHandler.Natives mockInstance;
    public static final TypeToken<AndroidProtocolHandler.Natives> instanceProvider = new TypeToken<AndroidProtocolHandler.Natives>() {};

    // Before Lollipop the native call is retried up to three times on link errors.
    @Override
    public String a() {
        // On SDK 19, attempts is 3: the first two UnsatisfiedLinkErrors are swallowed and the
        // third is rethrown; on 21 or later the first one is rethrown.
        int attempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempt = 0;
        while (true) {
            attempt++;
            try {
                return N.Myi_XSsy();
            } catch (UnsatisfiedLinkError e) {
                if (attempt >= attempts) {
                    throw e;
                }
            }
        }
    }

    @Override
    public String b() {
        // Same retry rule as a(), around a different native call.
        int attempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempt = 0;
        while (true) {
            attempt++;
            try {
                return N.MZEbjzws();
            } catch (UnsatisfiedLinkError e) {
                if (attempt >= attempts) {
                    throw e;
                }
            }
        }
    }

    public static AndroidProtocolHandler.Natives get() {
        if (N.debugEnabled) {
            AndroidProtocolHandler.Natives mock = mockInstance;
            if (mock != null) {
                return mock;
            }
            if (N.traceEnabled) {
                throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.android_webview.AndroidProtocolHandler.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        return new NativeProtocolHandlerImpl();
    }
}
