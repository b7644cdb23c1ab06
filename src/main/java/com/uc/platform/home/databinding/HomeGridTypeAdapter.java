/*
 * Reads a JSON value into a new CardTitleInfoBindingImpl or writes one out. JSON null maps to a
 * null reference and back, rather than to an empty binding.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardTitleInfoBindingImpl. It creates the instance and checks for null;
 * fromJsonContent and toJsonContent on the binding handle every field.
 */
public final class HomeGridTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  /**
   * Only the constructor assigns these, and both directions share them.
   */
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeGridTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // The reader must end past the value it was asked for; without consuming the null, the next
      // read would see this null again.
      in.skipValue();
      return null;
    }
    CardTitleInfoBindingImpl result = new CardTitleInfoBindingImpl();
    result.fromJsonContent(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  /**
   * A null value becomes a JSON null, and a value of another class throws ClassCastException from
   * the cast.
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
    ((CardTitleInfoBindingImpl)value).toJsonContent(this.gson, out, this.optimizedJsonWriter);
  }
}
