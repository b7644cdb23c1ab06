package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for StaggerArticleCardBindingImpl. It creates the instance and checks for null;
 * fromJson2 and toJson2 on the binding read and write the fields.
 */
public final class HomeSearchTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson.f
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson.b_2 optimizedJsonReader;
  private proguard.optimize.gson.d optimizedJsonWriter;

  public HomeSearchTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // A JSON null token is consumed and yields null, not an empty instance.
    if (in.peek() == JsonToken.NULL)
    {
      in.ko();
      return null;
    }
    StaggerArticleCardBindingImpl result = new StaggerArticleCardBindingImpl();
    result.fromJson2(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    // Null is emitted as a JSON null so it reads back as null.
    if (value == null)
    {
      out.nullValue();
      return;
    }
    ((StaggerArticleCardBindingImpl)value).toJson2(this.gson, out, this.optimizedJsonWriter);
  }
}
