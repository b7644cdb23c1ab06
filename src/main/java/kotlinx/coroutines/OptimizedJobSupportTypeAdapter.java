/*
 * Gson TypeAdapter for JobSupport objects. A null value round-trips as JSON null; otherwise write
 * passes the object, writer and stored helper to nA, and read builds a default JobSupport and
 * passes it, the reader and stored helper to mC before returning it.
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

public class OptimizedJobSupportTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   /**
    * Passed into both nA and mC.
    */
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedJobSupportTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      super();
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         ((JobSupport)value).nA(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         // Returning null here means the caller gets null rather than a default JobSupport for
         // JSON null input.
         reader.nextNull();
         return null;
      } else {
         JobSupport support = new JobSupport();
         support.mC(this.gson, reader, this.optimizedJsonReader);
         return support;
      }
   }
}
