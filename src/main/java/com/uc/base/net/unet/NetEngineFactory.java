/*
 * Abstract factory that builds a NetEngine from a NetEngine.Builder. It also has JSON hooks that
 * treat this base type as an object with no fields. Reading walks each field and passes its index
 * to fromJsonField$64. Writing wraps toJsonBody$64 in braces, so subclasses add fields by
 * overriding those two hooks.
 */
package com.uc.base.net.unet;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

public abstract class NetEngineFactory {

    public abstract NetEngine createEngine(NetEngine.Builder paramBuilder);

    public void fromJson$64(Gson paramGson, JsonReader paramJsonReader, _OptimizedJsonReader paramOptimizedJsonReader)
      throws IOException
    {
      paramJsonReader.beginObject();
      while (paramJsonReader.hasNext()) {
        fromJsonField$64(paramGson, paramJsonReader, paramOptimizedJsonReader.nextFieldIndex(paramJsonReader));
      }
      paramJsonReader.endObject();
    }

    public void fromJsonField$64(Gson paramGson, JsonReader paramJsonReader, int paramInt)
      throws IOException
    {
      // The base class knows no fields, so every value is skipped, which keeps the reader aligned
      // for the next name or for endObject.
      paramJsonReader.skipValue();
    }

    public void toJson$64(Gson paramGson, com.google.gson.stream.JsonWriter paramJsonWriter, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter)
      throws IOException
    {
      paramJsonWriter.beginObject();
      toJsonBody$64(paramGson, paramJsonWriter, paramOptimizedJsonWriter);
      paramJsonWriter.endObject();
    }

    public void toJsonBody$64(Gson paramGson, com.google.gson.stream.JsonWriter paramJsonWriter, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter)
    {
    }
}
