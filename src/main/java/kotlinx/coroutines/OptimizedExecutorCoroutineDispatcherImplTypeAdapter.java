/*
 * Lets Gson write and read ExecutorCoroutineDispatcherImpl objects. write emits JSON null for a
 * null value and otherwise delegates to the object's nw method; read mirrors this, returning null
 * on a JSON null token and otherwise constructing an empty instance that my reads into. Both paths
 * share the Gson instance and helpers captured by the constructor.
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

public class OptimizedExecutorCoroutineDispatcherImplTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedExecutorCoroutineDispatcherImplTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
         ((ExecutorCoroutineDispatcherImpl)value).nw(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         // The object starts from its no-argument constructor and is returned only after my has
         // read from the stream; an IOException from my propagates and no object is returned.
         ExecutorCoroutineDispatcherImpl impl = new ExecutorCoroutineDispatcherImpl();
         impl.my(this.gson, reader, this.optimizedJsonReader);
         return impl;
      }
   }
}
