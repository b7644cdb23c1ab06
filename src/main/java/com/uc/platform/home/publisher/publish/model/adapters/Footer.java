/*
 * Holds one nested PublishUgcData and converts it to and from a JSON object through the optimized
 * writer and reader, which take numeric field ids in place of names; id 2435 stands for ugcData on
 * both sides.
 */
package com.uc.platform.home.publisher.publish.model.adapters;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcData;

import java.io.IOException;

public class Footer {

  public PublishUgcData ugcData;

  public final void writeJson(
      Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
      throws IOException {
    writer.beginObject();
    // A field never refers to this object, so the field is written even when it is null.
    if ((Object) this != ugcData) {
      optimizedJsonWriter.writeName(writer, 2435);
      // Writing picks the adapter through a helper that is given the value, while reading below
      // uses Gson's adapter for the declared class.
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PublishUgcData.class, ugcData).write(writer, ugcData);
    }
    writer.endObject();
  }

  public final void readJson(
      Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
      boolean notNull = reader.peek() != JsonToken.NULL;
      // Every other id has its whole value skipped, so unknown keys don't stop the parse.
      if (fieldIndex != 2435) {
        reader.skipValue();
        continue;
      }
      if (notNull) {
        ugcData = (PublishUgcData) gson.getAdapter(PublishUgcData.class).read(reader);
      } else {
        ugcData = null;
        reader.nextNull();
      }
    }
    reader.endObject();
  }
}
