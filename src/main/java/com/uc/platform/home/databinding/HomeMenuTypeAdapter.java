/*
 * Converts each JSON value to a FeedsChannelBindingImpl and back. Null in either direction
 * short-circuits, so no binding is created for a JSON null and nothing is delegated for a null
 * value.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for FeedsChannelBindingImpl. The binding's readChannelJson and writeChannelJson do the
 * field work with the gson, reader and writer passed in.
 */
public final class HomeMenuTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  /**
   * Stores the shared Gson and the reader and writer as given, with no checks.
   */
  public HomeMenuTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // The null token has already been consumed, so the caller receives null with the reader past
      // the value.
      return null;
    }
    FeedsChannelBindingImpl result = new FeedsChannelBindingImpl();
    result.readChannelJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  /**
   * nullValue is the only output for a null value; every other value is delegated.
   */
  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    if (value == null)
    {
      out.nullValue();
      return;
    }
    ((FeedsChannelBindingImpl)value).writeChannelJson(this.gson, out, this.optimizedJsonWriter);
  }
}
