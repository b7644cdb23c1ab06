// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the location source an app may hand to the web core (UCCore's setLocationManager); the core asks it for updates for a page's geolocation.
package com.uc.webview.export.extension;

import android.location.LocationListener;

public interface ILocationManager {
    void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener);

    void requestLocationUpdatesWithUrl(String provider, long minTime, float minDistance, LocationListener listener, String url);

    void removeUpdates(LocationListener listener);
}
