/*
 * Java handle for a native reply proxy, made only by native code, which passes in its address.
 * onDestroy zeroes that address once the native side has ended.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;

public class JsReplyProxy {
    private long nativeJsReplyProxy;
    // Holds the pointer to the native reply proxy.
    private JsReplyProxy(long nativeJsReplyProxy) {
        this.nativeJsReplyProxy = nativeJsReplyProxy;
    }

    @CalledByNative
    private static JsReplyProxy create(long nativeJsReplyProxy) {
        return new JsReplyProxy(nativeJsReplyProxy);
    }

    @CalledByNative
    private void onDestroy() {
        nativeJsReplyProxy = 0;
    }
}
