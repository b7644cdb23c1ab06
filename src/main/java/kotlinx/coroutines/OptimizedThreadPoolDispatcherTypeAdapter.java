/*
 * Serializes ThreadPoolDispatcher objects for Gson. A null value is written as JSON null and a
 * JSON null is read as null; otherwise write casts the value and calls nM, and read constructs a
 * ThreadPoolDispatcher with its no-argument constructor and calls mM. Each call reuses the Gson
 * instance and the reader or writer helper held in fields.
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

public class OptimizedThreadPoolDispatcherTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedThreadPoolDispatcherTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      super();
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      // Without this branch, a null value would pass the cast and then fail with a
      // NullPointerException at the nM call.
      if (value == null) {
         writer.nullValue();
      } else {
         ((ThreadPoolDispatcher)value).nM(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         ThreadPoolDispatcher dispatcher = new ThreadPoolDispatcher();
         dispatcher.mM(this.gson, reader, this.optimizedJsonReader);
         return dispatcher;
      }
   }
}
