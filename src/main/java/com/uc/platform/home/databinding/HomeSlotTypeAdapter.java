/*
 * Reads each JSON value into a new CardSixImageContentInfoBindingImpl and writes bindings back
 * out. Nulls are settled here in both directions and never reach the binding.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardSixImageContentInfoBindingImpl. It handles null and creates the instance, then
 * hands field reading and writing to the binding's own six-image methods.
 */
public final class HomeSlotTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  /**
   * Stores the given Gson, reader and writer as they are; every value this adapter converts shares
   * them.
   */
  public HomeSlotTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // Skipping advances past the null; without it the reader would stay on that token.
      in.skipValue();
      return null;
    }
    CardSixImageContentInfoBindingImpl result = new CardSixImageContentInfoBindingImpl();
    result.readSixImageJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  /**
   * The cast throws ClassCastException for a non-null value of another class before anything is
   * written.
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
    ((CardSixImageContentInfoBindingImpl)value).writeSixImageJson(this.gson, out, this.optimizedJsonWriter);
  }
}
