/*
 * Serves a Flutter method channel named chihuo_message by passing calls to a process-wide
 * MessageStore, so Dart code can list, count, retry and delete failed messages. The store is
 * static and is set through setStore, which has to happen before the first call arrives. The
 * channel is bound when the engine attaches, and its handler is cleared when it detaches. Retry
 * and delete outcomes are turned into a two-entry string map for the Dart side. The class also
 * carries Gson writer and reader methods that handle the channel field under a numeric field
 * index.
 */
package com.uc.chihuo;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.IOException;
import java.util.HashMap;

public class MessagePlugin implements FlutterPlugin, MethodCallHandler {

  /**
   * Shared by every plugin instance and engine, and null until setStore runs. onMethodCall
   * dereferences it with no check, so a call that arrives before setStore throws
   * NullPointerException.
   */
  private static MessageStore store;
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // The Dart side has to use this same channel name; calls arriving on it are dispatched to
    // onMethodCall below.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "chihuo_message");
    channel.setMethodCallHandler(this);
  }


  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
    // Each known method answers through result.success. getFailedList and getFailedCount pass the
    // store's values straight through, and any other method name gets notImplemented.
    switch (call.method) {
      case "getFailedList":
        result.success(store.getFailedList());
        break;
      case "getFailedCount":
        result.success(store.getFailedCount());
        break;
      case "retry":
        {
          // If the id argument is missing this is null, and it is handed to the store as is.
          String id = call.argument("id");
          int ret = store.retry(id);
          HashMap<String, String> r = new HashMap<>();
          // Store codes map to string values, not booleans. 0 gives result "true" with msg
          // "success", -1 gives "false" with "Not exist", and any other code, for example 3, gives
          // "false" with "Request Failed".
          switch (ret) {
            case 0:
              r.put("result", "true");
              r.put("msg", "success");
              break;
            case -1:
              r.put("result", "false");
              r.put("msg", "Not exist");
              break;
            default:
              r.put("result", "false");
              r.put("msg", "Request Failed");
              break;
          }
          result.success(r);
        }
        break;
      case "delete":
        {
          String id = call.argument("id");
          int ret = store.delete(id);
          HashMap<String, String> r = new HashMap<>();
          // Same code-to-map translation as retry, so both calls return the same shape to Dart.
          switch (ret) {
            case 0:
              r.put("result", "true");
              r.put("msg", "success");
              break;
            case -1:
              r.put("result", "false");
              r.put("msg", "Not exist");
              break;
            default:
              r.put("result", "false");
              r.put("msg", "Request Failed");
              break;
          }
          result.success(r);
        }
        break;
      default:
        result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Removing the handler stops dispatch to this instance; the static store is left in place for
    // any other engine.
    channel.setMethodCallHandler(null);
  }

  /**
   * Replaces the store for all plugin instances at once, since the field is static.
   */
  public static void setStore(MessageStore store) {
    MessagePlugin.store = store;
  }

  // 2626 is the field index of channel
  public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
    // Emits one JSON object in which the channel is written under its numeric field index, using
    // the type adapter Gson supplies for MethodChannel.
    writer.beginObject();
    if (this != (Object) this.channel) {
      optimizedJsonWriter.writeName(writer, 2626);
      Class<MethodChannel> type = MethodChannel.class;
      MethodChannel channel = this.channel;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, channel).write(writer, channel);
    }
    writer.endObject();
  }

  public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      // Field names arrive as numeric indexes. Only index 2626 is read, and the value of every
      // other field is skipped, so unknown fields do not stop parsing.
      int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
      int present;
      do {
        present = reader.peek() != JsonToken.NULL ? 1 : 0;
      } while (fieldIndex == 336);
      if (fieldIndex != 2626) {
        reader.skipValue();
        continue;
      }
      // A JSON null clears the field and is consumed with nextNull, which leaves the reader
      // positioned on the next name.
      if (present != 0) {
        channel = (MethodChannel) gson.getAdapter(MethodChannel.class).read(reader);
        continue;
      }
      channel = null;
      reader.nextNull();
    }
    reader.endObject();
  }

}
