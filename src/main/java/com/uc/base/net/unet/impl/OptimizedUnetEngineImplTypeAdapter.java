/*
 * Type adapter for UnetEngineImpl. read returns null on a JSON null token, and otherwise builds an
 * engine and lets fromJson$1092 consume the object. write calls yG() for null and toJson$1092
 * otherwise. Field-level work stays in UnetEngineImpl, so this class only routes calls and carries
 * the three collaborators passed to its constructor.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

public class OptimizedUnetEngineImplTypeAdapter
    extends m
    implements f
{
    private d gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedUnetEngineImplTypeAdapter(d paramGson, b_2 paramOptimizedJsonReader, proguard.optimize.gson.d paramOptimizedJsonWriter)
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
      // The engine is created before reading, so fields missing from the JSON keep their
      // constructor defaults.
      UnetEngineImpl localUnetEngineImpl = new UnetEngineImpl();
      localUnetEngineImpl.fromJson$1092(this.gson, paramJsonReader, this.optimizedJsonReader);
      return localUnetEngineImpl;
    }

    public void write(com.google.gson.stream.b_2 paramJsonWriter, Object paramObject)
      throws IOException
    {
      if (paramObject == null) {
        paramJsonWriter.yG();
        return;
      }
      ((UnetEngineImpl)paramObject).toJson$1092(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }
}
