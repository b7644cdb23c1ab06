/*
 * Serves channel "ump_base_plugin" as a concrete BaseFlutterPlugin. "getPlatformVersion" is
 * answered directly with "Android " followed by the OS release string. "getPlatformVersionAsync"
 * is acknowledged at once, and the version follows five seconds later through a callback posted on
 * the main looper. The toJson and fromJson wrappers wrap the inherited field writer and reader in
 * object braces for PluginTypeAdapter.
 */
package com.uc.platform.flutter.channel;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/** PlatformVersionPlugin */
public class PlatformVersionPlugin extends BaseFlutterPlugin {

  @Override
  public final String getChannelName() {
    return "ump_base_plugin";
  }

  // Equivalent to onAttachedToEngine, for registration through the old Registrar API.
  @SuppressWarnings("deprecation")
  public static void registerWith(PluginRegistry.Registrar registrar) {
    // Each registration creates a new instance bound to a new channel.
    BaseFlutterPlugin.setup(registrar, new PlatformVersionPlugin());
  }

  @Override
  public final void onOtherMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    switch (call.method) {
      case "getPlatformVersion":
        // Example: release "13" produces "Android 13".
        result.success("Android " + android.os.Build.VERSION.RELEASE);
        break;
      default:
        // Unknown names are reported as not implemented to the Dart caller.
        result.notImplemented();
        break;
    }
  }

  @Override
  public final void onCallWithCallback(@NonNull MethodCall methodCall, @NonNull BaseFlutterPlugin.PluginCallback result) {
    switch (methodCall.method) {
      case "getPlatformVersionAsync":
        // The delay is 5000 ms on the main looper; the MethodCall has already been answered with
        // null, so result.send is the only way the version reaches Dart.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            Map data = new TreeMap();
            data.put("version", "Android " + android.os.Build.VERSION.RELEASE);
            // The receiver gets {"callbackId": id, "data": {"version": "Android <release>"}}.
            result.send(data);
          }
        }, 5000);
        // Other callback method names never receive a callback, although their Result was still
        // answered with null.
        break;
    }
  }

  public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
    // Writes only the inherited channel field, under id 2626.
    jsonWriter.beginObject();
    writeFields(gson, jsonWriter, optimizedJsonWriter);
    jsonWriter.endObject();
  }

  public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      // Ids that readField does not recognise are skipped there.
      readField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
    }
    jsonReader.endObject();
  }

}
