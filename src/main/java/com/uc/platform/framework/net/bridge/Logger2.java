/*
 * Converts DemuxerConfigListTypeToken objects to and from JSON for Gson. Each object's own
 * writeToJson and readFromJson handle its fields, and they receive the Gson and the field-name
 * reader and writer stored by the constructor. JSON null reads as null, and a null object writes
 * as JSON null.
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

public final class Logger2 extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public Logger2(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final void write(JsonWriter out, Object value) throws IOException {
      // Null is written as JSON null; a non-null value of any type other than
      // DemuxerConfigListTypeToken fails the cast with ClassCastException.
      if(value == null) {
         out.nullValue();
      } else {
         ((DemuxerConfigListTypeToken)value).writeToJson(this.gson, out, this.optimizedJsonWriter);
      }

   }

   @Override
   public final Object read(JsonReader in) throws IOException {
      Object result;
      // Consuming the null token with skipValue keeps the reader in step before null is returned.
      if(JsonToken.NULL == in.peek()) {
         in.skipValue();
         result = null;
      } else {
         // A fresh object from the no-arg constructor is filled by readFromJson from the object at
         // the reader's position.
         DemuxerConfigListTypeToken client = new DemuxerConfigListTypeToken();
         client.readFromJson(this.gson, in, this.optimizedJsonReader);
         result = client;
      }

      return result;
   }
}
