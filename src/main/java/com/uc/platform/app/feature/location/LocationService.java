/*
 * Wraps a single AMap location client configured for one high-accuracy fix with caching enabled.
 * Listeners placed in mListeners are one-shot: onLocationChanged reports every result to the stat
 * service and, on success, passes the location to each queued listener before clearing the queue.
 * getLatLonString and getAddressString format the client's last known location as
 * semicolon-separated key:value strings. writeFields and readFields, driven by
 * LocationServiceTypeAdapter, convert the four instance fields to and from JSON keyed by numeric
 * field indices.
 */
package com.uc.platform.app.feature.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.base.IUTStat;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationService implements AMapLocationListener {
  private Context mAppContext;

  public AMapLocationClient locationClient;
  private AMapLocationClientOption clientOption;

  /**
   * Listeners waiting for the next successful fix; the list is cleared after each delivery.
   */
  public List<AMapLocationListener> mListeners;

  public static LocationService getInstance() {
    return LocationService.InstanceHolder.instance;
  }

  /**
   * Lazy holder, so the service and its client are built on the first getInstance call.
   */
  static final class InstanceHolder {
    private static final LocationService instance = new LocationService(AppContext.getInstance().mApplication);
  }

  private LocationService(Context mContext) {
    // A copy-on-write list, so the loop in onLocationChanged iterates over a snapshot even if
    // listeners are added meanwhile.
    mListeners = new CopyOnWriteArrayList<>();
    mAppContext = mContext;
    locationClient = new AMapLocationClient(mAppContext);
    clientOption = new AMapLocationClientOption();
    // This service is the client's listener and fans each result out to mListeners.
    locationClient.setLocationListener(this);

    clientOption.setLocationMode(
        AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

    // The interval is 2000 ms; setOnceLocation(true) below requests a single fix per start.
    clientOption.setInterval(2000);

    clientOption.setLocationCacheEnable(true);
    clientOption.setOnceLocation(true);
    locationClient.setLocationOption(clientOption);
  }

  // Used by LocationServiceTypeAdapter when reading.
  public LocationService() {
  }

  @Override
  public void onLocationChanged(AMapLocation location) {
    PlatformLog.i("LocationService", "onLocationChanged:" + (location == null ? "" : location.toString()));
    // The stat report is wrapped so that an exception there does not stop listener delivery below.
    try {
      IUTStat mUTStat = ServiceLocator.getInstance().getService(IUTStat.class);
      if (mUTStat != null) {
        Map<String,String> args = new HashMap<>();
        if(location != null){
          // For a null location the event is still sent, with an empty argument map.
          args.put("error_code",""+location.getErrorCode());
          String errorInfo = location.getErrorInfo();
          args.put("error_info", TextUtils.isEmpty(errorInfo) ? "" : errorInfo);

        }
        mUTStat.customEvent("", 19999, "","","","",
                "location_result", args);
      }
    } catch (Exception e) {
    }
    // Only error code 0 counts as success. Failed fixes leave listeners queued for a later result.
    if(location != null && location.getErrorCode() == 0) {
      synchronized (mListeners) {
        for (AMapLocationListener l : mListeners) {
          l.onLocationChanged(location);
        }
        // Clearing makes each delivery one-shot, so a listener must be added again to get the next
        // fix.
        mListeners.clear();
      }
    }
  }

  public final String getLatLonString(){
    // Reads the client's cached last fix without starting a request, and returns "" when there is
    // none.
    AMapLocation location = locationClient.getLastKnownLocation();
    if(location == null){
      return "";
    }
    else {
      // The local named lat holds the longitude. Both coordinates are scaled by 360000 and
      // truncated to int, so latitude 30.5 gives lat:10980000 and longitude 120.25 gives
      // lon:43290000.
      double lat = location.getLongitude();
      int midLat = (int)(location.getLatitude() * 360000);
      int midLon = (int)(lat * 360000);
      StringBuilder tMsgBuilder = new StringBuilder();
      tMsgBuilder.append("lat:").append(midLat);
      tMsgBuilder.append(";");
      tMsgBuilder.append("lon:").append(midLon);

      return tMsgBuilder.toString();
    }
  }

  public final String getAddressString(){
    AMapLocation location = locationClient.getLastKnownLocation();
    if(location == null){
      return "";
    }
    else {
      // Keys appear in the fixed order isp, prov, city, na, di, st, stnum, poi. isp is always
      // empty and na is always the same literal, while a null location field is appended as the
      // text "null".
      StringBuilder tMsgBuilder = new StringBuilder();
      tMsgBuilder.append("isp:").append("");
      tMsgBuilder.append(";");
      tMsgBuilder.append("prov:").append(location.getProvince());
      tMsgBuilder.append(";");
      tMsgBuilder.append("city:").append(location.getCity());
      tMsgBuilder.append(";");
      tMsgBuilder.append("na:").append("中国");
      tMsgBuilder.append(";");
      tMsgBuilder.append("di:").append(location.getDistrict());
      tMsgBuilder.append(";");
      tMsgBuilder.append("st:").append(location.getStreet());
      tMsgBuilder.append(";");
      tMsgBuilder.append("stnum:").append(location.getStreetNum());
      tMsgBuilder.append(";");
      tMsgBuilder.append("poi:").append(location.getPoiName());

      return tMsgBuilder.toString();
    }
  }

  // Writes the fields by their optimized name indices; a field referring back to this object is skipped.
  public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
    jsonWriter.beginObject();
    if (this != (Object) mAppContext) {
      optimizedJsonWriter.writeName(jsonWriter, 2025);
      Context appContext = mAppContext;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Context.class, appContext).write(jsonWriter, appContext);
    }
    if (this != (Object) locationClient) {
      optimizedJsonWriter.writeName(jsonWriter, 3036);
      AMapLocationClient client = locationClient;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AMapLocationClient.class, client).write(jsonWriter, client);
    }
    if (this != (Object) clientOption) {
      optimizedJsonWriter.writeName(jsonWriter, 2779);
      AMapLocationClientOption option = clientOption;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AMapLocationClientOption.class, option).write(jsonWriter, option);
    }
    if (this != mListeners) {
      optimizedJsonWriter.writeName(jsonWriter, 2215);
      List<AMapLocationListener> listeners = mListeners;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new LocationListenerListTypeToken(), listeners).write(jsonWriter, listeners);
    }
    jsonWriter.endObject();
  }

  /**
   * Fields are read in whatever order they appear and matched against the indices writeFields
   * emits. Fields absent from the JSON keep their current values, which are null on an instance
   * from the no-argument constructor.
   */
  public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
      // A JSON null sets the matching field to null, and that null must be consumed with nextNull
      // before the next name is read.
      boolean hasValue = jsonReader.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 2025:
          if (hasValue) {
            mAppContext = (Context) gson.getAdapter(Context.class).read(jsonReader);
          } else {
            mAppContext = null;
            jsonReader.nextNull();
          }
          break;
        case 2215:
          if (hasValue) {
            mListeners = (List<AMapLocationListener>) gson.getAdapter(new LocationListenerListTypeToken()).read(jsonReader);
          } else {
            mListeners = null;
            jsonReader.nextNull();
          }
          break;
        case 2779:
          if (hasValue) {
            clientOption = (AMapLocationClientOption) gson.getAdapter(AMapLocationClientOption.class).read(jsonReader);
          } else {
            clientOption = null;
            jsonReader.nextNull();
          }
          break;
        case 3036:
          if (hasValue) {
            locationClient = (AMapLocationClient) gson.getAdapter(AMapLocationClient.class).read(jsonReader);
          } else {
            locationClient = null;
            jsonReader.nextNull();
          }
          break;
        default:
          // Unknown indices are skipped, so extra keys do not break reading.
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
  }
}
