/*
 * Gson adapter that converts a TextureImageHandler.BitmapCallback to a JSON object and back. It
 * hands the work to the callback's own writeFields and readFields, along with the Gson instance
 * and the field-name writer or reader it was built with. A JSON null maps to a Java null in both
 * directions.
 */
package com.uc.textureimage;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BitmapCallbackTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public BitmapCallbackTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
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
    final TextureImageHandler.BitmapCallback callback = (TextureImageHandler.BitmapCallback) value;
    callback.writeFields(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader in) throws IOException {
    // The null token is consumed with skipValue so that the reader has moved past it when null is
    // returned.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    // BitmapCallback is an inner class, so it needs an enclosing handler; a fresh one from the
    // no-argument constructor is used, and all of its fields hold their defaults.
    TextureImageHandler.BitmapCallback callback = new TextureImageHandler().new BitmapCallback();
    callback.readFields(gson, in, optimizedJsonReader);
    return callback;
  }

}
