/*
 * Exposes the core GeolocationPermissions store through IGeolocationPermissions. getOrigins and
 * getAllowed are asynchronous reads. allow, clear and clearAll change the store and return
 * nothing. No state is kept here between calls.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.GeolocationPermissions;
import com.uc.webview.export.internal.interfaces.IGeolocationPermissions;

import java.util.Set;

/**
 * Eagerly created singleton. Each call goes to GeolocationPermissions.getInstance(), and queries
 * return their results only through the supplied callbacks.
 */
public final class GeolocationPermissionsAdapter implements IGeolocationPermissions {

    /**
     * Built during class initialization, so it exists before any caller can reach it and needs no
     * lazy locking like CookieManagerAdapter.
     */
    public static final GeolocationPermissionsAdapter instance = new GeolocationPermissionsAdapter();

    private GeolocationPermissionsAdapter() {
        // insure singleton
    }

    @Override
    public final void getOrigins(ValueCallback<Set<String>> callback) {
        GeolocationPermissions.getInstance().getOrigins(callback);
    }

    @Override
    public final void getAllowed(String origin, ValueCallback<Boolean> callback) {
        GeolocationPermissions.getInstance().isOriginAllowed(origin, callback);
    }

    @Override
    public final void clear(String origin) {
        GeolocationPermissions.getInstance().removeOrigin(origin);
    }

    @Override
    public final void allow(String origin) {
        GeolocationPermissions.getInstance().allowOrigin(origin);
    }

    @Override
    public final void clearAll() {
        GeolocationPermissions.getInstance().clearAll();
    }

}
