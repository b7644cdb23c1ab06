/*
 * Maps a JSON value to a new CardSevenImageContentInfoBindingImpl and back. JSON null reads as
 * null and a null value is written as JSON null, so null survives a round trip.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardSevenImageContentInfoBindingImpl. The binding's readSevenImageJson and
 * writeSevenImageJson do the field work, using the shared gson and the reader and writer passed
 * in.
 */
public final class HomeNoticeTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  /**
   * These three are set once in the constructor and handed to each binding call unchanged.
   */
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeNoticeTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // peek inspects the next token without consuming it. It throws IOException on malformed input
    // before any binding exists.
    if (in.peek() == JsonToken.NULL)
    {
      in.skipValue();
      return null;
    }
    CardSevenImageContentInfoBindingImpl result = new CardSevenImageContentInfoBindingImpl();
    result.readSevenImageJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    if (value == null)
    {
      // Emits a JSON null in place of the value, so read later returns null for it.
      out.nullValue();
      return;
    }
    ((CardSevenImageContentInfoBindingImpl)value).writeSevenImageJson(this.gson, out, this.optimizedJsonWriter);
  }
}
