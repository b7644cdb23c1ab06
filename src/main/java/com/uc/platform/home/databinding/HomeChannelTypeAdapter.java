/*
 * Reads and writes one CardOneImageContentInfoSBindingImpl per JSON value. A JSON null yields null
 * without creating a binding, and a null value is written as JSON null.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardOneImageContentInfoSBindingImpl. Field handling is delegated to
 * readJsonImpl and writeJsonImpl on the binding, together with the gson, reader and writer held
 * here.
 */
public final class HomeChannelTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  /**
   * Stores the three references as given, without null checks; they are reused for every value
   * this adapter handles.
   */
  public HomeChannelTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // peek does not consume the token and throws IOException on malformed input. The input null
    // takes this branch, while an object or any other token goes on to the binding.
    if (in.peek() == JsonToken.NULL)
    {
      in.skipValue();
      return null;
    }
    CardOneImageContentInfoSBindingImpl result = new CardOneImageContentInfoSBindingImpl();
    result.readJsonImpl(this.gson, in, this.optimizedJsonReader);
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
    ((CardOneImageContentInfoSBindingImpl)value).writeJsonImpl(this.gson, out, this.optimizedJsonWriter);
  }
}
