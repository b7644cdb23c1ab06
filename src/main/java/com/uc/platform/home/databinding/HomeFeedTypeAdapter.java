/*
 * Maps each JSON value to a CardTwoImageContentInfoBindingImpl and back. read returns null for a
 * JSON null and otherwise builds a fresh binding that parses the rest, and write mirrors this.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardTwoImageContentInfoBindingImpl. Field-level work is done by readBindingFields and
 * writeBindingFields on the binding, using the shared gson, reader and writer.
 */
public final class HomeFeedTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  /**
   * Assigned once in the constructor, so the same Gson instance reaches every binding this adapter
   * creates.
   */
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeFeedTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // Skips the null so the stream is positioned after it, as a caller reading further values
      // expects.
      in.skipValue();
      return null;
    }
    CardTwoImageContentInfoBindingImpl result = new CardTwoImageContentInfoBindingImpl();
    result.readBindingFields(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  /**
   * Any non-null value not of the binding class fails the cast with ClassCastException before any
   * output is written.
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
    ((CardTwoImageContentInfoBindingImpl)value).writeBindingFields(this.gson, out, this.optimizedJsonWriter);
  }
}
