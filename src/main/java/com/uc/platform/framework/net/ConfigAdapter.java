/*
 * Converts RetryInterceptor objects to and from JSON for Gson. The body of each object is handled
 * by the interceptor's own writeJson and readJson, which get the Gson instance and the field-name
 * reader and writer given at construction. A JSON null and a Java null map to each other in both
 * directions.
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

public final class ConfigAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public ConfigAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final void write(JsonWriter out, Object value) throws IOException {
      // A null value is written as a JSON null before any cast, so only non-null values reach the
      // RetryInterceptor cast below.
      if(value == null) {
         out.nullValue();
      } else {
         ((RetryInterceptor)value).writeJson(this.gson, out, this.optimizedJsonWriter);
      }

   }

   @Override
   public final Object read(JsonReader in) throws IOException {
      Object result;
      // peek only looks at the next token, and skipValue then consumes the null so the reader sits
      // on whatever follows.
      if(JsonToken.NULL == in.peek()) {
         in.skipValue();
         result = null;
      } else {
         // A fresh interceptor from the no-arg constructor is filled from the object at the
         // reader's position.
         RetryInterceptor interceptor = new RetryInterceptor();
         interceptor.readJson(this.gson, in, this.optimizedJsonReader);
         result = interceptor;
      }

      return result;
   }
}
