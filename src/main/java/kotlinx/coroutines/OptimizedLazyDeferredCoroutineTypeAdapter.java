/*
 * Reads and writes LazyDeferredCoroutine through Gson. The adapter itself only decides between
 * null and non-null: JSON null maps to a null reference, and any other value is serialized by the
 * object's nC method or read by mD into a new instance, both receiving the Gson and helper stored
 * at construction.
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

public class OptimizedLazyDeferredCoroutineTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedLazyDeferredCoroutineTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
         ((LazyDeferredCoroutine)value).nC(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         // Any token other than null, including one that is not an object, goes to mD on a new
         // instance; the adapter does not check the token type.
         LazyDeferredCoroutine coroutine = new LazyDeferredCoroutine();
         coroutine.mD(this.gson, reader, this.optimizedJsonReader);
         return coroutine;
      }
   }
}
