// Stand-in for the native web core's ThreadWatchdog (org.chromium.base, not served): the core's hang watchdog is
// told when every web view is paused and when one resumes; it keeps that state, no thread is watched.
package org.chromium.base;

public final class ThreadWatchdog {
    /** Whether some web view is running (the watchdog watches only then). */
    public static volatile boolean watching = true;
    /** The watch config the SDK glue sets from the core's init properties: threads watched, alarm duration, dump rate. */
    public static String a;
    public static String b;
    public static String c;
    /** Whether the config came from the local debug properties. */
    public static boolean d;

    public static void nativeOnAllWebviewPaused() {
        watching = false;
    }

    public static void nativeOnSomeWebviewResumed() {
        watching = true;
    }
}
