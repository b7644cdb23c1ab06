/*
 * Gson TypeAdapter for StandaloneCoroutine. Null maps to JSON null both ways; a non-null value is
 * written by its nJ method, and a non-null token is read by constructing a StandaloneCoroutine and
 * calling mK on it. The Gson instance and reader and writer helpers come from the constructor and
 * are forwarded on each call.
 */
package kotlinx.coroutines;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public class OptimizedStandaloneCoroutineTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedStandaloneCoroutineTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      super();
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         // nullValue writes the literal null, so read later sees JsonToken.NULL and returns null
         // for it.
         writer.nullValue();
      } else {
         ((StandaloneCoroutine)value).nJ(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         StandaloneCoroutine coroutine = new StandaloneCoroutine();
         coroutine.mK(this.gson, reader, this.optimizedJsonReader);
         return coroutine;
      }
   }
}
