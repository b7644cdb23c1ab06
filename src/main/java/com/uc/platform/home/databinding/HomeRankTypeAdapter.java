package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardVideoContentInfoBinding. The binding's readVideoCardJson and
 * writeVideoCardJson do the field work with the gson, reader and writer held here.
 */
public final class HomeRankTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson.f
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson.b_2 optimizedJsonReader;
  private proguard.optimize.gson.d optimizedJsonWriter;

  public HomeRankTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // A JSON null is consumed and gives null without building a binding.
    if (in.peek() == JsonToken.NULL)
    {
      in.ko();
      return null;
    }
    CardVideoContentInfoBinding result = new CardVideoContentInfoBinding();
    result.readVideoCardJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    // Null is emitted as a JSON null so that read maps it back to null.
    if (value == null)
    {
      out.nullValue();
      return;
    }
    ((CardVideoContentInfoBinding)value).writeVideoCardJson(this.gson, out, this.optimizedJsonWriter);
  }
}
