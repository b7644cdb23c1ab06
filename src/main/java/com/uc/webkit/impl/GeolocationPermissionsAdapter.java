/*
 * Implements the platform geolocation-permission API on top of a bridge of type bp, which is fixed
 * at construction with the factory provider. Each of the five methods first checks the current
 * thread. On the UI thread it calls the matching bridge method directly. Otherwise it wraps the
 * same call in a Runnable handed to the provider's runOnUiThread. No state of its own changes
 * after construction, so any ordering between calls comes from the bridge and from how
 * runOnUiThread schedules them.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.GeolocationPermissions;

import java.util.Set;

import org.chromium.android_webview.bp;
import org.chromium.base.ThreadUtils;

/**
 * Forwards geolocation permission calls to the bridge, moving them to the UI thread when needed.
 */
final class GeolocationPermissionsAdapter extends GeolocationPermissions {
    /**
     * Package-private and final, so the anonymous Runnables reach it through
     * GeolocationPermissionsAdapter.this and always see the bridge given to the constructor.
     */
    final bp bridge;
    /**
     * Used only to post work through runOnUiThread, never to answer a query.
     */
    private final WebViewChromiumFactoryProvider factoryProvider;

    /**
     * Neither argument is checked. A null provider fails only on the first call made off the UI
     * thread, while a null bridge fails on any call.
     */
    public GeolocationPermissionsAdapter(WebViewChromiumFactoryProvider factoryProvider, bp bridge2) {
        this.factoryProvider = factoryProvider;
        this.bridge = bridge2;
    }

    /**
     * True when ThreadUtils.runningOnUiThread() is false. Every method below then posts its bridge call through
     * runOnUiThread instead of making it directly.
     */
    private static boolean isNotOnUiThread() {
        return !ThreadUtils.runningOnUiThread();
    }

    /**
     * Off the UI thread this returns before the bridge sees origin. On it, the bridge call
     * finishes first. Callers cannot rely on the change being visible on return.
     */
    @Override // com.uc.aosp.android.webkit.GeolocationPermissions
    public final void removeOrigin(final String origin) {
        if (isNotOnUiThread()) {
            // origin is final so the anonymous Runnable can capture it; the value passed in is the
            // one the bridge later receives.
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    GeolocationPermissionsAdapter.this.bridge.a(origin);
                }
            });
        } else {
            this.bridge.a(origin);
        }
    }

    @Override // com.uc.aosp.android.webkit.GeolocationPermissions
    public final void allowOrigin(final String origin) {
        // Same thread split as removeOrigin, but this path ends in the bridge's b rather than a.
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    GeolocationPermissionsAdapter.this.bridge.b(origin);
                }
            });
        } else {
            this.bridge.b(origin);
        }
    }

    @Override // com.uc.aosp.android.webkit.GeolocationPermissions
    public final void clearAll() {
        // With no argument this reaches the no-argument overload of a, distinct from a(String) by
        // Java overload resolution.
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    GeolocationPermissionsAdapter.this.bridge.a();
                }
            });
        } else {
            this.bridge.a();
        }
    }

    /**
     * The answer comes only through callback, never as a return value, so both paths keep the same
     * contract. The callback is adapted by ValueCallbackAdapter.toCallback in whichever branch
     * makes the bridge call.
     */
    @Override // com.uc.aosp.android.webkit.GeolocationPermissions
    public final void isOriginAllowed(final String origin, final ValueCallback<Boolean> callback) {
        // Off the UI thread, toCallback runs inside the Runnable, so the callback is wrapped only
        // when the posted task runs, not when this method is called.
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    GeolocationPermissionsAdapter.this.bridge.a(origin, ValueCallbackAdapter.toCallback(callback));
                }
            });
        } else {
            this.bridge.a(origin, ValueCallbackAdapter.toCallback(callback));
        }
    }

    /**
     * As with isOriginAllowed, the origins arrive only through the adapted callback.
     */
    @Override // com.uc.aosp.android.webkit.GeolocationPermissions
    public final void getOrigins(final ValueCallback<Set<String>> callback) {
        // The single-callback overload of a is chosen by its argument type, so it cannot clash
        // with a(String) or with a(String, callback) above.
        if (isNotOnUiThread()) {
            this.factoryProvider.runOnUiThread(new Runnable() {
                public final void run() {
                    GeolocationPermissionsAdapter.this.bridge.a(ValueCallbackAdapter.toCallback(callback));
                }
            });
        } else {
            this.bridge.a(ValueCallbackAdapter.toCallback(callback));
        }
    }
}
