/*
 * Type adapter that reads and writes NetEngine.Builder by delegating to the builder's own
 * fromJson$510 and toJson$510 methods. The three objects given to the constructor are stored and
 * passed through unchanged to those methods on every call. A null value maps to a JSON null in
 * both directions.
 */
package com.uc.base.net.unet;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedNetEngine$BuilderTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedNetEngine$BuilderTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
    {
      this.gson = paramGson;
      this.optimizedJsonReader = paramOptimizedJsonReader;
      this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    public Object read(a_2 paramJsonReader)
      throws IOException
    {
      // A JSON null is handled before any Builder is created, so null reads back as null instead
      // of as an empty builder.
      if (paramJsonReader.yw() == JsonToken.NULL) {
        paramJsonReader.hz();
        return null;
      }
      NetEngine.Builder locaBuilder = new NetEngine.Builder();
      locaBuilder.fromJson$510(this.gson, paramJsonReader, this.optimizedJsonReader);
      return locaBuilder;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      ((NetEngine.Builder)paramObject).toJson$510(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }
}
