/*
 * Abstract callback with empty default handlers for log messages, HTTP DNS results, network
 * quality estimates and upaas channel, link, ping, vid and message events, so subclasses override
 * only the events they need. Its JSON hooks treat the base type as an object with no fields:
 * reading skips every field value, and writing emits an empty object through toJsonBody$70.
 */
package com.uc.base.net.unet.impl;

import com.alibaba.mbg.unet.internal.UNetJni;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.uc.base.net.unet.NetworkQualityEstimatorInfo;

import java.io.IOException;
import java.util.List;

import proguard.optimize.gson._OptimizedJsonReader;

public abstract class UnetCallback {

    public void fromJson$70(Gson paramGson, JsonReader paramJsonReader, _OptimizedJsonReader paramOptimizedJsonReader)
      throws IOException
    {
      paramJsonReader.beginObject();
      while (paramJsonReader.hasNext()) {
        // Every field index goes to fromJsonField$70, which must consume that field's value so the
        // loop can advance to the next name.
        fromJsonField$70(paramGson, paramJsonReader, paramOptimizedJsonReader.nextFieldIndex(paramJsonReader));
      }
      paramJsonReader.endObject();
    }

    public void fromJsonField$70(Gson paramGson, JsonReader paramJsonReader, int paramInt)
      throws IOException
    {
      // No fields are known here, so each value is skipped; an override must still consume the
      // value for indices it does not handle.
      paramJsonReader.skipValue();
    }

    public void onJavaExceptionOccured(String paramString)
    {
    }

    public void onNetworkQualityEstimatorInfo(NetworkQualityEstimatorInfo paramNetworkQualityEstimatorInfo)
    {
    }

    public void onUnetHttpDnsResolved(String paramString, List<String> paramList, int paramInt)
    {
    }

    public void onUnetLogMessage(String paramString1, String paramString2)
    {
    }

    public void onUpaasChannel(boolean paramBoolean, String paramString)
    {
    }

    public void onUpaasLinkup(String paramString1, String paramString2)
    {
    }

    public void onUpaasMainChannelStateChanged(int paramInt)
    {
    }

    public void onUpaasMessage(UNetJni.UpaasMessage paramUpaasMessage)
    {
    }

    public void onUpaasPingRtt(int paramInt)
    {
    }

    public void onUpaasVid(String paramString)
    {
    }

    public void toJson$70(Gson paramGson, com.google.gson.stream.JsonWriter paramJsonWriter, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter)
      throws IOException
    {
      paramJsonWriter.beginObject();
      toJsonBody$70(paramGson, paramJsonWriter, paramOptimizedJsonWriter);
      paramJsonWriter.endObject();
    }

    public void toJsonBody$70(Gson paramGson, com.google.gson.stream.JsonWriter paramJsonWriter, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter)
    {
    }
}
