/*
 * Holds a Lifecycle and can write it to, and read it from, a JSON object whose single key has
 * field index 1683. The matching adapter calls toJson$1061, which opens the object and lets
 * toJsonBody$1061 write the key and value. On reading, the adapter creates an instance with the
 * no-argument constructor and calls fromJson$1061, which hands each key's index to
 * fromJsonField$1061.
 */
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

@Keep
public class HiddenLifecycleReference {
  @NonNull private Lifecycle lifecycle;

  public HiddenLifecycleReference(@NonNull Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  @NonNull
  public Lifecycle getLifecycle() {
    return lifecycle;
  }

  // Used by the JSON type adapter when reading.
  public HiddenLifecycleReference() {}

  public void fromJson$1061(Gson gson, JsonReader reader,
                               _OptimizedJsonReader optimizedJsonReader) throws IOException
  {
      reader.beginObject();
      while (reader.hasNext())
      {
          // fromJsonField$1061 reads a value straight away, so each pass relies on nextFieldIndex
          // having moved past the key; if key 1683 appears twice, the later value wins.
          fromJsonField$1061(gson, reader, optimizedJsonReader.nextFieldIndex(reader));
      }
      reader.endObject();
  }


  protected void fromJsonField$1061(Gson gson, JsonReader reader, int jsonName)
  throws IOException
  {
      boolean isValueDefinedInJson = reader.peek() != JsonToken.NULL;
      switch (jsonName)
      {
          case 1683: if (isValueDefinedInJson)
          {
              this.lifecycle = (Lifecycle)gson.getAdapter(Lifecycle.class).read(reader);
          }
          else
          {
              this.lifecycle = null;
              // Consuming the null keeps the reader aligned for the next key in the loop.
              reader.nextNull();
          } break;

          default:
              // Keys with any other index are skipped, so unknown fields do not stop reading.
              reader.skipValue();
      }
  }


  public void toJson$1061(Gson gson, JsonWriter writer,
                             _OptimizedJsonWriter  optimizedJsonWriter) throws IOException
  {
      writer.beginObject();

      toJsonBody$1061(gson, writer, optimizedJsonWriter);

      writer.endObject();
  }


  protected void toJsonBody$1061(Gson gson, JsonWriter writer,
                                    _OptimizedJsonWriter  optimizedJsonWriter) throws IOException
  {
      if ((Object) this != this.lifecycle)
      {
          // The name goes first so the adapter's output becomes the value of key 1683.
          optimizedJsonWriter.writeName(writer, 1683);
          TypeAdapter adapter =
          _GsonUtil.getTypeAdapter(gson, Lifecycle.class, this.lifecycle);
          adapter.write(writer, this.lifecycle);
      }
  }
}
