/*
 * Bridges Gson to PublishSecondEditViewModel: a null value is written or read as JSON null, and
 * any other value is serialized by the view model's writeJsonFields and filled by readJsonFields
 * on a newly constructed instance.
 */
package com.uc.platform.home.publisher.publish.secondedit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ViewModelTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public ViewModelTypeAdapter(
      Gson gson,
      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  /**
   * The value must be a PublishSecondEditViewModel, since the raw type lets any Object through to
   * the cast below.
   */
  @Override
  public final void write(JsonWriter jsonWriter, Object publishSecondEditViewModel) throws IOException {
    if (publishSecondEditViewModel == null) {
      jsonWriter.nullValue();
      return;
    }

    ((PublishSecondEditViewModel) publishSecondEditViewModel).writeJsonFields(gson, jsonWriter, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader jsonReader) throws IOException {
    JsonToken token = jsonReader.peek();
    if (token == JsonToken.NULL) {
      jsonReader.skipValue();
      return null;
    }

    // Created with new rather than through a ViewModelProvider, so the object belongs to no
    // ViewModelStore and nothing clears it.
    PublishSecondEditViewModel object = new PublishSecondEditViewModel();
    object.readJsonFields(gson, jsonReader, optimizedJsonReader);
    return object;
  }
}
