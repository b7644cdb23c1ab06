/*
 * Type adapter for NetEngine.LibraryLoadConfig. read creates an empty config and lets its
 * fromJson$263 fill the fields from the stream, while write hands the config to toJson$263. The
 * constructor's three arguments are kept only to pass them into those calls, so the adapter holds
 * no per-call state.
 */
package com.uc.base.net.unet;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedNetEngine$LibraryLoadConfigTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedNetEngine$LibraryLoadConfigTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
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
      // The config is built with its no-argument constructor first, so any field absent from the
      // JSON keeps the value that constructor gives it.
      NetEngine.LibraryLoadConfig localLibraryLoadConfig = new NetEngine.LibraryLoadConfig();
      localLibraryLoadConfig.fromJson$263(this.gson, paramJsonReader, this.optimizedJsonReader);
      return localLibraryLoadConfig;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      ((NetEngine.LibraryLoadConfig)paramObject).toJson$263(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }
}
