/*
 * Converts each JSON value to a FeedsBannerCardBindingImpl and back. A JSON null gives a null
 * result without a binding, and a null value is written as JSON null.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for FeedsBannerCardBindingImpl. Fields are read and written by readValues and writeValues on
 * the binding, using the shared gson, reader and writer.
 */
public final class HomeTopicTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  /**
   * Keeps the given references without checks; every later read and write uses them.
   */
  public HomeTopicTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // The null token is already consumed, leaving the reader past the value before null is
      // returned.
      in.skipValue();
      return null;
    }
    FeedsBannerCardBindingImpl result = new FeedsBannerCardBindingImpl();
    result.readValues(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  /**
   * Null is handled first, and values of any other class fail the cast with ClassCastException.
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
    ((FeedsBannerCardBindingImpl)value).writeValues(this.gson, out, this.optimizedJsonWriter);
  }
}
