/*
 * Stand-in for Chromium's AwContentsClientBridge of the native web core's Java (not served): the bridge the client's
 * answers go back through; a_2 is the client-certificate answer (a: proceed without a certificate).
 */
package org.chromium.android_webview;

public class AwContentsClientBridge {
    public interface a_2 {
        void a();
    }
}
