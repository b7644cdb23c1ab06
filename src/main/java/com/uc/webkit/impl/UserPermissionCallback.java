/*
 * Records the user's answer for one origin in the owner's permissionDecisions cache, so the next
 * "user" query for that origin is answered without a prompt, then sends "true" or "false" on the
 * AR bridge's user channel.
 */
package com.uc.webkit.impl;

import android.net.Uri;
import android.webkit.ValueCallback;

final class UserPermissionCallback implements ValueCallback {
    final ContentsClientAdapter owner;
    final Uri originUri;

    UserPermissionCallback(ContentsClientAdapter owner, Uri uri) {
        this.owner = owner;
        this.originUri = uri;
    }

    @Override
    public final void onReceiveValue(Object userResponse) {
        boolean isConfirm = (Boolean) userResponse;
        if (isConfirm) {
            // permissionDecisions is created in a(String,int) before this callback is built, so it
            // is non-null here.
            owner.permissionDecisions.put(originUri, true);
            org.chromium.base.ar.ArBridge.getInstance().dispatch("user", "true");
        } else {
            owner.permissionDecisions.put(originUri, false);
            org.chromium.base.ar.ArBridge.getInstance().dispatch("user", "false");
        }
    }
}
