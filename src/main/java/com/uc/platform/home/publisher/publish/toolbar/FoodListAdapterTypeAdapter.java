/*
 * Lets Gson write and read a FoodListAdapter by handing the work to writeJsonFields and
 * readJsonFields, together with the Gson instance and field-index helpers given at construction. A
 * null adapter maps to JSON null and back.
 */
package com.uc.platform.home.publisher.publish.toolbar;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class FoodListAdapterTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public FoodListAdapterTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                    proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter writer, Object value) throws IOException {
    if (value == null) {
        writer.nullValue();
    } else {
        ((FoodListAdapter)value).writeJsonFields(this.gson, writer, this.optimizedJsonWriter);
    }

  }

  @Override
  public final Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and yields null. Otherwise a fresh adapter is filled, and any field
    // absent from the JSON keeps its default: no listener and a null list.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    } else {
        FoodListAdapter adapter = new FoodListAdapter();
        adapter.readJsonFields(this.gson, reader, this.optimizedJsonReader);
        return adapter;
    }
  }
}
