/*
 * Gson type adapter that serializes PreloadTarget by delegating to the target's own writeJson and
 * readJson. It passes along the Gson instance and the name writer or field-index reader given at
 * construction. Null values are written as JSON null and read back as null.
 */
package com.uc.platform.home.feeds.ui.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

/**
 * JsonAdapter for {@link AbsListPreloader.PreloadTarget}
 */
public final class PreloadTargetTypeAdapter
  extends TypeAdapter implements _OptimizedTypeAdapter {
  private _OptimizedJsonReader optimizedJsonReader;

  private Gson gson;

  private _OptimizedJsonWriter optimizedJsonWriter;

  public PreloadTargetTypeAdapter(
    Gson gson, _OptimizedJsonReader indexReader, _OptimizedJsonWriter jsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = indexReader;
    this.optimizedJsonWriter = jsonWriter;
  }

  @Override
  public void write(com.google.gson.stream.JsonWriter writer, Object value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    final AbsListPreloader.PreloadTarget item = (AbsListPreloader.PreloadTarget) value;
    item.writeJson(this.gson, writer, optimizedJsonWriter);
  }

  @Override
  public Object read(com.google.gson.stream.JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      // Consumes the null token so the reader moves on to the next value.
      reader.skipValue();
      return null;
    }
    // Each read fills a newly created target, not one taken from a pool.
    final AbsListPreloader.PreloadTarget target = new AbsListPreloader.PreloadTarget();
    target.readJson(this.gson, reader, optimizedJsonReader);
    return target;
  }
}
