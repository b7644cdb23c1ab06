/*
 * Converts Payload objects to and from JSON for Gson, mapping JSON null to and from a null
 * reference. Otherwise the Payload handles its own fields: read fills a fresh Payload through
 * fromJson with the stored reader helper, and write calls toJson with the stored Gson and writer
 * helper.
 */
package com.uc.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PayloadTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
   private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

   public PayloadTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      if(reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         // A new instance is made for every call, so no state carries over between reads. fromJson
         // receives the reader positioned at the non-null value.
         Payload payload = new Payload();
         payload.fromJson(this.gson, reader, this.optimizedJsonReader);
         return payload;
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if(value == null) {
         writer.nullValue();
      } else {
         Payload payload = (Payload)value;
         Gson gson = this.gson;
         proguard.optimize.gson._OptimizedJsonWriter jsonWriter = this.optimizedJsonWriter;
         payload.toJson(gson, writer, jsonWriter);
      }
   }
}
