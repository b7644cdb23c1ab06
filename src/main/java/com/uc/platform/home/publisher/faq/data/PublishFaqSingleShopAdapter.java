/*
 * A Gson TypeAdapter that delegates PublishFaqSingleShop serialisation to the shop's own toJson
 * and fromJson, passing the Gson instance and the index-based name reader and writer it received.
 * It alone deals with a top-level JSON null, so the shop methods always work on a real object.
 */
package com.uc.platform.home.publisher.faq.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

final public class PublishFaqSingleShopAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

  private Gson gson;

  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

  /**
   * Used by toJson to write each field index as a property name. It is fixed at construction and
   * shared by all writes through this adapter.
   */
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public PublishFaqSingleShopAdapter(final Gson paramGson,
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

    ((PublishFaqSingleShop) p_value).toJson(gson, writer, optimizedJsonWriter);
  }

  @Override
  final public Object read(final JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      // The null token is consumed so the reader moves past this value before null is returned.
      reader.skipValue();

      return null;
    }

    // A new shop per read: missing string fields stay null and a missing rating count stays 0.
    PublishFaqSingleShop p_value = new PublishFaqSingleShop();

    p_value.fromJson(gson, reader, optimizedJsonReader);

    return p_value;
  }
}
