/*
 * Lets callers register a LocationListener for updates by criteria strings, by a provider string,
 * or with no selector.
 */
package com.uc.webkit;

import android.location.LocationListener;

public interface LocationProvider {
    void requestCriteriaUpdates(String str, String str2, LocationListener locationListener);

    void requestProviderUpdates(String str, LocationListener locationListener);

    void requestUpdates(LocationListener locationListener);
}
