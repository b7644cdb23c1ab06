package com.bririlin.quamera.util;

/**
 * The camera library's checks: camera work belongs on the camera thread, and states it relies on
 * must hold.
 */
public final class CheckUtils {

    private static volatile long cameraThreadId = -1;

    private CheckUtils() {
    }

    public static void setCameraThreadId(long id) {
        cameraThreadId = id;
    }

    /**
     * Reports (does not throw) a call made off the camera thread once that thread is known.
     */
    public static void checkEnvironment() {
        // -1 means no camera thread is set yet, so any thread passes; after that a wrong thread is
        // logged, not thrown.
        if (cameraThreadId != -1 && Thread.currentThread().getId() != cameraThreadId) {
            ErrorLog.fail("not on the camera thread: " + Thread.currentThread().getName());
        }
    }

    /**
     * Unlike the thread check, this throws, with no message.
     */
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static void reportFailure() {
        ErrorLog.fail("camera check failed");
    }
}
