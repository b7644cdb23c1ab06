package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.GeolocationPermissions2;
import com.uc.webview.export.internal.interfaces.IGeolocationPermissions;

import java.util.Set;

/**
 * Eagerly created singleton. Each call goes to GeolocationPermissions2.getInstance(), and queries
 * return their results only through the supplied callbacks.
 */
public final class GeolocationPermissionsAdapter implements IGeolocationPermissions {

    public static final GeolocationPermissionsAdapter instance = new GeolocationPermissionsAdapter();

    private GeolocationPermissionsAdapter() {
        // insure singleton
    }

    @Override
    public final void getOrigins(ValueCallback<Set<String>> callback) {
        GeolocationPermissions2.getInstance().getOrigins(callback);
    }

    @Override
    public final void getAllowed(String origin, ValueCallback<Boolean> callback) {
        GeolocationPermissions2.getInstance().isOriginAllowed(origin, callback);
    }

    @Override
    public final void clear(String origin) {
        GeolocationPermissions2.getInstance().allowOrigin(origin);
    }

    @Override
    public final void allow(String origin) {
        GeolocationPermissions2.getInstance().removeOrigin(origin);
    }

    @Override
    public final void clearAll() {
        GeolocationPermissions2.getInstance().clearAll();
    }

}
