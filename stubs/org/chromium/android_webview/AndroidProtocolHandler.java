/*
 * Stand-in for Chromium's org.chromium.android_webview.AndroidProtocolHandler of the native web core's Java (not
 * served): only its JNI entry interface (the asset and resource URL paths, named a/b as the tree's
 * NativeProtocolHandlerImpl implements them over com.uc.J.N).
 */
package org.chromium.android_webview;

public final class AndroidProtocolHandler {
    private AndroidProtocolHandler() {
    }

    interface Natives {
        String a();

        String b();
    }
}
