/*
 * Marked deprecated, this abstract MethodCallHandler routes calls the same way as
 * BaseFlutterPlugin but receives its channel through a constructor instead of engine attachment.
 * Callback calls also have their "data" argument extracted and passed to onMethodCallWithData. The
 * same numeric-id JSON scheme writes and reads the channel field.
 */
package com.uc.platform.flutter.channel;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

@Deprecated
public abstract class CallbackMethodHandler implements MethodChannel.MethodCallHandler {

    /**
     * Only the one-argument constructor or fromJson sets this; the no-argument constructor leaves
     * it null.
     */
    private MethodChannel channel;

    /**
     * Sends a late answer for one call as {"callbackId", "data"} through "onInvokeCallback" on the
     * handler's channel.
     */
    public static final class HandlerCallback {
        private MethodChannel channel;
        private int callbackId;

        private HandlerCallback(MethodChannel channel, int callbackId) {
            this.channel = channel;
            this.callbackId = callbackId;
        }
        public void send(Map data) {
            Map map = new TreeMap();
            map.put("callbackId", callbackId);
            map.put("data", data);
            channel.invokeMethod("onInvokeCallback", map);
        }
    }

    public CallbackMethodHandler(MethodChannel channel) {
        this.channel = channel;
    }

    public CallbackMethodHandler() {
    }

    /**
     * data is the call's "data" argument, or an empty TreeMap when that key is absent; later
     * answers must go through result, because the Result is answered with null right after this
     * returns.
     */
    public abstract void onMethodCallWithData(@NonNull MethodCall methodCall, Map data, @NonNull HandlerCallback result);

    /**
     * Must complete result itself, since onMethodCall does not reply on this path.
     */
    public abstract void onOtherMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result);

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (MethodCallUtils.hasCallbackId(methodCall)) {
            int callbackId = MethodCallUtils.getCallbackId(methodCall);
            // Example: arguments {"callbackId": 7} with no "data" key yield data = {} and a
            // callback that sends with id 7.
            Map data = MethodCallUtils.getData(methodCall);
            HandlerCallback cb = new HandlerCallback(this.channel, callbackId);

            onMethodCallWithData(methodCall, data, cb);

            // reply plugin call until here
            result.success(null);
        } else {
            onOtherMethodCall(methodCall, result);
        }
    }

    // Optimized Gson serialization; 2626 is the field id of channel
    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // Writes a one-key object that fromJson reads back.
        jsonWriter.beginObject();
        writeFields(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        if ((Object) this != this.channel) {
            // Field id 2626 is written as a number, followed by the channel value through the
            // adapter Gson provides for MethodChannel.
            optimizedJsonWriter.writeName(jsonWriter, 2626);
            MethodChannel nullSafeObject = this.channel;

            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MethodChannel.class, nullSafeObject).write(jsonWriter, nullSafeObject);
        }
    }

    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            // Each key becomes a field id; ids that readField does not recognise are skipped
            // there.
            readField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }

        jsonReader.endObject();
    }

    public final void readField(Gson gson, JsonReader jsonReader, int fieldId) throws IOException {
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;
        switch (fieldId) {
            case 2626:
                if (isNotNull) {
                    this.channel = (MethodChannel) gson.getAdapter(MethodChannel.class).read(jsonReader);
                    break;
                } else {
                    // A JSON null clears the channel, and nextNull consumes the token so the loop
                    // can continue.
                    this.channel = null;
                    jsonReader.nextNull();
                    break;
                }
            default:
                jsonReader.skipValue();
        }
    }
 }
