/*
 * Gson type adapter for MusEventStreamHandler that passes both directions to the handler's own
 * writeFields and readFields. Along with the stream it passes the Gson instance and the field-name
 * reader or writer given at construction. Null is written and read as JSON null, without calling
 * the handler.
 */
package com.uc.musuploader.flutter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class MusEventChannelTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {

  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public MusEventChannelTypeAdapter(Gson pGson, proguard.optimize.gson._OptimizedJsonReader pOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter pOptimizedJsonWriter) {
    gson                = pGson;
    optimizedJsonReader = pOptimizedJsonReader;
    optimizedJsonWriter = pOptimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter out, Object object)
  throws IOException {
    if (object == null) {
      out.nullValue();
      return;
    }
    ((MusEventStreamHandler) object).writeFields(gson, out, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader in)
  throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // The no-argument constructor leaves taskId and channelName null unless the JSON supplies
    // them.
    MusEventStreamHandler object = new MusEventStreamHandler();
    object.readFields(gson, in, optimizedJsonReader);
    return object;
  }
}
