/*
 * Gson adapter for LazyStandaloneCoroutine that leaves the field-level JSON to the class: write
 * sends a non-null value to nD and read sends a newly constructed instance to mE, while null maps
 * to JSON null and back. The stored Gson and reader and writer helpers are forwarded unchanged on
 * every call.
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

public class OptimizedLazyStandaloneCoroutineTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedLazyStandaloneCoroutineTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      super();
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      // A null value ends the write here, without calling nD.
      if (value == null) {
         writer.nullValue();
      } else {
         ((LazyStandaloneCoroutine)value).nD(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      // Checking for null first avoids constructing an instance that would only be discarded.
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         LazyStandaloneCoroutine coroutine = new LazyStandaloneCoroutine();
         coroutine.mE(this.gson, reader, this.optimizedJsonReader);
         return coroutine;
      }
   }
}
