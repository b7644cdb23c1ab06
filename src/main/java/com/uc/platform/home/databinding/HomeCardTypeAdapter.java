package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter that maps one JSON value to a CardOneImageContentInfoBindingImpl. The binding
 * object does the field-level reading and writing itself, using the shared gson and the reader and
 * writer passed in here.
 */
public final class HomeCardTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson._OptimizedTypeAdapter
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public HomeCardTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // A JSON null is consumed and becomes a null result, so no binding object is created for it.
    if (in.peek() == JsonToken.NULL)
    {
      in.skipValue();
      return null;
    }
    CardOneImageContentInfoBindingImpl result = new CardOneImageContentInfoBindingImpl();
    result.readOneImageHJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    // A null value is written as a JSON null, matching how read treats one.
    if (value == null)
    {
      out.nullValue();
      return;
    }
    ((CardOneImageContentInfoBindingImpl)value).writeOneImageHJson(this.gson, out, this.optimizedJsonWriter);
  }
}
