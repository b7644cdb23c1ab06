/*
 * Answers Flutter calls on the "high_available" channel with a start timestamp and the display
 * refresh rate, both held in static fields. registerWith must run first: it reads the refresh rate
 * from the active context's default display, then creates the channel and attaches a new handler
 * instance. readFields consumes a JSON object by skipping every value, which leaves the instance
 * unchanged.
 */
package com.taobao.highavailable;

import android.content.Context;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;

public class HighAvailablePlugin implements MethodChannel.MethodCallHandler {

    /**
     * -1 marks that no start time is held; getStartTime resets it to this after each read.
     */
    public static long startTime = -1;
    /**
     * Stays 60 until registerWith replaces it with the rate of the display.
     */
    private static float refreshRate = 60;
    public static MethodChannel methodChannel;

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        WindowManager wm = (WindowManager) registrar.activeContext().getSystemService(Context.WINDOW_SERVICE);
        refreshRate = wm.getDefaultDisplay().getRefreshRate();
        final HighAvailablePlugin plugin = new HighAvailablePlugin();
        methodChannel = new MethodChannel(registrar.messenger(), "high_available");
        methodChannel.setMethodCallHandler(plugin);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getStartTime":
                // Sent as a string, so a value of 1234 reaches Dart as "1234"; because of the
                // reset that follows, a second call returns "-1".
                result.success(String.valueOf(startTime));
                startTime = -1;
                break;
            case "getRefreshRate":
                result.success(refreshRate);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader reader) throws IOException {

        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = reader.nextFieldIndex(in);
            // Peek at the value once, then skip it, whatever the field index.
            do {
                in.peek();
                break;
            } while (fieldIndex == 1335 || fieldIndex == 2165 || fieldIndex == 4036);
            // Each value is skipped, so no field of the plugin is ever set from JSON.
            in.skipValue();
        }
        in.endObject();
    }

}
