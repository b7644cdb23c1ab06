/*
 * Stands in for Chromium's org.chromium.device.geolocation.LocationProviderFactory (native web core, a host, not
 * served): the location provider the core starts and stops, which the embedder may replace (field a).
 */
package org.chromium.device.geolocation;

public final class LocationProviderFactory {
    public static a_2 a;

    private LocationProviderFactory() {
    }
}
