package com.uc.unet_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson adapter for UnetFlutterPlugin that delegates field handling to the plugin's own writeJson
 * and readJson.
 */
public final class FlutterPluginTypeAdapter extends TypeAdapter implements f {
   private Gson gson;
   private b_2 optimizedJsonReader;
   private d optimizedJsonWriter;

   public FlutterPluginTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
      this.gson = gson;
      this.optimizedJsonReader = optimizedJsonReader;
      this.optimizedJsonWriter = optimizedJsonWriter;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      // A null plugin is written as a JSON null, not an empty object.
      if (value == null) {
         writer.Bp();
      } else {
         ((UnetFlutterPlugin)value).writeJson(this.gson, writer, this.optimizedJsonWriter);
      }
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      // A JSON null token is consumed and yields null, so no plugin instance is built for it.
      if (reader.Bf() == JsonToken.NULL) {
         reader.ko();
         return null;
      } else {
         UnetFlutterPlugin plugin = new UnetFlutterPlugin();
         plugin.readJson(this.gson, reader, this.optimizedJsonReader);
         return plugin;
      }
   }
}
