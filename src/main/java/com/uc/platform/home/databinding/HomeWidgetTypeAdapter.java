/*
 * Converts one JSON value to a CardThreeImageContentInfoBindingImpl and back. A JSON null reads as
 * null and a null value is written as JSON null. Any other value is parsed by readJsonListeners on
 * a new binding and written by writeJsonListeners, each given this adapter's Gson and its reader
 * or writer.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class HomeWidgetTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  /**
   * Set only in the constructor and forwarded unchanged on every call.
   */
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeWidgetTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // Consumes the null so the reader moves past it before null is returned.
      in.skipValue();
      return null;
    }
    CardThreeImageContentInfoBindingImpl result = new CardThreeImageContentInfoBindingImpl();
    result.readJsonListeners(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    if (value == null)
    {
      out.nullValue();
      return;
    }
    ((CardThreeImageContentInfoBindingImpl)value).writeJsonListeners(this.gson, out, this.optimizedJsonWriter);
  }
}
