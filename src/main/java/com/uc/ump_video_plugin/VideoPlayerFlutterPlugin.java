/*
 * Connects the UMP video player to Flutter. When the plugin is attached to an engine it builds a
 * VideoPlayerPlugin from the engine's messenger, texture registry and assets, routes the
 * "flutter.io/umpVideoPlayer" channel to it, and later hands it the activity once one is attached.
 * The plugin itself answers only the version query. writeTo and readFrom serialise the player
 * field with Gson, using a fixed numeric field key in place of a name.
 */
package com.uc.ump_video_plugin;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;

/**
 * Flutter plugin entry that creates the player and binds the method channel.
 */
public class VideoPlayerFlutterPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Set in onAttachedToEngine and never cleared by the detach callbacks; readFrom can replace it
     * or set it to null.
     */
    VideoPlayerPlugin player;


    /**
     * Calls on the channel opened in onAttachedToEngine go to player, not here. This method
     * answers only "getPlatformVersion".
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else {
            // Any other method name gets notImplemented, so the Dart call fails with
            // MissingPluginException instead of waiting for a reply.
            result.notImplemented();
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The player must exist before onAttachedToActivity, which dereferences it. Flutter
        // attaches the engine before the activity.
        player = new VideoPlayerPlugin(flutterPluginBinding.getBinaryMessenger(),flutterPluginBinding.getTextureRegistry(),flutterPluginBinding.getFlutterAssets());
        // This channel name must match the one used on the Dart side.
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter.io/umpVideoPlayer");
        channel.setMethodCallHandler(player);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {

        // The activity is assigned only when non-null. The detach and config-change callbacks
        // leave player.mActivity unchanged.
        if (binding.getActivity() != null) {
            player.mActivity = binding.getActivity();
        }

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {

    }

    /**
     * Only player is serialised, under key 3808, which readFrom must match.
     */
    public final void writeTo(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        out.beginObject();
        // The field is written whenever player is a different object from this, including when
        // player is null.
        if ((Object) this != this.player) {
            optimizedJsonWriter.writeName(out, 3808);
            Class<VideoPlayerPlugin> playerClass = VideoPlayerPlugin.class;
            VideoPlayerPlugin currentPlayer = this.player;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, playerClass, currentPlayer).write(out, currentPlayer);
        }

        // An object is always written; it is empty when the player branch is skipped.
        out.endObject();
    }

    /**
     * Unknown keys are skipped. A JSON null clears player.
     */
    public final void readFrom(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();

        while (in.hasNext()) {
            // Each name is mapped to an int index, so only index 3808 selects player and every
            // other member falls through to skipValue.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(in);
            // Peeked before reading so that a JSON null is consumed with nextNull rather than
            // passed to the adapter.
            boolean readNotNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 3808:
                    if (readNotNull) {
                        this.player = (VideoPlayerPlugin) gson.getAdapter(VideoPlayerPlugin.class).read(in);
                    } else {
                        this.player = null;
                        in.nextNull();
                    }
                    break;
                default:
                    in.skipValue();
            }
        }

        // The loop has consumed every member by this point, so the reader is at the end of the
        // object.
        in.endObject();
    }
}
