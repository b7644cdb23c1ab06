/*
 * Maps EventLoopImplBase.DelayedResumeTask to and from JSON as a Gson TypeAdapter, turning a null
 * value into JSON null and back. Field work is left to the task itself: write passes the cast
 * object to its nm method and read passes a new, default-constructed task to ms, each along with
 * the Gson instance and the reader or writer helper stored at construction.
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

public class OptimizedEventLoopImplBase$DelayedResumeTaskTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   /**
    * The three collaborators are kept for the adapter's lifetime and reused by every read and
    * write call.
    */
   public OptimizedEventLoopImplBase$DelayedResumeTaskTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
         ((EventLoopImplBase.DelayedResumeTask)value).nm(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         EventLoopImplBase.DelayedResumeTask task = new EventLoopImplBase.DelayedResumeTask();
         task.ms(this.gson, reader, this.optimizedJsonReader);
         return task;
      }
   }
}
