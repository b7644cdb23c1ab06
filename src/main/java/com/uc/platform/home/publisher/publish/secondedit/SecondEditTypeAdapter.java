/*
 * Lets Gson read and write SecondEditDialogFragment by handing each non-null value to the
 * fragment's own writeJson and readJson, passing along the Gson instance and the optimized reader
 * and writer fixed at construction.
 */
package com.uc.platform.home.publisher.publish.secondedit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SecondEditTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public SecondEditTypeAdapter(
      Gson gson,
      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  /**
   * The raw TypeAdapter takes Object, so a value of another class fails at the cast below with
   * ClassCastException.
   */
  @Override
  public final void write(JsonWriter jsonWriter, Object secondEditDialogFragment) throws IOException {
    if (secondEditDialogFragment == null) {
      jsonWriter.nullValue();
      return;
    }

    ((SecondEditDialogFragment) secondEditDialogFragment).writeJson(gson, jsonWriter, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader jsonReader) throws IOException {
    JsonToken token = jsonReader.peek();
    if (token == JsonToken.NULL) {
      jsonReader.skipValue();
      return null;
    }

    // The fragment is made with its no-arg constructor and holds only the fields readJson fills
    // in; it has not been attached or shown.
    SecondEditDialogFragment object = new SecondEditDialogFragment();
    object.readJson(gson, jsonReader, optimizedJsonReader);
    return object;
  }
}
