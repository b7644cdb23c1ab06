/*
 * Adapts the app's location feature to ILocationService. getLocation reads the client's last known
 * fix. refreshLocation adds a wrapping listener to the feature's shared listener list and then
 * starts the location client. The wrapper passes each result to the caller's listener, if there is
 * one, then reports the coordinates as a custom stat event and stores the address as the lo_di
 * global property.
 */
package com.uc.platform.app.base.service_imp;

import androidx.annotation.Keep;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.auto.service.AutoService;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.service.module.base.ILocationService;

import java.util.HashMap;

@Keep
@AutoService(ILocationService.class)
public class LocationService implements ILocationService {

    @Override
    public AMapLocation getLocation() {
        // Returns the cached fix without starting a new request.
        return com.uc.platform.app.feature.location.LocationService.getInstance().locationClient.getLastKnownLocation();
    }

    @Override
    public void refreshLocation(AMapLocationListener listener) {
        com.uc.platform.app.feature.location.LocationService locationService
                = com.uc.platform.app.feature.location.LocationService.getInstance();

        // The caller's listener is called first, before the stat report and the global property
        // update.
        AMapLocationListener wrapperListener = (location) -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }

            HashMap<String, String> utParams = new HashMap<>();
            utParams.put("gps", com.uc.platform.app.feature.location.LocationService.getInstance().getLatLonString());
            utParams.put("ev_ct", "home");
            UTStatHelper.getInstance().customEvent("", 19999, "foodie",
                    "home", "0", "0", "gps_report", utParams);

            GlobalPropertyHelper.UtStatInitializer.init();
            GlobalPropertyHelper.updateGlobalProperty("lo_di",
                    com.uc.platform.app.feature.location.LocationService.getInstance().getAddressString()
            );
        };

        // The listener is added while holding a lock on the list itself.
        synchronized (locationService.mListeners) {
            locationService.mListeners.add(wrapperListener);
        }

        PlatformLog.i("LocationService", "requestLocationUpdate");
        locationService.locationClient.startLocation();
    }

    @Override
    public void refreshLocation() {
        // Same refresh with no caller listener, so only the stat report and the address update
        // run.
        refreshLocation(null);
    }
}
