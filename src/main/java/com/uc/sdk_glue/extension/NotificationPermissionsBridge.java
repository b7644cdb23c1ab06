/*
 * Implements INotificationPermissions by fetching NotificationPermissions.getInstance() afresh on
 * each call and forwarding to it; getAllowed maps to isOriginAllowed and clear maps to
 * removeOrigin.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webkit.NotificationPermissions;
import com.uc.webview.browser.internal.interfaces.INotificationPermissions;

import java.util.Set;

/**
 * Passes every notification permission call straight to the core's shared permission store (NotificationPermissions).
 * Results arrive through the given callbacks.
 */
public final class NotificationPermissionsBridge implements INotificationPermissions {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    static final NotificationPermissionsBridge instance = new NotificationPermissionsBridge();

    private NotificationPermissionsBridge() {
    }

    @Override
    public final void getOrigins(ValueCallback<Set<String>> callback) {
        NotificationPermissions.getInstance().getOrigins(callback);
    }

    @Override
    public final void getAllowed(String origin, ValueCallback<Boolean> callback) {
        NotificationPermissions.getInstance().isOriginAllowed(origin, callback);
    }

    @Override
    public final void clear(String origin) {
        NotificationPermissions.getInstance().removeOrigin(origin);
    }

    @Override
    public final void allow(String origin) {
        NotificationPermissions.getInstance().allowOrigin(origin);
    }

    @Override
    public final void clearAll() {
        NotificationPermissions.getInstance().clearAll();
    }

    /**
     * Generic entry point that returns null for every method id and argument list.
     */
    @Override
    public final Object invoke(int method, Object[] args) {
        return null;
    }
}
