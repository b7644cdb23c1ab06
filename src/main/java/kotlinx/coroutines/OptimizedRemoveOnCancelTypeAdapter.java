/*
 * Converts RemoveOnCancel to and from JSON for Gson by delegation. write emits JSON null for null
 * and otherwise calls the object's nI; read returns null for a JSON null token and otherwise
 * constructs a RemoveOnCancel and calls mJ on it. Both methods pass along the Gson instance and
 * the helper stored by the constructor.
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

public class OptimizedRemoveOnCancelTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedRemoveOnCancelTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
         ((RemoveOnCancel)value).nI(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      // peek can throw IOException on malformed input before any object is created.
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         RemoveOnCancel cancel = new RemoveOnCancel();
         cancel.mJ(this.gson, reader, this.optimizedJsonReader);
         return cancel;
      }
   }
}
