/*
 * Connects Gson to PreviewData. JSON null is written and read here directly. Any other value is
 * handed to PreviewData.toJson or fromJson, along with the shared Gson instance and the
 * numeric-name writer or reader passed to the constructor.
 */
package com.uc.platform.home.publisher.selector.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PreviewDataTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
  /**
   * Passed through to PreviewData so that its nested fields can resolve their own adapters from
   * the same Gson instance.
   */
  private Gson gson;
  private _OptimizedJsonReader optimizedJsonReader;
  private _OptimizedJsonWriter optimizedJsonWriter;

  public PreviewDataTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter paramJsonWriter, Object paramObject)
    throws IOException
  {
    // Writing a null literal and returning early means the cast below never sees null.
    if (paramObject == null)
    {
      paramJsonWriter.nullValue();
      return;
    }
    PreviewData localPreviewData = (PreviewData)paramObject;
    localPreviewData.toJson(gson, paramJsonWriter, optimizedJsonWriter);
  }

  @Override
  public final Object read(JsonReader paramJsonReader)
    throws IOException
  {
    // The null token must be consumed here; otherwise the caller's reader would stay positioned on
    // it. Non-null input is decoded into a new PreviewData.
    if (paramJsonReader.peek() == JsonToken.NULL)
    {
      paramJsonReader.nextNull();
      return null;
    }
    PreviewData localPreviewData = new PreviewData();
    localPreviewData.fromJson(gson, paramJsonReader, optimizedJsonReader);
    return localPreviewData;
  }
}
