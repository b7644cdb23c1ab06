/*
 * Sends the delegate's Boolean answer to the system query on the AR bridge's system channel as
 * "true", "false" or "null".
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class SystemPermissionCallback implements ValueCallback {

    final ContentsClientAdapter owner;

    SystemPermissionCallback(ContentsClientAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object value) {
        Boolean isConfirm = (Boolean)value;
        org.chromium.base.ar.ArBridge.getInstance().dispatch("system",String.valueOf(isConfirm));
    }
}
