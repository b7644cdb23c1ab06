/*
 * Gson type adapter for MusUploadPlugin that passes writing and reading to the plugin's
 * writeFields and readFields. Along with the stream it passes the Gson instance and the field-name
 * reader or writer given at construction. JSON null maps to null in both directions, without
 * touching a plugin.
 */
package com.uc.musuploader.flutter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class MusUploadPluginTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {

  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public MusUploadPluginTypeAdapter(Gson pGson, proguard.optimize.gson._OptimizedJsonReader pOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter pOptimizedJsonWriter) {
    gson                = pGson;
    optimizedJsonReader = pOptimizedJsonReader;
    optimizedJsonWriter = pOptimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter out, Object object)
  throws IOException {
    if (object == null) {
      out.nullValue();
      return;
    }
    ((MusUploadPlugin) object).writeFields(gson, out, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader in)
  throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // The constructor runs first and creates an empty task map and a new Handler, which readFields
    // may then replace. Like any construction, it needs a thread with a looper.
    MusUploadPlugin object = new MusUploadPlugin();
    object.readFields(gson, in, optimizedJsonReader);
    return object;
  }
}
