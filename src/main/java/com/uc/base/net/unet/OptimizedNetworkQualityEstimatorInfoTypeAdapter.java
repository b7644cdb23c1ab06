/*
 * Type adapter for NetworkQualityEstimatorInfo that delegates all field handling to fromJson$384
 * and toJson$384 on the object itself. read returns null when yw() reports JsonToken.NULL and
 * otherwise returns a freshly built instance. write calls yG() and stops for a null object, and
 * otherwise serializes the instance with the stored writer helper.
 */
package com.uc.base.net.unet;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedNetworkQualityEstimatorInfoTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedNetworkQualityEstimatorInfoTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
    {
      this.gson = paramGson;
      this.optimizedJsonReader = paramOptimizedJsonReader;
      this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    public Object read(a_2 paramJsonReader)
      throws IOException
    {
      if (paramJsonReader.yw() == JsonToken.NULL) {
        paramJsonReader.hz();
        return null;
      }
      NetworkQualityEstimatorInfo localNetworkQualityEstimatorInfo = new NetworkQualityEstimatorInfo();
      localNetworkQualityEstimatorInfo.fromJson$384(this.gson, paramJsonReader, this.optimizedJsonReader);
      return localNetworkQualityEstimatorInfo;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      // The null check comes before the cast, so a null object never reaches toJson$384; a
      // non-null object of another type would fail the cast with ClassCastException.
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      ((NetworkQualityEstimatorInfo)paramObject).toJson$384(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }
}
