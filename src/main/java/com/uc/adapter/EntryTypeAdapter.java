/*
 * Converts Payload.Entry values to and from JSON for Gson. read turns a JSON null into null;
 * otherwise it hands the stream to a fresh Entry's fromJson. write emits null for a null value and
 * an empty object for any entry.
 */
package com.uc.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class EntryTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
   private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

   public EntryTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      // peek only inspects the token, so nextNull must still consume the null before returning.
      // Otherwise the caller's next read would see the same token again.
      if(reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      } else {
         Payload.Entry entry = new Payload.Entry();
         entry.fromJson(this.gson, reader, this.optimizedJsonReader);
         return entry;
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if(value == null) {
         writer.nullValue();
      } else {
         // The adapter is raw-typed, so a value of any other type fails here with
         // ClassCastException.
         Payload.Entry entry = (Payload.Entry)value;
         Gson gson = this.gson;
         proguard.optimize.gson._OptimizedJsonWriter jsonWriter = this.optimizedJsonWriter;
         // The entry has no serialized fields, so an empty object is written.
         writer.beginObject();
         writer.endObject();
      }
   }
}
