/*
 * Maps JSON values to FeedsFindChannelEmptyViewBindingImpl objects and back. The null case is
 * decided here, and all other values go to the binding.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for FeedsFindChannelEmptyViewBindingImpl. Fields are handled by readEmptyViewJson and
 * writeEmptyViewJson on the binding, using the shared gson, reader and writer.
 */
public final class HomeRecommendTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  /**
   * Keeps the three references exactly as passed, with no null checks.
   */
  public HomeRecommendTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // Consumes the null so the reader is past it; read then returns null rather than an empty
      // binding.
      in.skipValue();
      return null;
    }
    FeedsFindChannelEmptyViewBindingImpl result = new FeedsFindChannelEmptyViewBindingImpl();
    result.readEmptyViewJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  /**
   * Example: write(out, null) emits null and stops, a binding instance is cast and writes itself,
   * and any other object throws ClassCastException.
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
    ((FeedsFindChannelEmptyViewBindingImpl)value).writeEmptyViewJson(this.gson, out, this.optimizedJsonWriter);
  }
}
