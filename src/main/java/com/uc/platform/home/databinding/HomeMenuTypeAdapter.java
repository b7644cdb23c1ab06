package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for FeedsChannelBinding2. The binding's readChannelJson and writeChannelJson do the
 * field work with the gson, reader and writer passed in.
 */
public final class HomeMenuTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson.f
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson.b_2 optimizedJsonReader;
  private proguard.optimize.gson.d optimizedJsonWriter;

  public HomeMenuTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // A JSON null is consumed and returns null without building a binding.
    if (in.peek() == JsonToken.NULL)
    {
      in.ko();
      return null;
    }
    FeedsChannelBinding2 result = new FeedsChannelBinding2();
    result.readChannelJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    // A null value is written as a JSON null so it reads back as null.
    if (value == null)
    {
      out.nullValue();
      return;
    }
    ((FeedsChannelBinding2)value).writeChannelJson(this.gson, out, this.optimizedJsonWriter);
  }
}
