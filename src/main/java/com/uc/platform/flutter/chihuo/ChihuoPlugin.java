/*
 * Routes calls on the "chihuo_biz" Flutter method channel to one bridge object held in a static
 * field, so every plugin instance shares whatever setBridge last stored. onAttachedToEngine
 * creates the channel and keeps the application context. onMethodCall matches the method name,
 * unpacks the arguments and replies either at once or later from a bridge callback. Clipboard
 * copying is the only call handled here without the bridge. writeFields and readFields turn the
 * channel and context fields into a JSON object keyed by numeric ids, and back.
 */
package com.uc.platform.flutter.chihuo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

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
import java.util.Map;

public class ChihuoPlugin implements FlutterPlugin, MethodCallHandler {
    private MethodChannel channel;
    /**
     * Static and set only through setBridge. Most branches of onMethodCall dereference it without
     * a check, so it has to be set before those methods are called.
     */
    private static ChihuoBridge bridge;
    private Context context;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        context = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "chihuo_biz");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull final Result result) {
        // Cast once up front; the branches that read args expect the call to carry a map.
        final Map args = (Map) call.arguments;
        if (call.method.equals("tryPost")) {
            bridge.tryPost(args);
        } else if (call.method.equals("sendClientEvent")) {
            bridge.sendClientEvent(args);
        } else if (call.method.equals("articleLike") || call.method.equals("showSharePanel")) {
            // 不处理，也不回复结果
        } else if (call.method.equals("colorOfGourmet")) {
            final String title = (String) call.argument("title");
            // When no bridge is set, this branch sends no reply at all. Otherwise it answers with
            // a one-entry map such as {color: <getColor result>}.
            if (bridge != null) {
                Map<String, String> returnDicts = new HashMap<>();
                returnDicts.put("color", bridge.getColor(title));
                result.success(returnDicts);
            }
        } else if (call.method.equals("getEmojiDatas")) {
            Map emojiDatas = bridge.getEmojiDatas();
            result.success(emojiDatas);
        } else if(call.method.equals("selectImage")) {
            // The reply goes out whenever the bridge invokes the callback, which may be after
            // onMethodCall has returned, so the Result is captured as final.
            bridge.selectImage(args, new ImageSelectCallback() {
                @Override
                public void onSelected(Map returnDicts) {
                    result.success(returnDicts);
                }
            });
        } else if(call.method.equals("uploadImage")) {
            bridge.uploadImage(args, new ImageUploadCallback() {
                @Override
                public void onUploaded(Map returnDicts) {
                    result.success(returnDicts);
                }
            });
        } else if(call.method.equals("editImage")) {
            bridge.editImage(args, new ImageEditCallback() {
                @Override
                public void onEdited(Map returnDicts) {
                    result.success(returnDicts);
                }
            });
        } else if (call.method.equals("setData")) {
            // Copies args.text to the system clipboard as plain text. The reply is null whether or
            // not a context was available to copy with.
            String text = (String) args.get("text");
            if (context != null) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text label?", text);
                clipboard.setPrimaryClip(clip);
            }
            result.success(null);
        } else if(call.method.equals("saveData")) {
            final String key = (String) call.argument("key");
            final String data = (String) call.argument("data");
            bridge.saveData(key, data);
        } else if(call.method.equals("getData")) {
            final String key = (String) call.argument("key");
            // Replies with whatever the bridge returns for the key, including null.
            result.success(bridge.getData(key));
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only unhooks the handler; the context and the static bridge stay set.
        channel.setMethodCallHandler(null);
    }

    public static void setBridge(ChihuoBridge Bridge) {
        bridge = Bridge;
    }

    /**
     * Writes the channel under id 2626 and the context under id 2047 into one JSON object, each
     * through an adapter obtained from gson.
     */
    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter writer)
            throws IOException {
        out.beginObject();
        if ((Object) this != this.channel) {
            writer.writeName(out, 2626);
            Class<MethodChannel> type = MethodChannel.class;
            MethodChannel channel = this.channel;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, channel).write(out, channel);
        }
        if ((Object) this != this.context) {
            writer.writeName(out, 2047);
            Class<Context> type = Context.class;
            Context context = this.context;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, context).write(out, context);
        }
        out.endObject();
    }

    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader reader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = reader.nextFieldIndex(in);
            // The loop runs once per field; each path ends with break.
            while (true) {
                int hasValue;
                // Null is checked before dispatch, so a known field given JSON null is set to null
                // and its null token is consumed by nextNull below.
                if (in.peek() != JsonToken.NULL) {
                    hasValue = 1;
                } else {
                    hasValue = 0;
                }
                // Example: for field id 2047 with an object value, the Context adapter reads it
                // into context. With a null value, context is set to null and control falls
                // through to nextNull.
                if (fieldId != 2047) {
                    if (fieldId != 2626) {
                        // Id 4212 is skipped like an unknown id.
                        in.skipValue();
                        break;
                    }
                    if (hasValue != 0) {
                        channel = (MethodChannel) gson.getAdapter(MethodChannel.class).read(in);
                        break;
                    }
                    channel = null;
                } else {
                    if (hasValue != 0) {
                        context = (Context) gson.getAdapter(Context.class).read(in);
                        break;
                    }
                    context = null;
                }
                in.nextNull();
                break;
            }
        }
        in.endObject();
    }
}
