/*
 * Bridges a Flutter method channel to DataWings event recording. registerWith opens the channel,
 * keeps the host app's package name in a static field and installs a new handler. onMethodCall
 * then turns each makeRecord argument map into a Dimensions object and records it on the DataWings
 * instance for that package. readFields lets a Gson type adapter consume a JSON object for this
 * class without keeping any of its values.
 */
package com.uc.datawings.flutter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.uc.datawings.DataWings;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.io.IOException;
import java.util.Map;

public class DataWingsPlugin implements MethodCallHandler {

    /**
     * Static, so every handler instance shares it; it is empty until registerWith runs, so
     * makeRecord depends on registration having happened first.
     */
    private static String packageName = "";

    /**
     * Plugin registration.
     */
    public static void registerWith(Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "ump.flutter.io/data_wings");

        Context context = registrar.context();
        // Set before the handler is installed, so the first incoming call already sees the real
        // package name.
        packageName = context.getPackageName();

        channel.setMethodCallHandler(new DataWingsPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (call.method.equals("makeRecord")) {
            new StringBuilder("method : ")
                    .append(call.method)
                    .append(" instanceName : ")
                    .append(packageName);

            // Only the Map type is checked at runtime; the String key and value types are not, so
            // a mismatch shows up later, wherever the entries are read.
            Map<String, String> dimension = (Map<String, String>) call.arguments;

            DataWings.getInstance(packageName).record(0, null, DataWings.Dimensions.newInstance().build(dimension));

            // Replies only after record returns; if record throws, the exception propagates and no
            // reply is sent.
            result.success(null);

        } else {
            // Dart receives this as a missing-plugin error for any method other than makeRecord.
            result.notImplemented();
        }
    }

    // This class has no serialized fields, so every value is skipped.
    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();

        while (in.hasNext()) {
            // The index is read only to move past the field name; the value after it is skipped
            // whatever the index is.
            int key = optimizedJsonReader.nextFieldIndex(in);
            do {
                boolean isNotNull = in.peek() != JsonToken.NULL;
            } while (false);
            in.skipValue();
        }
        in.endObject();
    }
}
