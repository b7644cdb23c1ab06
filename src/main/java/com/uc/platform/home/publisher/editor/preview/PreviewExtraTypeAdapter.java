/*
 * Gson TypeAdapter for PreviewAdapter objects that delegates both directions to the object's
 * toJson and fromJson. It passes along the Gson instance and the reader and writer helpers it was
 * built with. Null handling happens here, so the delegated methods only ever see real values.
 */
package com.uc.platform.home.publisher.editor.preview;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PreviewExtraTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
  private Gson gson;

  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public PreviewExtraTypeAdapter(Gson gson,
                                                 proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                                 proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson                = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter out,
                                 Object o) throws IOException {
    // A null object becomes JSON null. Anything else is cast to PreviewAdapter, and a different
    // type throws ClassCastException.
    if (o == null)
    {
      out.nullValue();
      return;
    }

    PreviewAdapter typedO = (PreviewAdapter)o;

    typedO.toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    // A null token is consumed and yields null. Otherwise a new PreviewAdapter is created and
    // filled by fromJson from the current position.
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
      return null;
    }

    PreviewAdapter typedO = new PreviewAdapter();

    typedO.fromJson(gson, in, optimizedJsonReader);

    return typedO;
  }
}
