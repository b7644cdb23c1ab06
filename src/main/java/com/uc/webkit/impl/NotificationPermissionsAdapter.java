/*
 * Exposes AwNotificationPermissions as a NotificationPermissions. Each of the five overrides
 * checks isNotOnUiThread first. On the UI thread it calls the matching permissions method
 * directly; otherwise it wraps that same call in a Runnable and hands it to
 * factoryProvider.runOnUiThread. The two queries return nothing themselves and pass their
 * ValueCallback through in both branches.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import com.uc.webkit.NotificationPermissions;

import java.util.Set;

import org.chromium.android_webview.permission.AwNotificationPermissions;
import org.chromium.base.ThreadUtils;

/**
 * Forwards notification permission calls, moving them to the UI thread when needed.
 */
final class NotificationPermissionsAdapter extends NotificationPermissions {
    /**
     * Set once in the constructor and read by the anonymous Runnables through
     * NotificationPermissionsAdapter.this, so the posted call reaches the same object as the
     * direct one.
     */
    final AwNotificationPermissions permissions;
    /**
     * Used only to move calls onto the UI thread through runOnUiThread.
     */
    private final WebViewChromiumFactoryProvider factoryProvider;

    public NotificationPermissionsAdapter(WebViewChromiumFactoryProvider factoryProvider2, AwNotificationPermissions permissions2) {
        this.factoryProvider = factoryProvider2;
        this.permissions = permissions2;
    }

    /**
     * True when ThreadUtils.runningOnUiThread() is false. Every method below then posts its permissions call
     * through runOnUiThread.
     */
    private static boolean isNotOnUiThread() {
        return !ThreadUtils.runningOnUiThread();
    }

    @Override // com.uc.webkit.NotificationPermissions
    public final void removeOrigin(final String appOrigin) {
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    NotificationPermissionsAdapter.this.permissions.a(appOrigin);
                }
            });
        } else {
            this.permissions.a(appOrigin);
        }
    }

    @Override // com.uc.webkit.NotificationPermissions
    public final void allowOrigin(final String origin) {
        // allowOrigin differs from removeOrigin only in the method it calls: b(origin) here,
        // a(appOrigin) there.
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    NotificationPermissionsAdapter.this.permissions.b(origin);
                }
            });
        } else {
            this.permissions.b(origin);
        }
    }

    @Override // com.uc.webkit.NotificationPermissions
    public final void clearAll() {
        // Calls the argument-free a(), which is a different overload from the single-String a used
        // by removeOrigin and the a overloads taking callbacks.
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    NotificationPermissionsAdapter.this.permissions.a();
                }
            });
        } else {
            this.permissions.a();
        }
    }

    /**
     * callback goes to permissions unadapted, unlike GeolocationPermissionsAdapter. The answer comes only
     * through callback, on both paths.
     */
    @Override // com.uc.webkit.NotificationPermissions
    public final void isOriginAllowed(final String origin, final ValueCallback<Boolean> callback) {
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    NotificationPermissionsAdapter.this.permissions.a(origin, callback);
                }
            });
        } else {
            this.permissions.a(origin, callback);
        }
    }

    @Override // com.uc.webkit.NotificationPermissions
    public final void getOrigins(final ValueCallback<Set<String>> callback) {
        // Uses the a overload that takes the Set callback, so the origins come back only through
        // callback.
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    NotificationPermissionsAdapter.this.permissions.a(callback);
                }
            });
        } else {
            this.permissions.a(callback);
        }
    }
}
