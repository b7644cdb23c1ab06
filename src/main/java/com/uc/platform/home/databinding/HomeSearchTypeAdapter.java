/*
 * Converts a JSON value to a FeedsStaggerArticleCardBindingImpl and back. JSON null and a null
 * reference stand for each other, so a null round-trips unchanged.
 */
package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for FeedsStaggerArticleCardBindingImpl. It creates the instance and checks for null;
 * fromJson2 and toJson2 on the binding read and write the fields.
 */
public final class HomeSearchTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  /**
   * Set once in the constructor; each read and write forwards them to the binding.
   */
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeSearchTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // peek only looks at the next token. For the input null it is NULL and no binding is built;
    // for an object it is BEGIN_OBJECT and parsing goes to the binding.
    if (in.peek() == JsonToken.NULL)
    {
      in.skipValue();
      return null;
    }
    FeedsStaggerArticleCardBindingImpl result = new FeedsStaggerArticleCardBindingImpl();
    result.fromJson2(this.gson, in, this.optimizedJsonReader);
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
    ((FeedsStaggerArticleCardBindingImpl)value).toJson2(this.gson, out, this.optimizedJsonWriter);
  }
}
