/*
 * Handles Flutter method-channel calls for a video plugin on Android: onMethodCall runs calls that
 * affect the whole app (pool setup, system volume, brightness, orientation, preloading, status and
 * navigation bars, native player setup) directly, and routes every other call by its textureId to
 * a UcVideoPlayer held in the players map. "create" binds a Flutter surface texture to a pooled
 * player, opens two event channels named after that texture id, and replies with the id, which
 * later per-player calls must send back. The players map, the lazily built StatusBarHelper and
 * mActivity persist between calls. writeFields and readFields save and restore these fields as one
 * JSON object through Gson adapters.
 */
package com.uc.ump_video_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.Initializer;
import com.uc.apollo.Settings;
import com.uc.apollo.media.base.Statistic;
import com.uc.apollo.preload.PreLoader;
import com.uc.apollo.preload.PreloadListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoPlayerPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Resolves Flutter asset names to paths inside the APK assets for the "create" call.
     */
    private FlutterPlugin.FlutterAssets flutterAssets;
    /**
     * Package-visible and never assigned in this class except by readFields; calls that use it
     * directly (setApolloPath, preload, setBrightness and others) need it set beforehand.
     */
    Activity mActivity;
    /**
     * Built on first use by getStatusBarHelper and then reused for every later call.
     */
    private StatusBarHelper statusBarHelper;
    private Handler mHandler;
    /**
     * Live players keyed by their Flutter texture id, which is the same id the Dart side sends
     * back as "textureId".
     */
    private LongSparseArray<UcVideoPlayer> players;
    private BinaryMessenger          binaryMessenger;
    private TextureRegistry           textureRegistry;

    public VideoPlayerPlugin(BinaryMessenger binaryMessenger, TextureRegistry textureRegistry,FlutterPlugin.FlutterAssets flutterAssets) {
        // The map and the main-thread Handler are created here, while the Flutter services come
        // from the caller.
        this.players = new LongSparseArray<>();
        this.mHandler = new Handler(Looper.getMainLooper());
        this.binaryMessenger = binaryMessenger;
        this.textureRegistry = textureRegistry;
        this.flutterAssets=flutterAssets;
    }


    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        TextureRegistry textures = textureRegistry;
        Activity activity = mActivity;

        // textureRegistry is the only dependency checked up front; the no-argument constructor
        // leaves it null, so every call then gets this error reply until readFields fills the
        // field in.
        if (textures == null) {
            result.error("no_activity", "video_player plugin requires a foreground activity", null);
            return;
        }

        switch (call.method) {
            // Resets plugin state: existing players are disposed and dropped, so texture ids from
            // earlier "create" calls stop resolving in the per-player branch.
            case "init":

                // 1. 清理所有已有的播放器
                for (int i = 0; i < players.size(); i++) {
                    UcVideoPlayer player = players.valueAt(i);
                    player.dispose();
                }
                players.clear();
                // 2. 初始化播放器回收池
                VideoPlayerPool pool = VideoPlayerPool.getInstance();
                // The pool is filled at most once, since mInited stays true afterwards; with reuse
                // disabled no players are created ahead of time.
                if (pool.reuseEnabled && !pool.mInited) {
                    // Pre-creates maxPlayers instances, for example three players when maxPlayers
                    // is 3.
                    for (int i = 0; i < pool.maxPlayers; i++) {
                        pool.players.add(new UcVideoPlayer(mActivity));
                    }
                    pool.mInited = true;
                }
                break;

            case "create": {

                long handle = -1;
                String dataSource = call.argument("uri");
                Map<String, String> headers = call.argument("headers");
                Map<String, String> pluginOptions = call.argument("option");

                String asset = call.argument("asset");
                // An asset argument takes priority over "uri"; the uri is then replaced by an
                // android_asset file URL built from the resolved path.
                if (asset != null) {
                    String assetPath;
                    String package_ = call.argument("package");
                    // A package name selects the asset lookup for an asset bundled by another
                    // Flutter package.
                    if (package_ != null) {
                        assetPath =flutterAssets.getAssetFilePathByName(asset, package_);
                    } else {
                        assetPath =flutterAssets.getAssetFilePathByName(asset);
                    }
                    dataSource = "file:///android_asset/" + assetPath;

                } else if (TextUtils.isEmpty(dataSource) || dataSource.length() == 0) {
                    // With neither asset nor uri the call ends here with an error reply.
                    result.error("invalid_argument", "create requires an asset or a uri", null);
                    break;
                }

                // The texture id produced here names both event channels, keys the players map and
                // is the value returned to Dart.
                final TextureRegistry.SurfaceTextureEntry surfaceTextureEntry = textures.createSurfaceTexture();

                // The channel name is the fixed prefix with the id appended directly, so texture 7
                // listens on "flutter.io/videoPlayer/videoEvents7".
                EventChannel eventChannel = new EventChannel(binaryMessenger,
                        "flutter.io/videoPlayer/videoEvents" + surfaceTextureEntry.id());
                EventChannel statChannel = new EventChannel(binaryMessenger,
                        "flutter.io/videoPlayer/extendEvents" + surfaceTextureEntry.id());

                // 取一个可用的播放器实例
                final UcVideoPlayer player = VideoPlayerPool.getInstance().obtainPlayer(mActivity, eventChannel, surfaceTextureEntry, dataSource, result, headers, statChannel, pluginOptions);
                // Registering under the texture id is what lets later calls such as play or seekTo
                // find this player.
                players.put(surfaceTextureEntry.id(), player);
                player.eventChannel = eventChannel;
                player.textureEntry = surfaceTextureEntry;
                player.statChannel = statChannel;

                player.mUrl = dataSource;

                // Options are applied before the URI is set and before start.
                player.player.setOptions(pluginOptions);
                new StringBuilder("dev headers: --").append(headers != null ? headers.toString() : "no headers");
                // A missing headers map becomes an empty map, so setVideoURI always receives a
                // non-null map.
                if (headers == null) {
                    headers = new HashMap<>();
                }
                // The URI is set only when the inner native player object exists; otherwise the
                // player keeps just mUrl.
                if (player.player.player != null) {
                    player.player.player.setVideoURI(dataSource, headers);
                }
                // Fresh sink objects are made for each create; the stream handlers below only swap
                // their delegate, so the player keeps the same sink object while Dart listeners
                // come and go.
                player.eventSink = new EventBuffer();
                player.statSink = new EventBuffer();

                eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object o, EventChannel.EventSink eventSink) {
                        // onListen attaches the Dart-side sink, and onCancel detaches it by
                        // passing null.
                        player.eventSink.setDelegate(eventSink);
                    }

                    @Override
                    public void onCancel(Object o) {
                        player.eventSink.setDelegate(null);
                    }
                });
                player.statChannel.setStreamHandler(new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object o, EventChannel.EventSink eventSink) {
                        player.statSink.setDelegate(eventSink);
                    }

                    @Override
                    public void onCancel(Object o) {
                        player.statSink.setDelegate(null);
                    }
                });
                // The Surface wraps the texture's SurfaceTexture and is handed to the inner
                // player, so decoded frames land in the Flutter texture.
                player.surface = new Surface(player.textureEntry.surfaceTexture());
                player.player.surface = player.surface;

                handle = player.textureEntry.id();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("textureId", handle);
                // The reply with the texture id goes out before playback starts, so Dart gets its
                // id even if start raises events right away.
                result.success(map);
                //播放视频
                player.player.start();
                // Keeps the screen awake while a video exists; releaseExtendChannel turns this off
                // again once the map is empty.
                StatusBarHelper statusBarHelper = getStatusBarHelper(activity);
                statusBarHelper.setKeepScreenOn(true);
                break;
            }


            case "setSystemVolume":
                // The Dart side sends a fraction of the maximum volume; for example 0.5 with
                // mMaxVolume 15 gives 7.5, which the int cast truncates to 7.
                double volume = (double) call.argument("percent");
                SystemController systemController = SystemController.getInstance(mActivity);
                try {
                    AudioManager mAudioManager = systemController.audioManager;
                    if (mAudioManager != null) {
                        // Flags 0 changes the music stream level without showing the system volume
                        // UI.
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (volume * systemController.mMaxVolume), 0);
                    }
                } catch (Exception e) {
                    // Failures are only printed, and the call still replies with an empty string.
                    e.printStackTrace();
                }
                result.success("");
                break;
            case "setBrightness":
                // The fraction is scaled to the 0 to 255 brightness range, so 0.4 becomes 102
                // after truncation.
                double percent = (double) call.argument("percent");
                SystemController controller = SystemController.getInstance(mActivity);
                SystemController.setBrightness(((Activity) controller.mContext).getWindow(), (int) (percent * 255));
                result.success("");
                break;
            case "getCurrentVolumePercent":
                SystemController mGetCurrentVolumePercentSystemController = SystemController.getInstance(mActivity);
                result.success(mGetCurrentVolumePercentSystemController.getVolumeRatio());
                break;
            case "getWinCurrentBrightness":
                SystemController brightnessController = SystemController.getInstance(mActivity);
                // Reads the window's own brightness override, a value from 0 to 1.
                double curBrightness = ((Activity)brightnessController.mContext).getWindow()
                        .getAttributes().screenBrightness;
                // A negative value means the window sets no override and follows the system
                // setting, so the helper is asked for that value instead.
                if (curBrightness < 0.0f) {
                    curBrightness =  (double) SystemController.getBrightness((Activity) brightnessController.mContext);
                }
                result.success(curBrightness);
                break;
            case "setOrientationPortrait":
                boolean need_response2 = false;
                // A portrait request is made only while the screen is landscape; the reply is true
                // when a request was made and false otherwise, including when mActivity is null.
                if (mActivity != null && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The USER_ portrait and landscape constants exist only from API 18, so older
                    // systems fall back to the sensor-based variants.
                    if (android.os.Build.VERSION.SDK_INT >= 18) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                    } else {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                    need_response2 = true;
                }
                result.success(need_response2);
                break;
            case "setOrientationLandscape":
                boolean need_response3 = false;
                // The same pattern for landscape: a request is made only from portrait, and the
                // boolean reply tells whether a change was requested.
                if (mActivity != null && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (android.os.Build.VERSION.SDK_INT >= 18) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    } else {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    need_response3 = true;
                }
                result.success(need_response3);
                break;
            case "preload":

                // The player settings get the application context before any preload is queued.
                Settings.setContext(mActivity.getApplicationContext());

                String videoUri = (String) call.argument("videoUri");
                String key = (String) call.argument("key");
                @SuppressWarnings("unchecked")
                Map<String, String> header = (Map<String, String>) call.argument("header");

                // The preload is registered under the Dart-provided key, and removePreload later
                // uses that same key to cancel it; the listener keeps no state.
                PreLoader.add(key, videoUri, header, new PreloadListener() {
                    @Override
                    public void onInfo(String videoId, int arg1, int arg2) {
                        new StringBuilder("videoId: ").append(videoId);
                    }
                });
                result.success("");
                break;
            case "removePreload":
                String preloadKey = (String) call.argument("key");
                PreLoader.remove(preloadKey);
                result.success("");
                break;
            case "setSystemBar":
                boolean show_sys = (boolean) call.argument("show");
                // Showing clears the fullscreen window flag and forces non-fullscreen; the work
                // runs only when the helper reports the status bar as hidden.
                if (show_sys) {
                    StatusBarHelper statusBarHelperShow = getStatusBarHelper(mActivity);
                    if (!statusBarHelperShow.isSysStatusBarShowing()) {
                        Window window = statusBarHelperShow.mActivity.getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        //显示状态栏
                        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        if (attributes != null) {
                            // A window drawn with FLAG_LAYOUT_NO_LIMITS would still lay out under
                            // the status bar, so that flag is also cleared through the helper.
                            boolean layoutNoLimits = (attributes.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
                            if (layoutNoLimits) {
                                statusBarHelperShow.clearLayoutNoLimitsFlag(false);
                            }
                        }
                    }

                    //显示状态栏
                    StatusBarHelper statusBarHelperShowMiui = getStatusBarHelper(mActivity);
                    // Separately, the navigation bar is shown by clearing both hide-navigation
                    // bits on the decor view, when the helper reports system UI visibility as
                    // supported.
                    if (StatusBarHelper.systemUiVisibilitySupported) {
                        Window window = statusBarHelperShowMiui.mActivity.getWindow();
                        if (window != null) {
                            View decorView = window.getDecorView();
                            int vis = decorView.getSystemUiVisibility();
                            vis &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                            vis &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            try {
                                // The visibility is set through the helper's reflective call, and
                                // any exception is dropped, so the method still replies with
                                // success.
                                StatusBarHelper.invokeMethod(decorView, "setSystemUiVisibility", new Class[]{Integer.TYPE}, new Object[]{vis});
                            } catch (Exception e) {
                                // ignored
                            }
                        }
                    }
                } else {
                    StatusBarHelper statusBarHelperHide = getStatusBarHelper(mActivity);
                    // Hiding swaps the two flags in reverse, and only while the status bar is
                    // showing.
                    if (statusBarHelperHide.isSysStatusBarShowing()) {
                        Window window = statusBarHelperHide.mActivity.getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        //隐藏状态栏
                        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }

                    //隐藏状态栏
                    StatusBarHelper statusBarHelperHideMiui = getStatusBarHelper(mActivity);
                    if (StatusBarHelper.systemUiVisibilitySupported) {
                        Window window = statusBarHelperHideMiui.mActivity.getWindow();
                        if (window != null) {
                            View decorView = window.getDecorView();
                            int vis = decorView.getSystemUiVisibility();
                            // Sets both hide-navigation bits plus IMMERSIVE, so the navigation bar
                            // stays hidden while the user interacts until they swipe from the
                            // edge.
                            vis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                            vis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            vis |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                            try {
                                StatusBarHelper.invokeMethod(decorView, "setSystemUiVisibility", new Class[]{Integer.TYPE}, new Object[]{vis});
                            } catch (Exception e) {
                                // ignored
                            }
                        }
                    }
                }
                result.success("");
                break;
            case "getVersion":
                String apolloSoPath = Settings.getApolloSoPath();
                if (Settings.getApolloSoVersion() != null) {
                    Settings.getApolloSoVersion();
                }
                // A missing native library version is sent as the text "null", not as a null
                // value.
                result.success(Settings.getApolloSoVersion() != null ? Settings.getApolloSoVersion() : "null");
                break;
            case "setApolloPath":
                Context context = mActivity;
                // The app's native library directory is used as the library path and must be
                // stored in Settings before Initializer.init runs.
                String libFilePath = context.getApplicationInfo().nativeLibraryDir;
                Settings.setApolloSoPath(libFilePath);
                Initializer.init(context, false);
                new StringBuilder("ApolloConfig init: ").append(libFilePath);

                result.success("");
                break;
            // Both capability queries always answer false.
            case "videoCutOut":
                result.success(Boolean.FALSE);
                break;
            case "supportFFmpeg":
                result.success(Boolean.FALSE);
                break;
            default:
                // Any other method without a textureId gets a null success reply rather than
                // notImplemented.
                if (call.argument("textureId") == null) {
                    result.success(null);
                    return;
                }
                // Going through Number accepts the id whether the channel decoded it as Integer or
                // Long.
                long textureId = ((Number) call.argument("textureId")).longValue();
                UcVideoPlayer player = players.get(textureId);
                // An id not in the map, for example after "init" cleared it, also gets a null
                // reply and no error.
                if (player == null) {
                    result.success(null);
                    return;
                }
                Activity currentActivity = mActivity;
                switch (call.method) {
                    case "setLooping":
                        boolean isLooping = call.argument("looping");
                        player.player.setLooping(isLooping);
                        result.success(null);
                        break;
                    case "setVolume":
                        double playerVolume = (double) call.argument("volume");
                        result.success(null);
                        break;
                    case "play":
                        player.player.start();
                        result.success(null);
                        break;
                    case "pause":
                        if (player.player.player != null) {
                            player.player.player.pause();
                        }
                        result.success(null);
                        break;
                    case "seekTo":
                        // Accepts any numeric type from the channel and narrows it to int before
                        // seeking.
                        int location = ((Number) call.argument("location")).intValue();
                        player.player.seekTo(location);
                        result.success(null);
                        break;
                    case "position":
                        // Reports 0 when no inner native player exists.
                        result.success((long) (player.player.player != null ? player.player.player.getCurrentPosition() : 0));
                        break;
                    case "dispose":
                        // Dispose leaves the entry in players; the player stays reachable by its
                        // id until releaseExtendChannel removes it.
                        player.dispose();
                        result.success(null);
                        break;
                    // Same orientation logic as the top-level cases, reached when the call also
                    // carries a known textureId.
                    case "setOrientationPortrait":
                        boolean need_response4 = false;
                        if (currentActivity != null && currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (android.os.Build.VERSION.SDK_INT >= 18) {
                                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                            } else {
                                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            }
                            need_response4 = true;
                        }
                        result.success(need_response4);
                        break;
                    case "setOrientationLandscape":
                        boolean need_response5 = false;
                        if (currentActivity != null && currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            if (android.os.Build.VERSION.SDK_INT >= 18) {
                                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                            } else {
                                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            }
                            need_response5 = true;
                        }
                        result.success(need_response5);
                        break;
                    case "setMute":
                        boolean isMute = call.argument("mute");
                        player.player.setMuted(isMute);
                        result.success(null);
                        break;
                    // Detaches the statistics stream handler and the statistics outputter, then
                    // drops the player from the map.
                    case "releaseExtendChannel":
                        if (player.statChannel != null) {
                            player.statChannel.setStreamHandler(null);
                        }
                        if (player.player != null) {
                            Statistic.removeOutputter(player.player.listener);
                        }
                        players.remove(textureId);

                        result.success(null);

                        // Once no players remain, keep-screen-on is turned off, mirroring the
                        // request made in "create".
                        if (players.size() <= 0) {
                            StatusBarHelper statusBarHelper = getStatusBarHelper(currentActivity);
                            statusBarHelper.setKeepScreenOn(false);
                        }
                        break;
                    case "setOption":
                        String key3 = (String) call.argument("key");
                        String value = (String) call.argument("value");
                        // The option is applied only when both key and value are present, yet the
                        // call replies with success either way.
                        if (key3 != null && value != null) {
                            player.player.setOption(key3, value);
                        }
                        result.success(null);

                        break;
                    default:
                        // notImplemented is sent only for unknown methods whose textureId maps to
                        // a live player.
                        result.notImplemented();
                        break;
                }
                break;
        }
    }

    /**
     * The helper is built once from the first activity passed in; later calls return that same
     * helper even when given a different activity.
     */
    private StatusBarHelper getStatusBarHelper(Activity activity) {
        if (this.statusBarHelper == null) {
            this.statusBarHelper = new StatusBarHelper(activity);
        }
        return this.statusBarHelper;
    }
    
        /**
         * Writes the plugin's seven fields as one JSON object, each under a numeric name id that
         * nameWriter turns into a field name, with the value written by a Gson adapter chosen for
         * the field's type and current value; a field is written only when it does not refer to
         * the plugin itself.
         */
        public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
            writer.beginObject();
            if ((Object) this != this.statusBarHelper) {
                nameWriter.writeName(writer, 3042);
                StatusBarHelper statusBarHelper = this.statusBarHelper;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, StatusBarHelper.class, statusBarHelper).write(writer, statusBarHelper);
            }

            if ((Object) this != this.mHandler) {
                nameWriter.writeName(writer, 2103);
                Handler mHandler = this.mHandler;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, mHandler).write(writer, mHandler);
            }

            if ((Object) this != this.players) {
                nameWriter.writeName(writer, 2102);
                // The type token carries the full generic type LongSparseArray<UcVideoPlayer>,
                // which a plain class literal cannot express because of type erasure.
                PlayerSparseArrayTypeToken playersType = new PlayerSparseArrayTypeToken();
                LongSparseArray<UcVideoPlayer> players = this.players;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, playersType, players).write(writer, players);
            }

            if ((Object) this != this.binaryMessenger) {
                nameWriter.writeName(writer, 3538);
                BinaryMessenger binaryMessenger = this.binaryMessenger;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, BinaryMessenger.class, binaryMessenger).write(writer, binaryMessenger);
            }

            if ((Object) this != this.mActivity) {
                nameWriter.writeName(writer, 3809);
                Activity mActivity = this.mActivity;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Activity.class, mActivity).write(writer, mActivity);
            }

            if ((Object) this != this.textureRegistry) {
                nameWriter.writeName(writer, 2852);
                TextureRegistry textureRegistry = this.textureRegistry;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextureRegistry.class, textureRegistry).write(writer, textureRegistry);
            }

            if ((Object) this != this.flutterAssets) {
                nameWriter.writeName(writer, 3318);
                FlutterPlugin.FlutterAssets flutterAssets = this.flutterAssets;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FlutterPlugin.FlutterAssets.class, flutterAssets).write(writer, flutterAssets);
            }

            writer.endObject();
        }

        /**
         * Reads the object field by field: nameReader maps each JSON name to the same numeric ids
         * writeFields uses, and the switch sets the matching field.
         */
        public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldOrdinal = nameReader.nextFieldIndex(reader);
                // The null check runs before the switch, so every field case can tell a JSON null
                // from a real value.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch ( fieldOrdinal ) {
                    case 2102 /* players */: {
                        if ( true == hasValue ) {
                            // A non-null value is read by the adapter, which consumes it, and
                            // continue skips the nextNull below.
                            this.players = gson.getAdapter(new PlayerSparseArrayTypeToken()).read(reader);
                            continue;
                        }
                        // For a JSON null the field is set to null and break falls through to
                        // nextNull, which consumes the null token so the reader moves on to the
                        // next name.
                        this.players = null;
                        break;
                    }

                    case 2103 /* mHandler */: {
                        if ( true == hasValue ) {
                            this.mHandler = gson.getAdapter(Handler.class).read(reader);
                            continue;
                        }
                        this.mHandler = null;
                        break;
                    }

                    case 2852 /* textureRegistry */: {
                        if ( true == hasValue ) {
                            this.textureRegistry = gson.getAdapter(TextureRegistry.class).read(reader);
                            continue;
                        }
                        this.textureRegistry = null;
                        break;
                    }

                    case 3042 /* statusBarHelper */: {
                        if ( true == hasValue ) {
                            this.statusBarHelper = gson.getAdapter(StatusBarHelper.class).read(reader);
                            continue;
                        }
                        this.statusBarHelper = null;
                        break;
                    }

                    case 3318 /* flutterAssets */: {
                        if ( true == hasValue ) {
                            this.flutterAssets = gson.getAdapter(FlutterPlugin.FlutterAssets.class).read(reader);
                            continue;
                        }
                        this.flutterAssets = null;
                        break;
                    }

                    case 3538 /* binaryMessenger */: {
                        if ( true == hasValue ) {
                            this.binaryMessenger = gson.getAdapter(BinaryMessenger.class).read(reader);
                            continue;
                        }
                        this.binaryMessenger = null;
                        break;
                    }

                    case 3809 /* mActivity */: {
                        if ( true == hasValue ) {
                            this.mActivity = gson.getAdapter(Activity.class).read(reader);
                            continue;
                        }
                        this.mActivity = null;
                        break;
                    }

                    default:
                        // Skip unknown fields.
                        reader.skipValue();
                        continue;
                }

                // Consume the JSON null of a field that was set to null.
                reader.nextNull();
            }

            reader.endObject();
        }

    /**
     * Leaves every field null, including players and textureRegistry, so the object relies on
     * readFields to fill it before onMethodCall can do more than reply with the no_activity error.
     */
    public VideoPlayerPlugin() {}
}
