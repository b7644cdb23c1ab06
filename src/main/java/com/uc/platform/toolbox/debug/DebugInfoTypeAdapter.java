/*
 * Gson type adapter for DebugItem. A null value is written and read as JSON null; otherwise the
 * item reads or writes its own fields, using the Gson instance and the optimized reader or writer
 * given to this adapter's constructor.
 */
package com.uc.platform.toolbox.debug;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DebugInfoTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
  private Gson gson;

  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public DebugInfoTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  /**
   * Any non-null value must be a DebugItem; any other type fails with a ClassCastException.
   */
  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    ((DebugItem)value).writeToJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    // Check whether we have a null value.
    if (in.peek() == JsonToken.NULL) {
      // The null token must be consumed so that the reader moves past it before null is returned.
      in.skipValue();
      return null;
    }

    // The item is created empty and then filled in place by its own readFromJson.
    DebugItem object = new DebugItem();
    object.readFromJson(gson, in, optimizedJsonReader);
    return object;
  }

  
}
