/*
 * Flutter plugin that opens a method channel when it is attached to an engine and answers Dart
 * calls on it. It handles two requests: a platform version string, and native initialisation,
 * whose reply is sent on the main thread once UNetPluginJni reports completion. Any other method
 * is answered as not implemented. Its writeJson and readJson, used by FlutterPluginTypeAdapter,
 * store the channel under field id 2626.
 */
package com.uc.unet_plugin;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UnetFlutterPlugin implements FlutterPlugin, MethodCallHandler {
   private static Registrar registrar;
   private MethodChannel channel;

   @Override
   public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
      // The channel is bound to the engine's Dart executor; onDetachedFromEngine dereferences it,
      // so detaching before attaching would throw NullPointerException.
      channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "uc.flutter.io/unet_plugin");
      // setup the method channel
      channel.setMethodCallHandler(this);
   }

   @Override
   public void onMethodCall(MethodCall call, final Result result) {
      // Example: on a device whose release string is "13", the reply is "Android 13".
      if (call.method.equals("getPlatformVersion")) {
         result.success("Android " + Build.VERSION.RELEASE);
      }
      else if (call.method.equals("nativeInitUNetPlugin")) {
         // The reply is deferred: initAsync returns at once, and its callback later posts
         // result.success(null) to the main looper, because Flutter expects replies on the
         // platform main thread. Until then the Dart caller keeps waiting.
         UNetPluginJni.initAsync(new Runnable() {
            @Override
            public void run() {
               new Handler(Looper.getMainLooper()).post(new Runnable() {
                  @Override
                  public void run() {
                     result.success(null);
                  }
               });
            }
         });
         return;
      }
      else {
         // Any other method name is reported back to Dart as not implemented.
         result.notImplemented();
      }
   }

   @Override
   public void onDetachedFromEngine(FlutterPluginBinding binding) {
      channel.setMethodCallHandler(null);
   }

   /**
    * Writes one JSON object whose single member is the channel under field id 2626, serialised
    * with the adapter that _GsonUtil picks for MethodChannel and the current channel value.
    */
   public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
      writer.beginObject();
      if ((Object) this != channel) {
         optimizedJsonWriter.writeName(writer, 2626);
         Class<MethodChannel> channelClass = MethodChannel.class;
         _GsonUtil.getTypeAdapter(gson, channelClass, channel).write(writer, channel);
      }

      writer.endObject();
   }

   /**
    * Members with unknown ids, and with id 4368, are skipped whole, so extra members in the input
    * are tolerated.
    */
   public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
      reader.beginObject();

      while(reader.hasNext()) {
         int fieldId = optimizedJsonReader.nextFieldIndex(reader);

         // The inner loop runs once per field: every case ends in break.
         while(true) {
            boolean notNull;
            if (reader.peek() != JsonToken.NULL) {
               notNull = true;
            } else {
               notNull = false;
            }

            switch(fieldId) {
            case 2626:
               // A JSON null clears channel; nextNull must consume the token so that the next
               // hasNext sees the following member.
               if (notNull) {
            	  channel = (MethodChannel)gson.getAdapter(MethodChannel.class).read(reader);
                  break;
               }

               channel = null;
               reader.nextNull();
               break;
            case 4368:
               reader.skipValue();
               break;
            default:
               reader.skipValue();
            }

            break;
         }
      }

      reader.endObject();
   }
}
