package com.uc.upgrade.sdk;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson adapter for UpgradeRequester.UpgradeCallback; only its param field is written or read.
 */
public final class UpgradeParamAdapter
  extends TypeAdapter
  implements f
{
  private Gson gson;
  private b_2 optimizedJsonReader;
  private d optimizedJsonWriter;
  
  public UpgradeParamAdapter(Gson paramGson, b_2 paramFieldIndexReader, d paramNameWriter)
  {
    this.gson = paramGson;
    this.optimizedJsonReader = paramFieldIndexReader;
    this.optimizedJsonWriter = paramNameWriter;
  }
  
  @Override
  public final void write(JsonWriter out, Object in)
    throws IOException
  {
    // A null value never reaches writeTo, so that cast needs non-null input.
    if (in == null) {
      out.Bp();
      return;
    }
    ((UpgradeRequester.UpgradeCallback)in).writeTo(this.gson, out, this.optimizedJsonWriter);
  }
  
  @Override
  public final Object read(JsonReader in)
    throws IOException
  {
    if (in.Bf() == JsonToken.NULL)
    {
      in.ko();
      return null;
    }
    // Each read creates a new UpgradeRequester as the enclosing instance, so this callback's
    // listener and encryptor start out null.
    UpgradeRequester.UpgradeCallback localUpgradeCallback = new UpgradeRequester().new UpgradeCallback();
    localUpgradeCallback.readFrom(this.gson, in, this.optimizedJsonReader);
    return localUpgradeCallback;
  }
}
