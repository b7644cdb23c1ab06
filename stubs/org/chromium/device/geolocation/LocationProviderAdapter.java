/*
 * Stands in for Chromium's org.chromium.device.geolocation.LocationProviderAdapter (native web core, a host, not
 * served): where a provider reports a new location or an error; the native side that would hand them to pages is not
 * here, so the latest of each is kept.
 */
package org.chromium.device.geolocation;

import android.location.Location;

public final class LocationProviderAdapter {
    public static volatile Location lastLocation;
    public static volatile String lastError;

    private LocationProviderAdapter() {
    }

    public static void a(Location location) {
        lastLocation = location;
    }

    public static void a(String error) {
        lastError = error;
    }
}
