/*
 * Flutter plugin that listens on the "ump_pre_render_plugin" method channel and links page events
 * from Dart to the native task scheduler. A "preRenderPageFinished" call signals the current task
 * so the executor can move on to the next one. "preRenderPagePause" clears the executor's running
 * flag through FlutterPluginHost. "preRenderPageResume" restarts the executor loop if
 * pre-rendering is enabled and the flag is clear. Every call, known or not, is answered with true;
 * writeChannel and readChannel serve PluginTypeAdapter.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;

public class PreRenderPlugin
  implements FlutterPlugin, MethodChannel.MethodCallHandler
{
  private MethodChannel channel;

  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding)
  {
    this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ump_pre_render_plugin");
    this.channel.setMethodCallHandler(this);
  }

  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result)
  {
    if (call.method.equals("preRenderPageFinished")) {
      // The reply is sent first; the signal only lets the blocked executor thread proceed.
      result.success(Boolean.valueOf(true));

      Task task = CurrentTask.currentTask;
      // This is null when no task has started or the last one has finished, and the call is then
      // only acknowledged.
      if (task != null) {
        task.signal();
      }
      return;
    }
    Object args;
    String key;

    if (call.method.equals("preRenderPagePause")) {
      String router = "";
      String uniqueId = "";
      args = call.arguments;
      // With no arguments, route and uniqueId stay as empty strings.
      if (args != null) {
        key = "route";
        if (call.argument(key) != null) {
          router = (String)call.argument("route");
        }
        key = "uniqueId";
        if (call.argument(key) != null) {
          uniqueId = (String)call.argument(key);
        }
      }

      // router and uniqueId are passed along, but pausePreRender does not use them.
      FlutterPluginHost.PreRenderManager.getInstance().pausePreRender(router, uniqueId);
      result.success(Boolean.valueOf(true));
    }
    else if (call.method.equals("preRenderPageResume")) {
      String router = "";
      String uniqueId = "";
      args = call.arguments;
      if (args != null) {
        key = "route";
        if (call.argument(key) != null) {
          router = (String)call.argument("route");
        }
        key = "uniqueId";
        if (call.argument(key) != null) {
          uniqueId = (String)call.argument(key);
        }
      }

      FlutterPluginHost host = FlutterPluginHost.PreRenderManager.getInstance();
      if (host.enablePreRender) {
        TaskScheduler scheduler = TaskScheduler.SchedulerHolder.getInstance();
        // The flag is set before start so that the new loop's while condition passes on its first
        // check.
        if (!scheduler.executor.isRunning) {
          scheduler.executor.isRunning = true;
          scheduler.executor.start();
        }
      }
      result.success(Boolean.valueOf(true));
    }
    else {
      result.success(Boolean.valueOf(true));
    }
  }

  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding)
  {
    // Only detaches the handler; the channel field keeps its reference.
    this.channel.setMethodCallHandler(null);
  }

  public final void writeChannel(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    throws IOException
  {
    jsonWriter.beginObject();
    // The channel is written as a named field through the name writer, and its value is encoded by
    // the adapter Gson resolves for MethodChannel.
    if ((Object) this != channel)
    {
      nameWriter.writeName(jsonWriter, 2626);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MethodChannel.class, channel).write(jsonWriter, channel);
    }
    jsonWriter.endObject();
  }

  public final void readChannel(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
    throws IOException
  {
    jsonReader.beginObject();
    while (jsonReader.hasNext())
    {
      // Field names arrive as integer indices; any index other than the channel's is skipped, so
      // unknown fields are tolerated.
      int i = fieldIndexReader.nextFieldIndex(jsonReader);
      boolean notNull = jsonReader.peek() != JsonToken.NULL;
      if (i != 2626)
      {
        jsonReader.skipValue();
      }
      else if (notNull)
      {
        channel = ((MethodChannel)gson.getAdapter(MethodChannel.class).read(jsonReader));
      }
      else
      {
        // An explicit JSON null clears the channel and consumes the null token.
        channel = null;
        jsonReader.nextNull();
      }
    }
    jsonReader.endObject();
  }
}
