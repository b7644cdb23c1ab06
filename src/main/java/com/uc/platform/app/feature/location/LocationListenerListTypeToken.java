/*
 * Gson type token that captures List<AMapLocationListener>, so adapters can resolve that generic
 * type at runtime.
 */
package com.uc.platform.app.feature.location;

import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LocationListenerListTypeToken extends TypeToken<List<AMapLocationListener>> {
}
