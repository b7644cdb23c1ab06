/*
 * Passes a memory pressure value to native code through N, retrying on UnsatisfiedLinkError below
 * API 21. A static mock slot and a type token sit beside it.
 */
package org.chromium.base;

import android.os.Build;

import com.uc.J.N;

import org.chromium.base.annotations.MainDex;

@MainDex
final class MemoryPressureListenerNativesImpl implements MemoryPressureListener.Natives {
    @Override
    public void onMemoryPressure(int ignored) {
        // Before API 21 the native call is tried up to three times.
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                // The int argument reaches the native call unchanged, despite its parameter name.
                N.MZJzyjAa(ignored);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    static MemoryPressureListener.Natives mockListener;
    public static final TypeToken<MemoryPressureListener.Natives> mockKey = new TypeToken<MemoryPressureListener.Natives>() {
    };
}
