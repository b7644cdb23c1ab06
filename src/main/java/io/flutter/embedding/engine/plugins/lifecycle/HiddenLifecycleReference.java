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

import proguard.optimize.gson.a_2;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

/**
 * Holds a Lifecycle and carries its own JSON read and write methods keyed by numeric field ids.
 */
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

  /**
   * Reads one JSON object, passing each member's numeric id from optimizedJsonReader to
   * fromJsonField$1061 until the object ends.
   */
  public void fromJson$1061(Gson gson, JsonReader reader,
                               b_2 optimizedJsonReader) throws IOException
  {
      reader.kj();
      while (reader.hasNext())
      {
          fromJsonField$1061(gson, reader, optimizedJsonReader.m(reader));
      }
      reader.endObject();
  }


  /**
   * Id 1683 maps to lifecycle; any other id has its value consumed so the reader stays aligned on
   * the next member.
   */
  protected void fromJsonField$1061(Gson gson, JsonReader reader, int jsonName)
  throws IOException
  {
      boolean isValueDefinedInJson = reader.Bf() != JsonToken.NULL;
      switch (jsonName)
      {
          case 1683: if (isValueDefinedInJson)
          {
              this.lifecycle = (Lifecycle)gson.N(Lifecycle.class).read(reader);
          }
          else
          {
              // An explicit JSON null clears the field and consumes the null token.
              this.lifecycle = null;
              reader.Bi();
          } break;

          default:
              reader.ko();
      }
  }


  /**
   * Writes the fields wrapped in one JSON object; the body and the wrapping are split so the body
   * can be written on its own.
   */
  public void toJson$1061(Gson gson, JsonWriter writer,
                             d  optimizedJsonWriter) throws IOException
  {
      writer.Bn();

      toJsonBody$1061(gson, writer, optimizedJsonWriter);

      writer.Bo();
  }


  protected void toJsonBody$1061(Gson gson, JsonWriter writer,
                                    d  optimizedJsonWriter) throws IOException
  {
      // Writes the lifecycle member under id 1683, using an adapter chosen for the declared
      // Lifecycle type and the current value.
      if ((Object) this != this.lifecycle)
      {
          optimizedJsonWriter.a(writer, 1683);
          TypeAdapter adapter =
          a_2.a(gson, Lifecycle.class, this.lifecycle);
          adapter.write(writer, this.lifecycle);
      }
  }
}
