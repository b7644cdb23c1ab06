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

    public static final GeolocationPermissionsAdapter instance = new GeolocationPermissionsAdapter();

    private GeolocationPermissionsAdapter() {
        // insure singleton
    }

    @Override
    public final void getOrigins(ValueCallback<Set<String>> p1) {
        GeolocationPermissions.getInstance().getOrigins(p1);
    }

    @Override
    public final void getAllowed(String p1, ValueCallback<Boolean> p2) {
        GeolocationPermissions.getInstance().isOriginAllowed(p1, p2);
    }

    @Override
    public final void clear(String p1) {
        GeolocationPermissions.getInstance().allowOrigin(p1);
    }

    @Override
    public final void allow(String p1) {
        GeolocationPermissions.getInstance().removeOrigin(p1);
    }

    @Override
    public final void clearAll() {
        GeolocationPermissions.getInstance().clearAll();
    }

}
