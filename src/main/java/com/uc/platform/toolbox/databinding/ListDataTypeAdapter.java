/*
 * Gson TypeAdapter for DebugItemBinding that leaves the JSON layout to the item's own writeTo and
 * readFrom methods. It passes along the Gson instance and the name helpers it holds. A Java null
 * is written as JSON null, and a JSON null yields null.
 */
package com.uc.platform.toolbox.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ListDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

  /**
   * Kept for the adapter's lifetime so every nested write or read uses the same Gson setup.
   */
  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public ListDataTypeAdapter(Gson gson,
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

    // Any non-null object that is not a DebugItemBinding throws ClassCastException here.
    DebugItemBinding item = (DebugItemBinding) object;

    item.writeTo(gson, jsonWriter, optimizedJsonWriter);
  }

  @Override
  public final java.lang.Object read(JsonReader jsonReader) throws IOException {
    com.google.gson.stream.JsonToken peek = jsonReader.peek();
    if (peek == com.google.gson.stream.JsonToken.NULL) {
      // The null is consumed rather than left in the stream, so the next read starts at the
      // following token.
      jsonReader.skipValue();
      return null;
    }

    // The item is created with its no-arg constructor and then filled, so fields absent from the
    // JSON keep their defaults.
    DebugItemBinding item = new DebugItemBinding();

    item.readFrom(gson, jsonReader, optimizedJsonReader);

    return item;
  }
}
