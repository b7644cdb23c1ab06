/*
 * Serializes and deserializes EventLoopImplBase.DelayedRunnableTask through Gson's TypeAdapter
 * contract. A null value is written as JSON null and a JSON null is read back as null; any other
 * value goes to the task's own methods, nn for writing and mt for reading, which receive the
 * stream plus the stored Gson and helper objects.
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

public class OptimizedEventLoopImplBase$DelayedRunnableTaskTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public OptimizedEventLoopImplBase$DelayedRunnableTaskTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      super();
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      // Null stops here; any other value must be a DelayedRunnableTask or the cast in the else
      // branch throws ClassCastException.
      if (value == null) {
         writer.nullValue();
      } else {
         ((EventLoopImplBase.DelayedRunnableTask)value).nn(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         // nextNull consumes the token so the reader is positioned after it when null is returned.
         reader.nextNull();
         return null;
      } else {
         EventLoopImplBase.DelayedRunnableTask task = new EventLoopImplBase.DelayedRunnableTask();
         task.mt(this.gson, reader, this.optimizedJsonReader);
         return task;
      }
   }
}
