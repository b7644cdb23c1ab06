/*
 * Type adapter for UnetManager. read goes to fromJson$97 on a new manager and write goes to
 * toJson$97 on the given one. The constructor's gson instance and its reader and writer helpers
 * are stored once and forwarded unchanged. Null maps to null in both directions.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedUnetManagerTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedUnetManagerTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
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
      UnetManager localUnetManager = new UnetManager();
      localUnetManager.fromJson$97(this.gson, paramJsonReader, this.optimizedJsonReader);
      return localUnetManager;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      // Calling toJson$97 on a null reference would throw NullPointerException, so null is handled
      // here first.
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      ((UnetManager)paramObject).toJson$97(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }
}
