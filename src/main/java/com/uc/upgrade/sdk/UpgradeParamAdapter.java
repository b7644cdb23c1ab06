/*
 * Gson TypeAdapter for UpgradeRequester.UpgradeCallback. It passes the field-level work to the
 * callback's writeTo and readFrom, supplying the optimized name writer and field-index reader
 * stored at construction. JSON null maps to Java null in both directions.
 */
package com.uc.upgrade.sdk;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class UpgradeParamAdapter
  extends TypeAdapter
  implements _OptimizedTypeAdapter
{
  private Gson gson;
  private _OptimizedJsonReader optimizedJsonReader;
  private _OptimizedJsonWriter optimizedJsonWriter;
  
  public UpgradeParamAdapter(Gson paramGson, _OptimizedJsonReader paramFieldIndexReader, _OptimizedJsonWriter paramNameWriter)
  {
    this.gson = paramGson;
    this.optimizedJsonReader = paramFieldIndexReader;
    this.optimizedJsonWriter = paramNameWriter;
  }
  
  @Override
  public final void write(JsonWriter out, Object in)
    throws IOException
  {
    if (in == null) {
      out.nullValue();
      return;
    }
    ((UpgradeRequester.UpgradeCallback)in).writeTo(this.gson, out, this.optimizedJsonWriter);
  }
  
  @Override
  public final Object read(JsonReader in)
    throws IOException
  {
    if (in.peek() == JsonToken.NULL)
    {
      // skipValue consumes the null token, so the reader is left positioned after it.
      in.skipValue();
      return null;
    }
    // UpgradeCallback is a non-static inner class, so it needs an enclosing instance; this creates
    // a fresh UpgradeRequester whose listener and encryptor are unset.
    UpgradeRequester.UpgradeCallback localUpgradeCallback = new UpgradeRequester().new UpgradeCallback();
    localUpgradeCallback.readFrom(this.gson, in, this.optimizedJsonReader);
    return localUpgradeCallback;
  }
}
