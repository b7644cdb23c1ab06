/*
 * Converts DebugFlags.AsyncCall objects to and from JSON for Gson. Each call's fields are handled
 * by its own writeToJson and readFromJson, which are given the Gson and the field-name reader and
 * writer passed to the constructor. A null on either side becomes a null on the other.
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

public final class DecoderListener extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public DecoderListener(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final void write(JsonWriter out, Object value) throws IOException {
      // Writing JSON null here keeps the cast below from seeing null; a value that is not a
      // DebugFlags.AsyncCall throws ClassCastException.
      if(value == null) {
         out.nullValue();
      } else {
         ((DebugFlags.AsyncCall)value).writeToJson(this.gson, out, this.optimizedJsonWriter);
      }

   }

   @Override
   public final Object read(JsonReader in) throws IOException {
      Object result;
      if(JsonToken.NULL == in.peek()) {
         in.skipValue();
         result = null;
      } else {
         // The new call starts with its no-arg defaults, and readFromJson overwrites the fields
         // present in the object being read.
         DebugFlags.AsyncCall asyncCall = new DebugFlags.AsyncCall();
         asyncCall.readFromJson(this.gson, in, this.optimizedJsonReader);
         result = asyncCall;
      }

      return result;
   }
}
