/*
 * A Gson TypeAdapter for PublishFaqSingleImage that delegates to the image's own toJson and
 * fromJson, using the Gson instance and index-based name reader and writer supplied at
 * construction. Null handling lives here: a null value writes JSON null, and a JSON null reads
 * back as a null image without calling fromJson.
 */
package com.uc.platform.home.publisher.faq.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

final public class PublishFaqSingleImageAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

  private Gson gson;

  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

  /**
   * Turns field indexes into property names when writing. It is assigned only in the constructor
   * and passed to every toJson call.
   */
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public PublishFaqSingleImageAdapter(final Gson paramGson,
      final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
      final proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = paramGson;

    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  final public void write(final JsonWriter writer, final Object p_value)
      throws IOException {
    if (p_value == null) {
      writer.nullValue();

      return;
    }

    ((PublishFaqSingleImage) p_value).toJson(gson, writer, optimizedJsonWriter);
  }

  @Override
  final public Object read(final JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      // The null token is consumed, not just peeked, so reading can continue with the next value
      // in the stream.
      reader.skipValue();

      return null;
    }

    // Each read builds a new image, so any property missing from the JSON leaves its default: null
    // paths and 0 for the size.
    PublishFaqSingleImage p_value = new PublishFaqSingleImage();

    p_value.fromJson(gson, reader, optimizedJsonReader);

    return p_value;
  }
}
