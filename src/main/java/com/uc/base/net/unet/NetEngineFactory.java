package com.uc.base.net.unet;

import com.google.gson.d;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;

/**
 * Base for engine factories. The JSON hooks below form a per-class read/write pair that subclasses
 * extend with their own fields.
 */
public abstract class NetEngineFactory {

    public abstract NetEngine createEngine(NetEngine.Builder paramBuilder);

    /**
     * Reads one JSON object. Each member name is turned into an int key by the optimized reader
     * and passed on for handling.
     */
    public void fromJson$64(d paramGson, a_2 paramJsonReader, b_2 paramOptimizedJsonReader)
      throws IOException
    {
      paramJsonReader.hu();
      while (paramJsonReader.hasNext()) {
        // Each call must use up exactly one member value, or the loop loses its place in the
        // stream.
        fromJsonField$64(paramGson, paramJsonReader, paramOptimizedJsonReader.o(paramJsonReader));
      }
      paramJsonReader.endObject();
    }

    /**
     * The base class knows no fields, so every key falls through to this single reader call on the
     * value.
     */
    public void fromJsonField$64(d paramGson, a_2 paramJsonReader, int paramInt)
      throws IOException
    {
      paramJsonReader.hz();
    }

    /**
     * Writes the opening call, then the body, then the closing call, so subclass bodies only emit
     * members.
     */
    public void toJson$64(d paramGson, com.google.gson.stream.b_2 paramJsonWriter, proguard.optimize.gson.d paramOptimizedJsonWriter)
      throws IOException
    {
      paramJsonWriter.yE();
      toJsonBody$64(paramGson, paramJsonWriter, paramOptimizedJsonWriter);
      paramJsonWriter.yF();
    }

    /**
     * Empty here, so a bare factory serializes with no members.
     */
    public void toJsonBody$64(d paramGson, com.google.gson.stream.b_2 paramJsonWriter, proguard.optimize.gson.d paramOptimizedJsonWriter)
    {
    }
}
