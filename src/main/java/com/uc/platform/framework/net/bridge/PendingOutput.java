/*
 * Converts AudioMediaDecoderJob objects to and from JSON for Gson. The job's writeToJson and
 * readFromJson do the field work with the Gson and the field-name reader and writer passed to the
 * constructor. A null job writes JSON null, and JSON null reads back as null.
 */
package com.uc.platform.framework.net.bridge;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PendingOutput extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public PendingOutput(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final void write(JsonWriter out, Object value) throws IOException {
      // Null becomes JSON null; a value that is not an AudioMediaDecoderJob throws
      // ClassCastException at the cast.
      if(value == null) {
         out.nullValue();
      } else {
         ((AudioMediaDecoderJob)value).writeToJson(this.gson, out, this.optimizedJsonWriter);
      }

   }

   @Override
   public final Object read(JsonReader in) throws IOException {
      Object result;
      // The null token is consumed with skipValue so the reader is past it when null is returned.
      if(JsonToken.NULL == in.peek()) {
         in.skipValue();
         result = null;
      } else {
         // A new job starts with limits 64 and 5 and empty deques, and readFromJson replaces only
         // the fields whose keys appear in the JSON.
         AudioMediaDecoderJob job = new AudioMediaDecoderJob();
         job.readFromJson(this.gson, in, this.optimizedJsonReader);
         result = job;
      }

      return result;
   }
}
