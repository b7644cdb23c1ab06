/*
 * Receives an Integer from the delegate's integer request for an @-prefixed key and sends it on
 * the AR bridge's cameraSource channel as a decimal string.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class CameraSourceCallback implements ValueCallback {

    final ContentsClientAdapter owner;

    CameraSourceCallback(ContentsClientAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object value) {
        Integer cameraId = (Integer) value;
        org.chromium.base.ar.ArBridge.getInstance().dispatch("cameraSource", String.valueOf(cameraId));
    }
}
