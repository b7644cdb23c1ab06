/*
 * Gson TypeAdapter for TaskListener that writes any non-null listener as an empty JSON object. It
 * reads an object back as a new base TaskListener and ignores the object's contents. A JSON null
 * maps to null in both directions.
 */
package com.uc.platform.home.publisher.publish.download;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TaskListenerAdapter extends TypeAdapter
    implements proguard.optimize.gson._OptimizedTypeAdapter {
  private Gson gson;
  private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
  private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

  public TaskListenerAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public final void write(JsonWriter jsonWriter, Object o) throws IOException {
    if (o == null) {
      jsonWriter.nullValue();
      return;
    }
    TaskListener taskListener = (TaskListener) o;
    Gson gson = this.gson;
    proguard.optimize.gson._OptimizedJsonWriter nameWriter = optimizedJsonWriter;
    // No fields are written, so any listener passed to this adapter becomes {}.
    jsonWriter.beginObject();
    jsonWriter.endObject();
  }

  @Override
  public final Object read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.skipValue();
      return null;
    }
    // The result is always a base TaskListener, whose callbacks do nothing, whatever kind of
    // listener was written.
    TaskListener taskListener = new TaskListener();
    taskListener.readFields(gson, jsonReader, optimizedJsonReader);
    return taskListener;
  }
}
