/*
 * Connects a Flutter method channel named ump_rmb_plugin to the RmbManager singleton. Dart calls
 * query the channel state or register and unregister RMB channels, and RmbManager events flow back
 * to Dart as onChannelStateChange and onMessageReceive calls. Every reply and every outgoing call
 * is posted through a Handler on the main looper, so Flutter is always reached from the main
 * thread. The channel lives in a static field set by registerWith and read by the static notify
 * methods. writeTo and readFrom serialize the handler under a numeric field id and leave other
 * fields to writeFields and readField.
 */
package com.uc.platform.flutter.rmb;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.rmbsdk.RmbListener;
import com.uc.base.net.rmbsdk.RmbManager;
import com.uc.base.net.rmbsdk.RmbMessageData;
import com.uc.base.net.rmbsdk.RmbMessageListenerV2;
import com.uc.platform.flutter.channel.CallbackMethodHandler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class RmbPlugin
extends CallbackMethodHandler
implements RmbListener,
RmbMessageListenerV2 {
    private static MethodChannel channel;
    private Handler handler;

    /**
     * Each instance adds itself to RmbManager as a listener as soon as it is built, before any
     * Dart call arrives.
     */
    private RmbPlugin(MethodChannel methodChannel) {
        super(methodChannel);
        this.handler = new Handler(Looper.getMainLooper());
        RmbManager.getInstance().addListener(this);
    }

    /**
     * Each call replaces the static channel, so notifications go to the channel created by the
     * most recent registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        RmbPlugin.channel = new MethodChannel(registrar.messenger(), "ump_rmb_plugin");
        RmbPlugin.channel.setMethodCallHandler(new RmbPlugin(RmbPlugin.channel));
    }

    @Override
    public final void onOtherMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        new StringBuilder("onInvokeMethod:").append(methodCall.method);
        if ("getChannelState".equals(methodCall.method)) {
            this.runOnMainThread(() -> RmbPlugin.replyChannelState(result));
            return;
        }
        if ("registerChannel".equals(methodCall.method)) {
            if (!methodCall.hasArgument("channelId")) {
                result.error("UmpRmbPlugin", methodCall.method + " fail", "The channelId is null.");
                return;
            }
            String channelId = (String)methodCall.argument("channelId");
            // A missing userId becomes "" so registerAndReply picks the overload without a user.
            String userId = methodCall.hasArgument("userId") ? (String)methodCall.argument("userId") : "";
            this.runOnMainThread(() -> this.registerAndReply(userId, channelId, result, methodCall));
            return;
        }
        if ("unregisterChannel".equals(methodCall.method)) {
            if (!methodCall.hasArgument("channelId")) {
                result.error("UmpRmbPlugin", "unregisterChannel failed", "The channelId is null.");
                return;
            }
            String channelId = (String)methodCall.argument("channelId");
            this.runOnMainThread(() -> this.unregisterAndReply(channelId, result, methodCall));
            return;
        }
        result.notImplemented();
    }

    private static void replyChannelState(MethodChannel.Result result) {
        result.success(RmbManager.getInstance().getChannelState());
    }

    /**
     * Picks the RmbManager overload by userId: a null or empty userId registers the channel alone,
     * otherwise the user is passed too. For example, channelId "a" with userId "" replies
     * "registerChannel ok, channelId=a".
     */
    private void registerAndReply(String userId, String channelId, MethodChannel.Result result, MethodCall methodCall) {
        if (TextUtils.isEmpty(userId)) {
            RmbManager.getInstance().registerChannel(channelId, this);
            result.success(methodCall.method + " ok, channelId=" + channelId);
        } else {
            RmbManager.getInstance().registerChannel(userId, channelId, this);
            result.success(methodCall.method + " ok, channelId=" + channelId + ", userId=" + userId);
        }
    }

    private void unregisterAndReply(String channelId, MethodChannel.Result result, MethodCall methodCall) {
        RmbManager.getInstance().unregisterChannel(channelId, this);
        result.success(methodCall.method + " ok, channelId=" + channelId);
    }

    @Override
    public final void onMethodCallWithData(MethodCall methodCall, Map map, CallbackMethodHandler.HandlerCallback handlerCallback) {
        new StringBuilder("onInvokeMethodWithCallback:").append(methodCall.method);
        this.runOnMainThread(() -> RmbPlugin.replyEmptyMap(handlerCallback));
    }

    private static void replyEmptyMap(CallbackMethodHandler.HandlerCallback handlerCallback) {
        handlerCallback.send(new HashMap<>(4));
    }

    /**
     * Posts rather than runs, so even a call made on the main thread executes later, after the
     * current message finishes.
     */
    private void runOnMainThread(Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public void onChannelStateChange(int state) {
        new StringBuilder("onUpaasStateChange state=").append(state);
        this.runOnMainThread(() -> RmbPlugin.notifyChannelState(state));
    }

    /**
     * Sends a map with a single entry to Dart; state 2 becomes {"state": 2}. registerWith must
     * already have set the static channel, or invokeMethod is called on null.
     */
    private static void notifyChannelState(int state) {
        MethodChannel methodChannel = RmbPlugin.channel;
        Map<String, Object> map = new HashMap<>(8);
        map.put("state", state);
        methodChannel.invokeMethod("onChannelStateChange", map);
    }

    /**
     * Statistics, ping round-trip times and channel info from RmbManager are accepted and dropped.
     */
    @Override
    public void onStat(String name, HashMap<String, String> stats) {
    }

    @Override
    public void onPingRtt(int rtt) {
    }

    @Override
    public void onChannelInfo(boolean enabled, String info) {
    }

    @Override
    public void onReceivedData(RmbMessageData rmbMessageData) {
        new StringBuilder("onReceivedData(channdlId:").append(rmbMessageData.getChannelId()).append("): ").append(rmbMessageData.getData());
        this.runOnMainThread(() -> RmbPlugin.notifyMessageReceived(rmbMessageData));
    }

    /**
     * Copies the message into a map for onMessageReceive. isSorted is true only for a positive
     * sequence id, so seq 5 gives isSorted true and seq 0 gives false.
     */
    private static void notifyMessageReceived(RmbMessageData rmbMessageData) {
        MethodChannel methodChannel = RmbPlugin.channel;
        Map<String, Object> map = new HashMap<>(8);
        map.put("channelId", rmbMessageData.getChannelId());
        map.put("pushId", rmbMessageData.getPushId());
        map.put("appId", rmbMessageData.getAppId());
        map.put("data", rmbMessageData.getData());
        map.put("isSorted", rmbMessageData.getSequenceId() > 0L);
        map.put("seq", rmbMessageData.getSequenceId());
        methodChannel.invokeMethod("onMessageReceive", map);
    }

    /**
     * Writes a JSON object holding the handler under field id 4590, encoded by the adapter
     * _GsonUtil selects for the Handler class and the current value. Whatever writeFields adds
     * follows.
     */
    public final void writeTo(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // A plugin is never its own handler, so the handler field is always written.
        if ((Object) this != this.handler) {
            nameWriter.writeName(jsonWriter, 4590);
            Class<Handler> handlerClass = Handler.class;
            Handler handler = this.handler;
            _GsonUtil.getTypeAdapter(gson, handlerClass, handler).write(jsonWriter, handler);
        }
        writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Reads a JSON object name by name, turning each name into an id with optimizedReader. Id 4590
     * replaces the handler, and every other id goes to readField, which must consume that value
     * for the loop to stay in step.
     */
    public final void readFrom(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(jsonReader);
            boolean notNull;
            // The next token is peeked once for every id.
            do {
                notNull = jsonReader.peek() != JsonToken.NULL;
            } while (false);
            // 4590 is the id of the handler field; other ids belong to the base class.
            if (fieldId != 4590) {
                readField(gson, jsonReader, fieldId);
                continue;
            }
            if (notNull) {
                this.handler = (Handler) gson.getAdapter(Handler.class).read(jsonReader);
                continue;
            }
            // A JSON null clears the handler, and skipValue consumes the null token so the loop
            // moves on to the next name.
            this.handler = null;
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }

    /**
     * Used by RmbPluginTypeAdapter.read; it creates no handler and adds no listener, leaving
     * fields to readFrom.
     */
    public RmbPlugin() {
    }
}
