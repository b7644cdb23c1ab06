/*
 * Gson adapter for Job.Key. Writing needs no delegation: a non-null key is emitted directly as an
 * empty JSON object, while null becomes JSON null. Reading works differently: unless the next
 * token is null, a new Job.Key is constructed and passed to its mA method with the reader and
 * stored helper.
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

public class OptimizedJob$KeyTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedJob$KeyTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      super();
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   /**
    * Output for a non-null key does not depend on the key, so any two keys produce the same text,
    * {}.
    */
   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         Job.Key key = (Job.Key)value;
         Gson gson = this.gson;
         _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
         // the key has no fields, so it is written as an empty object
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
         // A fresh key is created per read, so reading back {} yields a new instance rather than
         // the one written.
         Job.Key key = new Job.Key();
         key.mA(this.gson, reader, this.optimizedJsonReader);
         return key;
      }
   }
}
