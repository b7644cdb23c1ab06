/*
 * Gson TypeAdapter for BannerLifecycleObserverAdapter that turns JSON null into a Java null in
 * both directions. Otherwise it hands the object body to the adapter's readFields and writeFields,
 * passing along the Gson instance and the optimized reader and writer it was constructed with.
 */
package com.uc.platform.banner.observer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class BannerLifecycleObserverAdapterTypeAdapter extends TypeAdapter
  implements _OptimizedTypeAdapter
{
  private Gson gson = null;
  private _OptimizedJsonReader optimizedJsonReader = null;
  private _OptimizedJsonWriter optimizedJsonWriter = null;

  public BannerLifecycleObserverAdapterTypeAdapter(Gson paramGson, _OptimizedJsonReader paramJsonReader, _OptimizedJsonWriter paramJsonWriter)
  {
    this.gson = paramGson;
    this.optimizedJsonReader = paramJsonReader;
    this.optimizedJsonWriter = paramJsonWriter;
  }

  @Override
  public final Object read(JsonReader paramJsonReader)
    throws IOException
  {
    if (paramJsonReader.peek() == JsonToken.NULL)
    {
      // The null token is consumed so the stream moves past this value before null is returned.
      paramJsonReader.skipValue();
      return null;
    }
    // A fresh instance starts with both fields null; only fields present in the JSON are assigned.
    BannerLifecycleObserverAdapter localBannerLifecycleObserverAdapter = new BannerLifecycleObserverAdapter();
    localBannerLifecycleObserverAdapter.readFields(this.gson, paramJsonReader, this.optimizedJsonReader);
    return localBannerLifecycleObserverAdapter;
  }

  @Override
  public final void write(JsonWriter paramJsonWriter, Object value)
    throws IOException
  {
    if (value == null)
    {
      paramJsonWriter.nullValue();
      return;
    }
    ((BannerLifecycleObserverAdapter)value).writeFields(this.gson, paramJsonWriter, this.optimizedJsonWriter);
  }
}
