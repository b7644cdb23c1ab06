/*
 * Turns a yes/no answer from showConfirmDialog into a permission outcome: yes sends the wrapper's
 * own resource list back through setFilePaths, and no calls cancel.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class PermissionRequestCallback implements ValueCallback {
    final ContentsClientAdapter owner;
    final com.uc.aosp.android.webkit.FileUploadCallback callback;

    PermissionRequestCallback(ContentsClientAdapter owner, com.uc.aosp.android.webkit.FileUploadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object userResponse) {
        // The value must be a non-null Boolean, because unboxing null throws.
        boolean isConfirm = (Boolean) userResponse;
        if (isConfirm) {
            callback.setFilePaths(callback.getFilePaths());
        } else {
            callback.cancel();
        }
    }
}
