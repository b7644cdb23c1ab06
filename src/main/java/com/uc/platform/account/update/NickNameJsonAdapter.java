package com.uc.platform.account.update;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Gson type adapter for LoginNickNameFragment.NickNameActions. Reading is delegated to the
 * object's own readFromJson.
 */
public final class NickNameJsonAdapter extends TypeAdapter implements f {
   private Gson gson;
   private proguard.optimize.gson.b_2 optimizedJsonReader;
   private proguard.optimize.gson.d optimizedJsonWriter;

   public NickNameJsonAdapter(Gson gson, proguard.optimize.gson.b_2 reader, proguard.optimize.gson.d writer) {
      this.gson = gson;
      optimizedJsonReader = reader;
      optimizedJsonWriter = writer;
   }

   @Override
   public void write(JsonWriter out, Object value) throws IOException {
      // A null value is written as JSON null. Otherwise Bn and then Bo are called on out.
      if (value == null) {
         out.nullValue();
      } else {
         LoginNickNameFragment.NickNameActions actions = (LoginNickNameFragment.NickNameActions) value;
         Gson gson = this.gson;
         proguard.optimize.gson.d writer = this.optimizedJsonWriter;
         out.Bn();
         out.Bo();
      }

   }

   @Override
   public Object read(JsonReader in) throws IOException {
      // A JSON null is consumed with ko so the reader moves past it, and null is returned.
      if (in.peek() == JsonToken.NULL) {
         in.ko();
         return null;
      } else {
         LoginNickNameFragment.NickNameActions object = new LoginNickNameFragment.NickNameActions();
         object.readFromJson(gson, in, optimizedJsonReader);
         return object;
      }
   }
}
