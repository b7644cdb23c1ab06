/*
 * Stand-in for Chromium's AwHttpAuthHandler of the native web core's Java (not served; its native handle a, "first
 * attempt" flag b, cancel a()): an HTTP authentication request of a page.
 */
package org.chromium.android_webview;

public class AwHttpAuthHandler {
    public long a;
    public final boolean b;
    public boolean cancelled;

    public AwHttpAuthHandler(long nativeHandler, boolean firstAttempt) {
        this.a = nativeHandler;
        this.b = firstAttempt;
    }

    /**
     * This only marks the request cancelled, unlike Chromium's handler, which also cancels it on
     * the native side.
     */
    public final void a() {
        cancelled = true;
        a = 0;
    }
}
