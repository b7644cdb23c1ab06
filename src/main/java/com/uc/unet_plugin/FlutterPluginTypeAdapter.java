/*
 * Gson type adapter that turns a UnetFlutterPlugin into JSON and back by handing the work to the
 * plugin's own writeJson and readJson. It passes along the Gson instance and the field-name reader
 * or writer that it received at construction. A JSON null and a Java null map to each other in
 * both directions.
 */
package com.uc.unet_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class FlutterPluginTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
   private Gson gson;
   private _OptimizedJsonReader optimizedJsonReader;
   private _OptimizedJsonWriter optimizedJsonWriter;

   public FlutterPluginTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      // Any non-null value must be a UnetFlutterPlugin, or the cast throws ClassCastException.
      if (value == null) {
         writer.nullValue();
      } else {
         ((UnetFlutterPlugin)value).writeJson(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      // skipValue consumes the null token so the reader ends up past it; for any other token a
      // fresh plugin is filled member by member from the object.
      if (reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      } else {
         UnetFlutterPlugin plugin = new UnetFlutterPlugin();
         plugin.readJson(this.gson, reader, this.optimizedJsonReader);
         return plugin;
      }
   }
}
