/*
 * Converts one JSON value to and from a CardOneImageContentInfoHBindingImpl. JSON null and Java
 * null map to each other, so a null passed to write reads back as null from read.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardOneImageContentInfoHBindingImpl. It checks for null and creates the
 * instance; the binding itself reads and writes its own fields through the shared gson, reader and
 * writer.
 */
public final class HomeBannerTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  /**
   * Set only in the constructor and passed to the binding on every read and write call.
   */
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeBannerTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
      // Consumes the null token so the reader advances; returning without it would leave that same
      // null as the next token.
      in.skipValue();
      return null;
    }
    // A new instance is made for each non-null value. The binding's method starts at the value's
    // first token, for example BEGIN_OBJECT when the input is an object.
    CardOneImageContentInfoHBindingImpl result = new CardOneImageContentInfoHBindingImpl();
    result.readOneImageSJson(this.gson, in, this.optimizedJsonReader);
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
    ((CardOneImageContentInfoHBindingImpl)value).writeOneImageSJson(this.gson, out, this.optimizedJsonWriter);
  }
}
