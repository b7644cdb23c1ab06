/*
 * Type adapter for UnetEngineFactory that creates the factory with its no-argument constructor,
 * fills it through fromJson$508 and writes it through toJson$508. The gson instance and the reader
 * and writer helpers given at construction are shared by every read and write. A JSON null or a
 * null object short-circuits before the factory's own methods run.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedUnetEngineFactoryTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedUnetEngineFactoryTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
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
      // A new factory is built on each read, so every call returns a distinct instance.
      UnetEngineFactory localUnetEngineFactory = new UnetEngineFactory();
      localUnetEngineFactory.fromJson$508(this.gson, paramJsonReader, this.optimizedJsonReader);
      return localUnetEngineFactory;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      ((UnetEngineFactory)paramObject).toJson$508(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }
}
