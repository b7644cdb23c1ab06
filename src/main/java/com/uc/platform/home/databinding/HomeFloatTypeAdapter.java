/*
 * Maps JSON values to FeedsArticleCardBindingImpl objects and back. A JSON null and a null
 * reference stand for each other, and any other value goes through the binding's own field
 * methods.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for FeedsArticleCardBindingImpl. It handles null and creates the instance; readFields and
 * writeFields on the binding handle the fields.
 */
public final class HomeFloatTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  /**
   * Keeps the given references without checking them; read and write forward them unchanged.
   */
  public HomeFloatTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // Example: for the input null, peek returns NULL, the token is skipped and read returns null.
    // For an object, peek returns BEGIN_OBJECT and a binding is built.
    if (in.peek() == JsonToken.NULL)
    {
      in.skipValue();
      return null;
    }
    FeedsArticleCardBindingImpl result = new FeedsArticleCardBindingImpl();
    result.readFields(this.gson, in, this.optimizedJsonReader);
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
    ((FeedsArticleCardBindingImpl)value).writeFields(this.gson, out, this.optimizedJsonWriter);
  }
}
