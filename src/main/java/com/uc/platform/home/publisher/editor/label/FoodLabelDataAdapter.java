/*
 * Gson TypeAdapter for FoodLabelData that passes the stream, together with the name reader and
 * writer given at construction, to the object's own writeTo and readFrom.
 */
package com.uc.platform.home.publisher.editor.label;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class FoodLabelDataAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

  private Gson gson;

  private _OptimizedJsonReader optimizedJsonReader;

  private _OptimizedJsonWriter optimizedJsonWriter;

  public FoodLabelDataAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }


  @Override
  public final void write(JsonWriter jsonWriter, Object object)
    throws IOException {

    // A null label is written as a JSON null rather than an empty object.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }

    ((FoodLabelData)object).writeTo(gson, jsonWriter, optimizedJsonWriter);
  }


  @Override
  public final Object read(JsonReader jsonReader)
    throws IOException {

    // A JSON null is consumed and yields null, so readFrom only ever sees an object.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.skipValue();
      return null;
    }

    // Each read builds a new instance, so fields missing from the JSON keep Java defaults: 0 for
    // the ints and null for the strings.
    Object object = new FoodLabelData();

    ((FoodLabelData)object).readFrom(gson, jsonReader, optimizedJsonReader);

    return object;
  }

}
