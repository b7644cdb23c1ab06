/*
 * Stand-in for Chromium's org.chromium.base.JavaHandlerThread of the native web core's Java (not served): only its
 * JNI entry interface, implemented by the tree's JavaHandlerThreadNativesImpl over com.uc.J.N.
 */
package org.chromium.base;

public final class JavaHandlerThread {
    private JavaHandlerThread() {
    }

    interface Natives {
        void attachNativeLoop(long nativeThread, long nativeEvent);

        void detachNativeLoop(long nativeThread);
    }
}
