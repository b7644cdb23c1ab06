/*
 * Provides a base Flutter method-channel handler that sends each incoming call down one of two
 * paths: a direct reply, or a deferred callback. Attaching, through onAttachedToEngine or the
 * static setup, creates a MethodChannel named by the subclass's getChannelName and registers this
 * object as its handler; detaching unregisters it. Calls that carry a "callbackId" argument get an
 * immediate null reply plus a PluginCallback that can push results back later through
 * "onInvokeCallback". All other calls go to onOtherMethodCall, which owns the Result. The JSON
 * methods write and read the channel field, keyed by a numeric field id, with writeFields and
 * readField as the shared halves.
 */
package com.uc.platform.flutter.channel;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Null until onAttachedToEngine or setup runs; onDetachedFromEngine dereferences it, so
     * attaching must come first.
     */
    protected MethodChannel channel;

    /**
     * Holds the channel and callbackId of one deferred call so the plugin can answer after
     * onMethodCall has already replied with null.
     */
    public static final class PluginCallback {
        private MethodChannel channel;
        private int callbackId;

        private PluginCallback(MethodChannel channel, int callbackId) {
            this.channel = channel;
            this.callbackId = callbackId;
        }
        /**
         * Wraps data as {"callbackId": id, "data": data} and invokes "onInvokeCallback"; the id
         * lets the receiver match the message to its originating call, and the TreeMap keeps the
         * two keys in sorted order.
         */
        public void send(Map data) {
            Map map = new TreeMap();
            map.put("callbackId", callbackId);
            map.put("data", data);
            channel.invokeMethod("onInvokeCallback", map);
        }
    }

    /**
     * Read once when the channel is created, so changing the returned name later has no effect on
     * an attached plugin.
     */
    public abstract String getChannelName();

    /**
     * Handles calls without a callbackId; the implementation must complete result itself with
     * success, error or notImplemented.
     */
    public abstract void onOtherMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result);

    /**
     * Handles calls with a callbackId; answers go through result.send, possibly asynchronously,
     * because the MethodChannel.Result is completed with null as soon as this returns.
     */
    public abstract void onCallWithCallback(@NonNull MethodCall methodCall, @NonNull PluginCallback result);


    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), getChannelName());
        this.channel.setMethodCallHandler(this);
    }

    // Equivalent to onAttachedToEngine, for registration through the old Registrar API.
    @SuppressWarnings("deprecation")
    public static void setup(PluginRegistry.Registrar registrar, BaseFlutterPlugin plugin) {
        plugin.channel = new MethodChannel(registrar.messenger(), plugin.getChannelName());
        plugin.channel.setMethodCallHandler(plugin);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // A call takes the deferred path whenever the "callbackId" key is present, whatever its
        // value.
        if (MethodCallUtils.hasCallbackId(methodCall)) {
            int callbackId = MethodCallUtils.getCallbackId(methodCall);
            MethodCallUtils.getData(methodCall);
            PluginCallback cb = new PluginCallback(this.channel, callbackId);

            // Runs before the null reply on the same thread, so an exception thrown here prevents
            // result.success from being reached.
            onCallWithCallback(methodCall, cb);

            // reply plugin call until here
            result.success(null);
        } else {
            onOtherMethodCall(methodCall, result);
        }
    }


    public BaseFlutterPlugin() {
    }

    // Optimized Gson serialization; 2626 is the field id of channel
    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // Emits the channel as a one-key object, the same shape readJson consumes.
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        if ((Object) this != this.channel) { // 2626
            // The field name is written as the numeric id through optimizedJsonWriter rather than
            // as a property string.
            optimizedJsonWriter.writeName(jsonWriter, 2626);
            MethodChannel nullSafeObject = this.channel;

            // Looks up an adapter from the declared MethodChannel type and the current value, then
            // writes the value with it, including when the value is null.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MethodChannel.class, nullSafeObject).write(jsonWriter, nullSafeObject);
        }
    }

    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();

        // Each key is turned into a field id by optimizedJsonReader and dispatched to readField
        // until the closing brace.
        while (jsonReader.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(jsonReader);

            readField(gson, jsonReader, fieldId);
        }

        jsonReader.endObject();
    }

    public final void readField(Gson gson, JsonReader jsonReader, int fieldId) throws IOException {
        // Peeked before the switch so that a JSON null can be consumed with nextNull instead of
        // being handed to the adapter.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;
        switch (fieldId) {
            case 2626:
                if (isNotNull) {
                    this.channel = (MethodChannel) gson.getAdapter(MethodChannel.class).read(jsonReader);
                    break;
                } else {
                    // nextNull must consume the null token; otherwise the next hasNext or
                    // nextFieldIndex would see it.
                    this.channel = null;
                    jsonReader.nextNull();

                    break;
                }
            default:
                // Unknown ids have their whole value skipped, so extra keys in the input do not
                // break reading.
                jsonReader.skipValue();

        }
    }
}
