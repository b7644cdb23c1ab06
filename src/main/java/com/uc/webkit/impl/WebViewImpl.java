/*
 * Feeds Chromium geolocation from a host LocationProvider. setLocationProvider stores the provider
 * and installs this object as LocationProviderFactory.a; the two a overloads start gps or network
 * updates, and b stops them. The provider reports back through the LocationListener methods, which
 * keep the networkAvailable and gpsAvailable flags current. Fixes reach LocationProviderAdapter
 * only while listening is set, and an error is sent only when both flags are false.
 */
package com.uc.webkit.impl;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.uc.webkit.LocationProvider;
import com.uc.webkit.WebEngine;

import org.chromium.device.geolocation.LocationProviderAdapter;
import org.chromium.device.geolocation.LocationProviderFactory;

public final class WebViewImpl extends WebEngine implements LocationListener, org.chromium.device.geolocation.a_2 {
    private LocationProvider locationManager;
    private boolean networkAvailable;
    private boolean gpsAvailable;
    private boolean listening;

    @Override
    public final void setLocationProvider(LocationProvider locationProvider) {
        new Throwable();
        this.locationManager = locationProvider;
        // The factory slot is static, so the most recently configured instance receives the
        // geolocation calls; it is set even when locationProvider is null.
        LocationProviderFactory.a = this;
    }

    // Reports an error only while listening and once no provider is left.
    private void notifyProviderError(String errorMsg) {
        if (this.listening && !this.networkAvailable && !this.gpsAvailable) {
            LocationProviderAdapter.a(errorMsg);
        }
    }

    @Override
    public final void a(boolean enableHighAccuracy) {
        LocationProvider locationProvider = this.locationManager;
        if (locationProvider != null) {
            try {
                if (enableHighAccuracy) {
                    locationProvider.requestProviderUpdates("gps", this);
                    this.gpsAvailable = true;
                } else {
                    locationProvider.requestProviderUpdates("network", this);
                    this.networkAvailable = true;
                }
            } catch (SecurityException ignored) {
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Set whether or not a provider exists or the request threw. A swallowed SecurityException
        // or IllegalArgumentException skips the flag assignment, leaving that flag as it was.
        this.listening = true;
    }

    @Override
    public final void a(boolean shouldUseGps, String criteria) {
        LocationProvider locationProvider = this.locationManager;
        if (locationProvider != null) {
            try {
                if (shouldUseGps) {
                    // Same pattern as the one-argument overload, but criteria is passed along with
                    // the provider name.
                    locationProvider.requestCriteriaUpdates("gps", criteria, this);
                    this.gpsAvailable = true;
                } else {
                    locationProvider.requestCriteriaUpdates("network", criteria, this);
                    this.networkAvailable = true;
                }
            } catch (SecurityException ignored) {
            } catch (IllegalArgumentException ignored) {
            }
        }
        this.listening = true;
    }

    @Override
    public final void b() {
        LocationProvider locationProvider = this.locationManager;
        if (locationProvider != null) {
            // Both flags are cleared only when a provider exists, while listening is cleared in
            // every case, which stops fixes and error reports.
            locationProvider.requestUpdates(this);
            this.networkAvailable = false;
            this.gpsAvailable = false;
        }
        this.listening = false;
    }

    public final void onLocationChanged(Location location) {
        if (this.listening) {
            LocationProviderAdapter.a(location);
        }
    }

    public final void onStatusChanged(String provider, int status, Bundle extras) {
        // 2 is LocationProvider.AVAILABLE, and any other status marks that provider unavailable.
        // For example, network reports 1 while gpsAvailable is false and listening is true; both
        // flags are now false, so the error is sent.
        boolean z = status == 2;
        if ("network".equals(provider)) {
            this.networkAvailable = z;
        } else if ("gps".equals(provider)) {
            this.gpsAvailable = z;
        }
        // Runs for every status change, including unknown provider names; notifyProviderError
        // decides whether anything is sent.
        notifyProviderError("The last location provider is no longer available");
    }

    /**
     * Enabling a provider only raises its flag, and no report is made.
     */
    public final void onProviderEnabled(String provider) {
        if ("network".equals(provider)) {
            this.networkAvailable = true;
        } else if ("gps".equals(provider)) {
            this.gpsAvailable = true;
        }
    }

    public final void onProviderDisabled(String provider) {
        if ("network".equals(provider)) {
            this.networkAvailable = false;
        } else if ("gps".equals(provider)) {
            this.gpsAvailable = false;
        }
        notifyProviderError("The last location provider was disabled");
    }
}
