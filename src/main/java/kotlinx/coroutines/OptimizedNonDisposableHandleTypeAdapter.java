/*
 * Gson adapter for NonDisposableHandle. write never delegates: a non-null handle becomes {} and
 * null becomes JSON null. read returns null for a JSON null token and otherwise builds a new
 * handle and calls its mI method with the reader and stored helper, so the adapter itself does not
 * consume the empty object that write produces.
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

public class OptimizedNonDisposableHandleTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedNonDisposableHandleTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      super();
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   /**
    * The handle's contents never affect the output, so every non-null handle serializes
    * identically.
    */
   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         NonDisposableHandle handle = (NonDisposableHandle)value;
         Gson gson = this.gson;
         _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
         // the handle has no fields, so it is written as an empty object
         writer.beginObject();
         writer.endObject();
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         // A new handle is built per read even though writing ignores the handle's state.
         NonDisposableHandle handle = new NonDisposableHandle();
         handle.mI(this.gson, reader, this.optimizedJsonReader);
         return handle;
      }
   }
}
