package com.uc.platform.home.databinding;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for CardSixImageContentInfoBinding. It handles null and creates the instance, then
 * hands field reading and writing to the binding's own six-image methods.
 */
public final class HomeSlotTypeAdapter extends com.google.gson.TypeAdapter
  implements proguard.optimize.gson.f
{
  private com.google.gson.Gson gson;
  private proguard.optimize.gson.b_2 optimizedJsonReader;
  private proguard.optimize.gson.d optimizedJsonWriter;

  public HomeSlotTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader in)
    throws IOException
  {
    // A JSON null is consumed and gives null, so no empty instance is made.
    if (in.peek() == JsonToken.NULL)
    {
      in.ko();
      return null;
    }
    CardSixImageContentInfoBinding result = new CardSixImageContentInfoBinding();
    result.readSixImageJson(this.gson, in, this.optimizedJsonReader);
    return result;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter out, Object value)
    throws IOException
  {
    // A null value is written as a JSON null, matching read.
    if (value == null)
    {
      out.nullValue();
      return;
    }
    ((CardSixImageContentInfoBinding)value).writeSixImageJson(this.gson, out, this.optimizedJsonWriter);
  }
}
