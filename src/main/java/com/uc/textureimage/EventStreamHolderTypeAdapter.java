/*
 * Gson adapter that converts an EventStreamHolder to a JSON object and back. Both directions go
 * through the holder's own writeTo and readFrom, which receive the stored Gson instance and
 * field-name writer or reader. A JSON null maps to a Java null both ways, and the null token is
 * consumed before returning.
 */
package com.uc.textureimage;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class EventStreamHolderTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public EventStreamHolderTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
    proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    final EventStreamHolder holder = (EventStreamHolder) value;
    holder.writeTo(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // The holder starts empty, and readFrom fills it from the object at the reader's current
    // position.
    EventStreamHolder holder = new EventStreamHolder();
    holder.readFrom(gson, in, optimizedJsonReader);
    return holder;
  }

}
