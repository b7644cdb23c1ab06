/*
 * Declares four methods that a callback implementation supplies; ArBridge.dispatch forwards every
 * event it receives to onEvent of the registered implementation.
 */
package org.chromium.base.ar;

import com.uc.aosp.android.webkit.WebViewHost;

import org.chromium.base.Callback;

public interface ArCallbacks {
    boolean processFrame(byte[] data, int width, int height, int format, int rotation, int facing, Callback callback);

    void openCamera(int facing, int width, int height, int orientation, int rotation, String id, Callback callback);

    void sendResult(WebViewHost webViewHost, String result, int code);

    void onEvent(String event, Object data);
}
