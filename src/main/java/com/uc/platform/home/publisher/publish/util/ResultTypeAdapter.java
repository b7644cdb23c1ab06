/*
 * Gson TypeAdapter for PublishDataLoader that delegates each non-null value to the loader's own
 * writeJsonFields and readJsonFields. It passes along the index-based writer or reader it holds. A
 * JSON null maps to null in both directions.
 */
package com.uc.platform.home.publisher.publish.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ResultTypeAdapter extends TypeAdapter
    implements proguard.optimize.gson._OptimizedTypeAdapter {
  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public ResultTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter jsonWriter, Object o) throws IOException {
    if (o == null) {
      jsonWriter.nullValue();
      return;
    }
    ((PublishDataLoader) o).writeJsonFields(gson, jsonWriter, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.skipValue();
      return null;
    }
    // Every read starts from a newly constructed loader, so fields missing from the JSON keep the
    // loader's defaults.
    PublishDataLoader data = new PublishDataLoader();
    data.readJsonFields(gson, jsonReader, optimizedJsonReader);
    return data;
  }
}
