/*
 * Converts MessagePlugin to and from JSON for Gson. A JSON null maps to a Java null in both
 * directions. Any other value is written or filled in by passing the stored Gson instance and the
 * _OptimizedJsonWriter or _OptimizedJsonReader to the plugin itself.
 */
package com.uc.chihuo;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Gson adapter for MessagePlugin; the plugin's writeFields and readFields do all field work.
 */
public final class MessagePluginTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
   private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

   /**
    * The same Gson, reader and writer objects are reused for every conversion this adapter
    * performs.
    */
   public MessagePluginTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final void write(JsonWriter writer, Object instance) throws IOException {
      if (instance == null) {
         writer.nullValue();
      } else {
         // Any other type passed in fails here with a ClassCastException.
         MessagePlugin impl = (MessagePlugin)instance;
         impl.writeFields(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         // Consumes the null token so the reader moves past it before returning.
         reader.skipValue();
         return null;
      } else {
         // Fields missing from the JSON keep the values the no-argument constructor gives them.
         MessagePlugin impl = new MessagePlugin();
         impl.readFields(this.gson, reader, this.optimizedJsonReader);
         return impl;
      }
   }
}
