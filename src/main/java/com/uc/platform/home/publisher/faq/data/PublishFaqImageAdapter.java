/*
 * A Gson TypeAdapter that hands PublishFaqImage values to the object's own toJson and fromJson. It
 * passes along the Gson instance and the index-based name reader and writer it was built with. A
 * top-level JSON null is handled here in both directions, so the object methods only see real
 * objects.
 */
package com.uc.platform.home.publisher.faq.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

final public class PublishFaqImageAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

  private Gson gson;

  /**
   * Maps incoming property names to numeric indexes for fromJson. It is set once in the
   * constructor and shared with every object this adapter reads.
   */
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public PublishFaqImageAdapter(final Gson paramGson,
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

    ((PublishFaqImage) p_value).toJson(gson, writer, optimizedJsonWriter);
  }

  @Override
  final public Object read(final JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      // skipValue consumes the null token, so the caller's reader is positioned after this value.
      reader.skipValue();

      return null;
    }

    // A fresh instance is created per read, so fields absent from the JSON keep their Java
    // defaults; here that is a null list.
    PublishFaqImage p_value = new PublishFaqImage();

    p_value.fromJson(gson, reader, optimizedJsonReader);

    return p_value;
  }
}
