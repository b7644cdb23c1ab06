/*
 * Gson type adapter for DataWingsPlugin. write emits an empty object for any non-null plugin, and
 * read builds a new plugin and passes the stream to its readFields. A round trip therefore carries
 * no state. The Gson instance and the field-name reader and writer are given at construction and
 * reused on every call.
 */
package com.uc.datawings.flutter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class DataWingsPluginTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {

  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public DataWingsPluginTypeAdapter(Gson pGson, proguard.optimize.gson._OptimizedJsonReader pOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter pOptimizedJsonWriter) {
    gson                = pGson;
    optimizedJsonReader = pOptimizedJsonReader;
    optimizedJsonWriter = pOptimizedJsonWriter;
  }


  @Override
  public final void write(JsonWriter out, Object object)
  throws IOException {
    // A null plugin is written as JSON null.
    if (object == null) {
      out.nullValue();
      return;
    }
    DataWingsPlugin castObject = (DataWingsPlugin)object;
    Gson gson = this.gson;
    proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
    out.beginObject();
    // Nothing is written between the braces, so a non-null plugin is always written as {}.
    out.endObject();
  }

  @Override
  public final Object read(JsonReader in)
  throws IOException {
    // A JSON null is consumed and mapped to null before any plugin is built.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    DataWingsPlugin object = new DataWingsPlugin();
    Gson gson = this.gson;
    proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader = this.optimizedJsonReader;
    // readFields consumes the whole object, including its closing brace, so the reader is left
    // positioned at the next value.
    object.readFields(gson, in, optimizedJsonReader);
    return object;
  }
}
