/*
 * Type adapter for UnetInitializer that delegates parsing to fromJson$120 and output to toJson$120
 * on the initializer itself. It holds the gson instance and both helpers given at construction and
 * passes them along on each call. The only logic here is the null handling at the start of read
 * and write.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedUnetInitializerTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedUnetInitializerTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
    {
      this.gson = paramGson;
      this.optimizedJsonReader = paramOptimizedJsonReader;
      this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    public Object read(a_2 paramJsonReader)
      throws IOException
    {
      // A JSON null is answered with hz() and a null result, so fromJson$120 only ever runs on a
      // non-null value.
      if (paramJsonReader.yw() == JsonToken.NULL) {
        paramJsonReader.hz();
        return null;
      }
      UnetInitializer localUnetInitializer = new UnetInitializer();
      localUnetInitializer.fromJson$120(this.gson, paramJsonReader, this.optimizedJsonReader);
      return localUnetInitializer;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      ((UnetInitializer)paramObject).toJson$120(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }
}
