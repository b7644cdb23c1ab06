/*
 * Runs a subclass's execute() with the current thread renamed to a formatted name, and puts the
 * old name back afterwards. The name can also be stored as a one-field JSON object. readFromJson
 * walks the object's keys and turns each into a numeric index through the given reader. readField
 * keeps the value stored under index 4080 and skips any other, and writeToJson writes that same
 * single field.
 */
package com.uc.platform.framework.net;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class NamedRunnable implements Runnable {
  protected String name;

  /** The formatted string names the current thread while {@link #execute()} runs. */
  public NamedRunnable(String format, Object... args) {
    this.name = okhttp3.internal.Util.format(format, args);
  }

  @Override
  public final void run() {
    // The old name is read before renaming so the finally block can restore it even when execute()
    // throws.
    String oldName = Thread.currentThread().getName();
    Thread.currentThread().setName(name);
    try {
      execute();
    } finally {
      Thread.currentThread().setName(oldName);
    }
  }

  protected abstract void execute();

  public final void readField(JsonReader in, int fieldNumberKey) throws IOException {
    boolean value;
    JsonToken jsonToken = in.peek();
    boolean notNull = jsonToken != JsonToken.NULL;

    switch (fieldNumberKey) {
    case 4080:
      // A JSON null clears the name and is consumed with nextNull, so the reader stays in step
      // with the object.
      if(!notNull) {
        this.name = null;
        in.nextNull();
        return;
      }

      jsonToken = in.peek();
      // A boolean token is stored as its text, so true becomes the name "true"; numbers and
      // strings are read through nextString.
      if(JsonToken.BOOLEAN == jsonToken) {
        value = in.nextBoolean();
        this.name = Boolean.toString(value);
      } else {
        this.name = in.nextString();
      }
      break;
    // Values under any other index are skipped so the reader lands on the next key.
    default:
      in.skipValue();
    }
  }

  public final void writeField(JsonWriter out, _OptimizedJsonWriter jsonWriter) throws IOException {
    // Always true: the name is written even when it is null.
    if((Object) this != this.name) {
      jsonWriter.writeName(out, 4080);
      out.value(this.name);
    }
  }

  public final void readFromJson(Gson gson, JsonReader in, _OptimizedJsonReader jsonReader) throws IOException {
    in.beginObject();
    while (in.hasNext()) {
      int fieldNumberKey = jsonReader.nextFieldIndex(in);
      readField(in, fieldNumberKey);
    }

    in.endObject();
  }

  public final void writeToJson(Gson gson, JsonWriter out, _OptimizedJsonWriter jsonWriter) throws IOException {
    out.beginObject();
    writeField(out, jsonWriter);
    out.endObject();
  }

  /**
   * Leaves name null until readFromJson or a subclass sets it.
   */
  public NamedRunnable(){

  }
}
