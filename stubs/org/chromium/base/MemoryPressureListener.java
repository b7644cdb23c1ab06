/*
 * Stand-in for Chromium's org.chromium.base.MemoryPressureListener of the native web core's Java (not served): only its
 * JNI entry interface, implemented by the tree's MemoryPressureListenerNativesImpl over com.uc.J.N.
 */
package org.chromium.base;

public final class MemoryPressureListener {
    private MemoryPressureListener() {
    }

    interface Natives {
        void onMemoryPressure(int pressure);
    }
}
