/*
 * Turns JSON values into CardOneImageContentInfoVBindingImpl objects and back. A JSON null reads
 * as null, a null value writes as JSON null, and the binding parses and emits all other values.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardOneImageContentInfoVBindingImpl. This class only creates the instance and
 * checks for null; readJsonImpl and writeJsonImpl on the binding handle the fields.
 */
public final class HomeTabTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  /**
   * Assigned only in the constructor and passed unchanged into every binding call.
   */
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeTabTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    if (in.peek() == JsonToken.NULL)
    {
      in.skipValue();
      return null;
    }
    // One new binding is made per non-null value; its method starts with the reader at the value's
    // first token.
    CardOneImageContentInfoVBindingImpl result = new CardOneImageContentInfoVBindingImpl();
    result.readJsonImpl(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    if (value == null)
    {
      // Writes JSON null so that read later returns null for this value.
      out.nullValue();
      return;
    }
    ((CardOneImageContentInfoVBindingImpl)value).writeJsonImpl(this.gson, out, this.optimizedJsonWriter);
  }
}
