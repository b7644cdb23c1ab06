package com.uc.platform.account.update;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Gson type adapter for LoginNickNameFragment.NickNameActions. Reading is delegated to the
 * object's own readFromJson.
 */
public final class NickNameJsonAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
   private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

   public NickNameJsonAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader reader, proguard.optimize.gson._OptimizedJsonWriter writer) {
      this.gson = gson;
      optimizedJsonReader = reader;
      optimizedJsonWriter = writer;
   }

   @Override
   public void write(JsonWriter out, Object value) throws IOException {
      // A null value is written as JSON null. Otherwise beginObject and then endObject are called on out.
      if (value == null) {
         out.nullValue();
      } else {
         LoginNickNameFragment.NickNameActions actions = (LoginNickNameFragment.NickNameActions) value;
         Gson gson = this.gson;
         proguard.optimize.gson._OptimizedJsonWriter writer = this.optimizedJsonWriter;
         out.beginObject();
         out.endObject();
      }

   }

   @Override
   public Object read(JsonReader in) throws IOException {
      // A JSON null is consumed with skipValue so the reader moves past it, and null is returned.
      if (in.peek() == JsonToken.NULL) {
         in.skipValue();
         return null;
      } else {
         LoginNickNameFragment.NickNameActions object = new LoginNickNameFragment.NickNameActions();
         object.readFromJson(gson, in, optimizedJsonReader);
         return object;
      }
   }
}
