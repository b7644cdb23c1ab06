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
    public final void getOrigins(ValueCallback<Set<String>> p1) {
        GeolocationPermissions2.getInstance().getOrigins(p1);
    }

    @Override
    public final void getAllowed(String p1, ValueCallback<Boolean> p2) {
        GeolocationPermissions2.getInstance().isOriginAllowed(p1, p2);
    }

    @Override
    public final void clear(String p1) {
        GeolocationPermissions2.getInstance().allowOrigin(p1);
    }

    @Override
    public final void allow(String p1) {
        GeolocationPermissions2.getInstance().removeOrigin(p1);
    }

    @Override
    public final void clearAll() {
        GeolocationPermissions2.getInstance().clearAll();
    }

}
