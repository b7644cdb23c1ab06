/*
 * Bridges the native side and Flutter over two channels. On a MethodChannel, Flutter's "sendEvent"
 * calls are reposted to the native message bus as "broadcast_event_from_flutter". On an
 * EventChannel, native events reach Flutter: dispatchEvent pushes {key_event, key_data} maps into
 * a BufferedEventSink through the static sInstance, and the sink holds them until onListen
 * supplies Flutter's sink. onAttachedToEngine creates that sink, so dispatch and listen depend on
 * it having run. writeFields and readFields map the three instance fields to and from JSON through
 * Gson for BroadcastPluginTypeAdapter.
 */
package com.uc.flutter.broadcast;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.uc.platform.framework.base.NavigationImpl;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.HashMap;

/**
 * 提供Flutter - Native消息同步能力
 */

public class BroadcastPlugin implements EventChannel.StreamHandler, MethodChannel.MethodCallHandler, FlutterPlugin {

    /**
     * The shared instance, read by the static dispatch methods and registered as the EventChannel
     * stream handler.
     */
    private static BroadcastPlugin sInstance;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onAttachedToEngine and null before that. While it is null, dispatchEvent skips
     * events, and onListen dereferences it, so onListen requires attachment first.
     */
    private BufferedEventSink eventSink;
    private MethodChannel methodChannel;

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static BroadcastPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new BroadcastPlugin();
        }
        return sInstance;
    }

    /**
     * Attaching Flutter's sink and flushing at once delivers, in order, every event dispatched
     * before Flutter started listening.
     */
    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        this.eventSink.downstream = eventSink;
        this.eventSink.flushBuffer();
    }

    @Override
    public void onCancel(Object o) {

    }

    /**
     * Handles ordinary traffic (non-streams) from Flutter to native Android.
     *
     * @param methodCall A description of the desired method to invoke, plus any arguments for that
     *                   method.
     * @param result     A callback through which a response to the call will be sent back to Flutter.
     */
    @Override
    public void onMethodCall(final MethodCall methodCall, final MethodChannel.Result result) {
        // Only "sendEvent" does any work. "channelReady" and unknown methods fall through, and
        // result is not used.
        if (TextUtils.isEmpty(methodCall.method)) return;
        switch (methodCall.method) {
            case "sendEvent":
                if (methodCall.arguments != null) {
                    // A missing "key_event" leaves the name null. A missing "key_data" keeps the
                    // empty map, so the Bundle carries a map unless Flutter sent an explicit null.
                    String event = methodCall.hasArgument("key_event") ? methodCall.argument("key_event") : null;
                    HashMap<String, Object> data = new HashMap<>(2);
                    if (methodCall.hasArgument("key_data")) data = methodCall.argument("key_data");
                    Bundle bundle = new Bundle();
                    bundle.putString("key_event", event);
                    bundle.putSerializable("key_data", data);
                    // GlobalEventSyncController.onMessage relays this message to native listeners
                    // and the web container.
                    new NavigationImpl().post("broadcast_event_from_flutter", bundle);
                }
                break;
            case "channelReady":
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Each attachment gets a fresh sink, so events buffered under an earlier sink are not
        // carried over.
        eventSink = new BufferedEventSink();
        BinaryMessenger binaryMessenger = flutterPluginBinding.getBinaryMessenger();
        methodChannel = new MethodChannel(binaryMessenger, "uc.flutter.io/broadcast.native");
        methodChannel.setMethodCallHandler(this);
        // The stream handler is sInstance, not this, so onListen fills the sink held by sInstance.
        new EventChannel(binaryMessenger, "uc.flutter.io/broadcast").setStreamHandler(sInstance);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Only the method handler is cleared here; the event channel and the sink are left as they
        // are.
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
    }

    /**
     * Sends the map to Flutter under the fixed event name "sendEvent".
     */
    public static void sendEvent(final HashMap<String, Object> arguments) {
        dispatchEvent("sendEvent", arguments);
    }

    public static void dispatchEvent(final String event, final HashMap<String, Object> data) {
        new StringBuilder("sendEvent event:").append(event);
        // sInstance is read once into a local. With no instance or no sink yet, the event is
        // dropped rather than buffered.
        BroadcastPlugin instance = sInstance;
        if (instance != null && instance.eventSink != null) {
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("key_event", event);
            arguments.put("key_data", data);
            instance.eventSink.success(arguments);
        }
    }

    /**
     * Writes the plugin as a JSON object whose names come from optimizedJsonWriter by numeric
     * index. Each field is written through the Gson adapter for its declared type, and a field is
     * skipped only when it refers to this object itself. readFields expects the same indices: 2334
     * for eventSink, 1490 for methodChannel and 641 for mainHandler.
     */
    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.eventSink) {
            optimizedJsonWriter.writeName(jsonWriter, 2334);
            Class<BufferedEventSink> type = BufferedEventSink.class;
            BufferedEventSink eventSink = this.eventSink;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, eventSink).write(jsonWriter, eventSink);
        }
        if ((Object) this != this.methodChannel) {
            optimizedJsonWriter.writeName(jsonWriter, 1490);
            Class<MethodChannel> type = MethodChannel.class;
            MethodChannel methodChannel = this.methodChannel;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, methodChannel).write(jsonWriter, methodChannel);
        }
        if ((Object) this != this.mainHandler) {
            optimizedJsonWriter.writeName(jsonWriter, 641);
            Class<Handler> type = Handler.class;
            Handler mainHandler = this.mainHandler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, mainHandler).write(jsonWriter, mainHandler);
        }
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            while (true) {
                // A JSON null sets the matching field to null and is consumed by nextNull below. A
                // non-null value is read by Gson's adapter for the field's type. Index 1522 and
                // any unknown index are skipped whole.
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                if (fieldIndex == 641) {
                    if (notNull) {
                        mainHandler = (Handler) gson.getAdapter(Handler.class).read(jsonReader);
                        break;
                    }
                    mainHandler = null;
                } else if (fieldIndex == 1490) {
                    if (notNull) {
                        methodChannel = (MethodChannel) gson.getAdapter(MethodChannel.class).read(jsonReader);
                        break;
                    }
                    methodChannel = null;
                } else if (fieldIndex == 1522) {
                    jsonReader.skipValue();
                    break;
                } else if (fieldIndex == 2334) {
                    if (notNull) {
                        eventSink = (BufferedEventSink) gson.getAdapter(BufferedEventSink.class).read(jsonReader);
                        break;
                    }
                    eventSink = null;
                } else {
                    jsonReader.skipValue();
                    break;
                }
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }
}
