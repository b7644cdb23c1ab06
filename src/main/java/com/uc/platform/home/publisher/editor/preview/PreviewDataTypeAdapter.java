/*
 * Gson TypeAdapter for PreviewResourceItem that leaves field-level reading and writing to the
 * item's own toJson and fromJson. It supplies them with the shared Gson instance and the reader
 * and writer helpers stored at construction. Null values are handled here before any delegation
 * happens.
 */
package com.uc.platform.home.publisher.editor.preview;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PreviewDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
  private Gson gson;

  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public PreviewDataTypeAdapter(Gson gson,
                                                proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                                proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson                = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter out,
                                 Object o) throws IOException {
    // Null is written as JSON null and toJson is skipped. Any non-null value must be a
    // PreviewResourceItem, or the cast throws ClassCastException.
    if (o == null)
    {
      out.nullValue();
      return;
    }

    PreviewResourceItem typedO = (PreviewResourceItem)o;

    typedO.toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    // A JSON null is consumed and returned as null. Otherwise a fresh PreviewResourceItem is
    // populated by its own fromJson from the stream.
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
      return null;
    }

    PreviewResourceItem typedO = new PreviewResourceItem();

    typedO.fromJson(gson, in, optimizedJsonReader);

    return typedO;
  }
}
