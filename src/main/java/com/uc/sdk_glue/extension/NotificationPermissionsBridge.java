package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webkit.NotificationPermissionStore;
import com.uc.webview.browser.internal.interfaces.INotificationPermissions;

import java.util.Set;

/**
 * Passes every notification permission call straight to the shared NotificationPermissionStore.
 * Results arrive through the given callbacks.
 */
public final class NotificationPermissionsBridge implements INotificationPermissions {

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    static final NotificationPermissionsBridge instance = new NotificationPermissionsBridge();

    private NotificationPermissionsBridge() {
    }

    @Override
    public final void getOrigins(ValueCallback<Set<String>> callback) {
        NotificationPermissionStore.getInstance().getOrigins(callback);
    }

    @Override
    public final void getAllowed(String origin, ValueCallback<Boolean> callback) {
        NotificationPermissionStore.getInstance().getAllowed(origin, callback);
    }

    @Override
    public final void clear(String origin) {
        NotificationPermissionStore.getInstance().clear(origin);
    }

    @Override
    public final void allow(String origin) {
        NotificationPermissionStore.getInstance().allow(origin);
    }

    @Override
    public final void clearAll() {
        NotificationPermissionStore.getInstance().clearAll();
    }

    @Override
    public final Object invoke(int method, Object[] args) {
        // No generic method ids are handled. Every call returns null.
        return null;
    }
}
