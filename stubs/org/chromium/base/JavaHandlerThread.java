/*
 * Stand-in for Chromium's org.chromium.base.JavaHandlerThread of the native web core's Java (not served): only its
 * JNI entry interface, implemented by the tree's JavaHandlerThreadNativesImpl over com.uc.J.N, and the Java thread
 * (a HandlerThread started once) whose looper the core's startup posts to.
 */
package org.chromium.base;

public final class JavaHandlerThread {
    private final android.os.HandlerThread thread;

    public JavaHandlerThread(String name, int priority) {
        thread = new android.os.HandlerThread(name, priority);
    }

    public synchronized void maybeStart() {
        if (!thread.isAlive()) {
            thread.start();
        }
    }

    public android.os.Looper getLooper() {
        return thread.getLooper();
    }

    interface Natives {
        void attachNativeLoop(long nativeThread, long nativeEvent);

        void detachNativeLoop(long nativeThread);
    }
}
