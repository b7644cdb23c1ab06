/*
 * Links the Flutter channel ump_start_up_process to the watcher framework. A static SubWatcher,
 * registered with Watchers whenever a StartUpPlugin is constructed, calls doJobs on the channel
 * when its onEvent fires. From Dart, jobsFinished makes the plugin fetch the StartUpEventListener
 * proxy from Watchers. readFields lets the class be read from JSON but stores nothing.
 */
package com.uc.platform.flutter.startup;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.uc.platform.watcher.Watchers;
import com.uc.platform.watcher.sub.SubWatcher;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

public class StartUpPlugin
implements MethodChannel.MethodCallHandler {
    private static MethodChannel channel;
    /**
     * One watcher shared by all instances and built in the static initializer; each constructor
     * call registers it with Watchers again.
     */
    private static final SubWatcher jobsCallback;

    public StartUpPlugin() {
        Watchers.register(jobsCallback);
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        StartUpPlugin.channel = new MethodChannel(registrar.messenger(), "ump_start_up_process");
        StartUpPlugin.channel.setMethodCallHandler(new StartUpPlugin());
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("jobsFinished")) {
            Watchers.getWatcherProxy(StartUpEventListener.class);
        }
    }

    /**
     * Consumes a whole JSON object without storing any property, so a plugin read from JSON keeps
     * only what its constructor set up.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(jsonReader);
            // The id 2626 or 3277 gets a peek at its value.
            if (fieldId == 2626 || fieldId == 3277) {
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
            }
            // Every property value is skipped.
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }

    static {
        jobsCallback = new SubWatcher(){

            @Override
            public final void onEvent() {
                // Sends doJobs with no arguments; registerWith must have set the channel before
                // the first event.
                StartUpPlugin.channel.invokeMethod("doJobs", null);
            }
        };
    }
}
