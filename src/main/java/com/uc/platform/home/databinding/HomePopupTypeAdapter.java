/*
 * Reads JSON values into FeedsCommonLoadingViewBindingImpl objects and writes them back. It
 * returns null for a JSON null and writes JSON null for a null value instead of calling the
 * binding.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for FeedsCommonLoadingViewBindingImpl. It checks for null and creates the instance;
 * readFields and writeFields on the binding do the field work.
 */
public final class HomePopupTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  /**
   * Stores the references unchanged; nothing is validated here.
   */
  public HomePopupTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // Skipping the token advances the reader past the null so reading can continue after it.
      in.skipValue();
      return null;
    }
    FeedsCommonLoadingViewBindingImpl result = new FeedsCommonLoadingViewBindingImpl();
    result.readFields(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  /**
   * A null value never reaches the cast, and a value of any other class fails it with
   * ClassCastException.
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
    ((FeedsCommonLoadingViewBindingImpl)value).writeFields(this.gson, out, this.optimizedJsonWriter);
  }
}
