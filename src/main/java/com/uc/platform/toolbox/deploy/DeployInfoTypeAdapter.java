/*
 * Gson type adapter for DeployInfoReader. Writing a non-null reader produces an empty JSON object.
 * Reading builds a new reader and lets its readFromJson consume the object, so a round trip yields
 * a reader with no fragment set.
 */
package com.uc.platform.toolbox.deploy;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class DeployInfoTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
  private Gson gson;

  private _OptimizedJsonReader optimizedJsonReader;

  private _OptimizedJsonWriter optimizedJsonWriter;

  public DeployInfoTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader,
      _OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    // The cast fails with a ClassCastException for any value that is not a DeployInfoReader.
    DeployTestFragment.DeployInfoReader object = (DeployTestFragment.DeployInfoReader)value;
    
    Gson gson = this.gson;
    _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
    // Only the braces are written, so a reader serializes as {}.
    out.beginObject();
    
    
    out.endObject();
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    // Check whether we have a null value.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }

    // The new reader's fragment field is still null after reading.
    DeployTestFragment.DeployInfoReader object = new DeployTestFragment.DeployInfoReader();
    object.readFromJson(gson, in, optimizedJsonReader);
    return object;
  }

  
}
