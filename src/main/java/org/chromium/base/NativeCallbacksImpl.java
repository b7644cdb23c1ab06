/*
 * Implements NativeCallbacks.Natives.run by calling a native entry point through N. It retries on
 * UnsatisfiedLinkError below API 21 and rethrows once the attempts run out. Public static mockKey
 * and mockCallback are exposed beside it.
 */
package org.chromium.base;

import android.os.Build;

import com.uc.J.N;

import org.chromium.base.annotations.MainDex;

@MainDex
public final class NativeCallbacksImpl implements NativeCallbacks.Natives {
    @Override
    public void run() {
        // Before API 21 the native call is tried up to three times.
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                N.MHz6Fn06();
                return;
            } catch (UnsatisfiedLinkError e) {
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    public static final TypeToken<NativeCallbacks.Natives> mockKey = new TypeToken<NativeCallbacks.Natives>() {
    };

    public static NativeCallbacks.Natives mockCallback;
}
