/*
 * Declares access to the current AMap location and a refresh, with or without an
 * AMapLocationListener for the result.
 */
package com.uc.platform.service.module.base;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public interface ILocationService {
    AMapLocation getLocation();

    void refreshLocation(AMapLocationListener listener);

    void refreshLocation();
}
