/*
 * Turns each JSON value into a CardVideoContentInfoBindingImpl and back. JSON null reads as null
 * and a null value writes as JSON null, so neither reaches the binding.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardVideoContentInfoBindingImpl. The binding's readVideoCardJson and
 * writeVideoCardJson do the field work with the gson, reader and writer held here.
 */
public final class HomeRankTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  /**
   * Assigned only by the constructor and forwarded on each call, so one adapter shares one Gson
   * across all the bindings it handles.
   */
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeRankTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
    // A new binding is made for each non-null value. The reader still stands at the value's first
    // token, for example BEGIN_OBJECT.
    CardVideoContentInfoBindingImpl result = new CardVideoContentInfoBindingImpl();
    result.readVideoCardJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    if (value == null)
    {
      // Returns right after writing the null so the cast below never sees null.
      out.nullValue();
      return;
    }
    ((CardVideoContentInfoBindingImpl)value).writeVideoCardJson(this.gson, out, this.optimizedJsonWriter);
  }
}
