/*
 * Installs a LocationProvider that records requests on the shared WebEngine, then reaches the same
 * object through LocationProviderFactory.a cast to WebViewImpl. The tests drive that object
 * directly with the listener callbacks onLocationChanged and onProviderDisabled. What reaches the
 * core is read back from static fields on LocationProviderAdapter, so each test clears the field
 * it checks before relying on it.
 */
package com.uc.webkit.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.location.Location;
import android.location.LocationListener;

import com.uc.webkit.LocationProvider;
import com.uc.webkit.WebEngine;

import org.chromium.device.geolocation.LocationProviderAdapter;
import org.chromium.device.geolocation.LocationProviderFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The web core's geolocation runs on the app's location source: start/stop requests and what reaches the core. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewImplLocationTest {

    /**
     * Records each request as a string instead of fetching locations, so one assertion can compare
     * the whole sequence. A criteria request is stored as provider:criteria, and requestUpdates is
     * stored as "stop".
     */
    static final class AppLocations implements LocationProvider {
        final List<String> requests = new ArrayList<>();

        @Override
        public void requestCriteriaUpdates(String provider, String criteria, LocationListener listener) {
            requests.add(provider + ":" + criteria);
        }

        @Override
        public void requestProviderUpdates(String provider, LocationListener listener) {
            requests.add(provider);
        }

        @Override
        public void requestUpdates(LocationListener listener) {
            requests.add("stop");
        }
    }

    @Test
    public void theAppsSourceServesTheCoreUntilStopped() {
        AppLocations app = new AppLocations();
        WebEngine.getInstance().setLocationProvider(app);
        WebViewImpl core = (WebViewImpl) LocationProviderFactory.a;
        // The factory's field and the engine singleton must be one object, so the calls on core
        // act on the provider installed just above.
        assertSame(WebEngine.getInstance(), core);

        core.a(true);
        core.a(false, "coarse");
        Location here = new Location("gps");
        core.onLocationChanged(here);
        assertSame(here, LocationProviderAdapter.lastLocation);

        core.b();
        // Exactly three requests are expected, in the same order as the three calls made on core
        // above.
        assertEquals("[gps, network:coarse, stop]", app.requests.toString());
        // Cleared so that the next check sees only a location delivered after b(); null there
        // means updates no longer reach the adapter.
        LocationProviderAdapter.lastLocation = null;
        core.onLocationChanged(new Location("gps"));
        assertNull(LocationProviderAdapter.lastLocation);
    }

    @Test
    public void losingTheLastProviderReportsAnError() {
        WebEngine.getInstance().setLocationProvider(new AppLocations());
        WebViewImpl core = (WebViewImpl) LocationProviderFactory.a;
        LocationProviderAdapter.lastError = null;

        core.a(true);
        core.onProviderDisabled("network");
        // Disabling network alone reports nothing; the error text is expected only after gps is
        // disabled as well.
        assertNull(LocationProviderAdapter.lastError);
        core.onProviderDisabled("gps");
        assertEquals("The last location provider was disabled", LocationProviderAdapter.lastError);
        core.b();
    }
}
