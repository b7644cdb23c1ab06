/*
 * Gson adapter for InvokeOnCancel: null maps to JSON null in both directions, and non-null values
 * are handled by the object's own methods, nx when writing and mz when reading into a new
 * instance. Each call receives the Gson instance and the reader or writer helper saved when the
 * adapter was built.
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

public class OptimizedInvokeOnCancelTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   /**
    * Not reassigned after construction, so one adapter instance always delegates with the same
    * Gson.
    */
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedInvokeOnCancelTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
         ((InvokeOnCancel)value).nx(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      // peek only inspects the next token; on the non-null path it stays in place for mz to read.
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         InvokeOnCancel cancel = new InvokeOnCancel();
         cancel.mz(this.gson, reader, this.optimizedJsonReader);
         return cancel;
      }
   }
}
