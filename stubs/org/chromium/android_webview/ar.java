/*
 * Stand-in for the browser layer's posted client-certificate answer (native web core's Java, not served; the core's
 * renamed build calls it android_webview.ar): proceeds without a certificate when it runs.
 */
package org.chromium.android_webview;

public final class ar implements Runnable {
    private final AwContentsClientBridge.a_2 callback;

    public ar(AwContentsClientBridge.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.a();
    }
}
