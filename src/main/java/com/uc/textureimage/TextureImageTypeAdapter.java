/*
 * Gson adapter that converts a whole TextureImageHandler to a JSON object and back. Both
 * directions go through the handler's own writeFields and readFields, with the stored Gson
 * instance and field-name writer or reader. A JSON null maps to a Java null in both directions.
 */
package com.uc.textureimage;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TextureImageTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public TextureImageTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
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
    final TextureImageHandler handler = (TextureImageHandler) value;
    handler.writeFields(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // Built with the no-argument constructor, so any field missing from the JSON keeps its Java
    // default. For example, mId and textureId stay 0, not the -1 the other constructor sets, and
    // no event channel or main-thread Handler is created.
    TextureImageHandler handler = new TextureImageHandler();
    handler.readFields(gson, in, optimizedJsonReader);
    return handler;
  }

}
