/*
 * Provides geolocation permission operations as no-op defaults that a runtime provider may
 * override. getInstance returns the provider's object, so what callers get depends entirely on
 * that provider.
 */
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

import java.util.Set;

/**
 * GeolocationPermissions, Variable the permission about Geolocation
 **/
public class GeolocationPermissions {

    /**
     * Resolved through the runtime provider; the methods here do nothing unless an implementation
     * overrides them.
     */
    public static GeolocationPermissions getInstance() {
        return WebRuntime.getProvider().getGeolocationPermissions();
    }

    /**
     * Default returns no origins and never invokes the callback.
     */
    public void getOrigins(ValueCallback<Set<String>> callback) {
    }

    /**
     * The default never calls back, so a caller waiting on the callback gets no answer unless the
     * method is overridden.
     */
    public void isOriginAllowed(String origin,
            ValueCallback<Boolean> callback) {
    }

    /**
     * These default mutators have no effect and keep no state.
     */
    public void clearAll() {
    }

    public void removeOrigin(String origin) {
    }

    public void allowOrigin(String origin) {
    }

    /**
     * Interface to hold the Geolocation Permissions state.
     */
    public interface PermissionCallback {
        /**
         * @param origin   The origin for which Geolocation permission is being
         *                 declared.
         * @param allow    Whether or not Geolocation permission will be
         *                 granted.
         * @param remember Whether or not this decision will be remembered.
         */
        public void onPermissionRequest(String origin, boolean allow,
                                        boolean remember);
    }
}
