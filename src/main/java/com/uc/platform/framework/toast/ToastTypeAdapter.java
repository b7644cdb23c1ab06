/*
 * A Gson TypeAdapter for ToastHelper that handles JSON null itself and hands object contents to
 * ToastHelper.write14 and read11, along with the Gson instance and the optimized name reader and
 * writer it was built with.
 */
package com.uc.platform.framework.toast;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ToastTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

  private Gson gson;

  private _OptimizedJsonReader optimizedJsonReader;

  private _OptimizedJsonWriter optimizedJsonWriter;

  public ToastTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter w, Object o) throws IOException {
    // A null value becomes a JSON null; any other non-ToastHelper argument throws
    // ClassCastException at the cast.
    if (o == null) {
      w.nullValue();
      return;
    }
    ((ToastHelper) o).write14(gson, w, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader r) throws IOException {
    // The null token is consumed so the reader advances; otherwise a fresh helper is filled from
    // JSON without showing anything.
    if (r.peek() == JsonToken.NULL) {
      r.skipValue();
      return null;
    }
    ToastHelper o = new ToastHelper();
    o.read11(gson, r, optimizedJsonReader);
    return o;
  }
}
