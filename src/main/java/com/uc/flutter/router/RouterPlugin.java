/*
 * Flutter method-channel handler on "uc.flutter.io/router" that answers only getPlatformVersion,
 * plus a JSON reader used by RouterTypeAdapter that consumes an object without setting anything.
 */
package com.uc.flutter.router;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;

public class RouterPlugin
implements MethodChannel.MethodCallHandler {
    /**
     * Registers through the older Registrar API; each call builds a new channel and a new handler
     * instance.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        MethodChannel methodChannel = new MethodChannel(registrar.messenger(), "uc.flutter.io/router");
        methodChannel.setMethodCallHandler((MethodChannel.MethodCallHandler)new RouterPlugin());
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("getPlatformVersion")) {
            // Replies with the OS release string, e.g. "Android 13" when Build.VERSION.RELEASE is
            // "13".
            result.success((Object)("Android " + Build.VERSION.RELEASE));
            return;
        }
        result.notImplemented();
    }

    public final void $readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        do {
            if (!jsonReader.hasNext()) {
                jsonReader.endObject();
                return;
            }
            // The index is read only to move past the name, and every value is skipped, because
            // the class has no fields to fill.
            fieldIndexReader.nextFieldIndex(jsonReader);
            jsonReader.skipValue();
        } while (true);
    }
}
