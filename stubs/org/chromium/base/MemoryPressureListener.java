/*
 * Stand-in for Chromium's org.chromium.base.MemoryPressureListener of the native web core's Java (not served): its JNI
 * entry interface, implemented by the tree's MemoryPressureListenerNativesImpl over com.uc.J.N, and the callbacks told the
 * memory pressure (the native side that measures it is not here).
 */
package org.chromium.base;

public final class MemoryPressureListener {
    private static final java.util.List<org.chromium.base.memory.MemoryPressureCallback> callbacks =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    private MemoryPressureListener() {
    }

    public static void addCallback(org.chromium.base.memory.MemoryPressureCallback callback) {
        callbacks.add(callback);
    }


    interface Natives {
        void onMemoryPressure(int pressure);
    }
}
