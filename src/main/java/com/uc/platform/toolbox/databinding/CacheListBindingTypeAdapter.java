/*
 * Gson TypeAdapter that hands an object's JSON form to the object's own writeFields and
 * readFields. It passes along the Gson instance and the reader and writer helpers it was built
 * with. A Java null is written as JSON null, and a JSON null reads back as null.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter that writes and reads AccountTestBindingImpl, despite its name.
 */
public final class CacheListBindingTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

  /**
   * Stored for the adapter's lifetime and passed on every call, so nested values use this Gson's
   * configuration.
   */
  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public CacheListBindingTypeAdapter(Gson gson,
                                proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter jsonWriter, java.lang.Object object) throws IOException {

    if (object == null) {
      jsonWriter.nullValue();
      return;
    }

    // Any non-null object of another type fails here with a ClassCastException.
    AccountTestBindingImpl item = (AccountTestBindingImpl) object;

    item.writeFields(gson, jsonWriter, optimizedJsonWriter);
  }

  @Override
  public final java.lang.Object read(JsonReader jsonReader) throws IOException {
    com.google.gson.stream.JsonToken peek = jsonReader.peek();
    if (peek == com.google.gson.stream.JsonToken.NULL) {
      // The null token is consumed so the reader moves past it before returning.
      jsonReader.skipValue();
      return null;
    }

    // A fresh instance is filled in place, so keys absent from the JSON leave its defaults
    // untouched.
    AccountTestBindingImpl view = new AccountTestBindingImpl();
    view.readFields(gson, jsonReader, optimizedJsonReader);
    return view;
  }
}
