/*
 * Converts EncryptInterceptor for Gson. read peeks for a JSON null; otherwise it builds a new
 * EncryptInterceptor that fills itself from the stream through readJson. That call uses the Gson
 * instance and the optimized reader that the constructor stored. The adapter keeps no other state
 * between calls.
 */
package com.uc.platform.framework.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Gson adapter for EncryptInterceptor. A JSON null and a Java null map to each other in both
 * directions.
 */
public final class EncryptInterceptorAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   /**
    * The three references are stored as given and read back on every call.
    */
   public EncryptInterceptorAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final void write(JsonWriter out, Object value) throws IOException {
      if(value == null) {
         out.nullValue();
      } else {
         EncryptInterceptor interceptor = (EncryptInterceptor)value;
         Gson gson = this.gson;
         _OptimizedJsonWriter jsonWriter = this.optimizedJsonWriter;
         out.beginObject();
         out.endObject();
      }
   }

   @Override
   public final Object read(JsonReader in) throws IOException {
      Object result;
      // Peeking first means a null token is consumed here and never reaches readJson.
      if(JsonToken.NULL == in.peek()) {
         in.skipValue();
         result = null;
      } else {
         // A new instance is made for each read, so values from one JSON object never carry over
         // into the next.
         EncryptInterceptor interceptor = new EncryptInterceptor();
         interceptor.readJson(this.gson, in, this.optimizedJsonReader);
         result = interceptor;
      }

      return result;
   }
}
