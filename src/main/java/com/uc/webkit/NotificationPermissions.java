/*
 * Gives callers a notification-permission object with the same call shape as geolocation
 * permissions, reached through the web runtime's shared instance. Queries answer through a
 * ValueCallback rather than a return value, and PermissionCallback carries an origin with allow
 * and remember flags.
 */
package com.uc.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebRuntime;

import java.util.Set;

/**
 * The core's store of the origins allowed to show notifications (method names as in GeolocationPermissions).
 * Each mutator here does nothing, and getOrigins and isOriginAllowed never invoke their callbacks.
 */
public class NotificationPermissions {

    public interface PermissionCallback {
        void onPermissionResult(String origin, boolean allow, boolean remember);
    }

    /**
     * Returns whatever the runtime holds, not a new instance, so all callers share it.
     */
    public static NotificationPermissions getInstance() {
        return WebRuntime.getInstance().getCookieManager();
    }

    /**
     * str and valueCallback are ignored, so a null origin or callback behaves the same as any
     * other.
     */
    public void isOriginAllowed(String str, ValueCallback<Boolean> valueCallback) {
    }

    public void getOrigins(ValueCallback<Set<String>> valueCallback) {
    }

    public void clearAll() {
    }

    public void allowOrigin(String str) {
    }

    public void removeOrigin(String str) {
    }
}
