/*
 * Stands in for Chromium's geolocation LocationProvider interface as the web core's renamed Java names it (native web
 * core, a host, not served): start with or without high accuracy (or with criteria), stop.
 */
package org.chromium.device.geolocation;

public interface a_2 {
    void a(boolean enableHighAccuracy);

    void a(boolean shouldUseGps, String criteria);

    void b();
}
