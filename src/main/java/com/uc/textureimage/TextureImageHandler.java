/*
 * Binds one Flutter texture to one image source. The constructor takes the texture id from the
 * registry entry and opens a per-texture event channel. setDataSource stores the source fields and
 * calls loadImage, which picks the cache, file, URL or asset path and routes it through the
 * ImageLoaderDelegate singleton with the shared bitmapCallback. When a bitmap arrives,
 * BitmapCallback.deliver has imageLoader draw it into the texture and then posts an ImageEventTask
 * on the main thread, which sends "initialized" or "repainted". dispose sets the disposed flag,
 * detaches the channel and releases the loader's key. writeFields and readFields map the fields to
 * JSON under numeric name indices.
 */
package com.uc.textureimage;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.uc.album.thumb.ImageLoaderApi;
import com.uc.album.thumb.ThumbnailJson;
import com.uc.j.state.AlbumSettings;
import com.uc.textureimage.loader.ImageLoader;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.util.Map;

public class TextureImageHandler {

    /**
     * Holds -1 until the constructor assigns the entry's long id, narrowed to int.
     */
    public int textureId;

    /**
     * Start at 0; setDataSource overwrites them only with positive values, so an earlier size
     * survives a later call that omits it.
     */
    int targetWidth;
    int targetHeight;
    String assetPath;
    /**
     * The scheme prefix of this string selects the loader in loadImage.
     */
    String mUrl;
    int mOrientation;
    Map<String, String> mHeaders;
    EventStreamHolder eventHandler;
    /**
     * -1 means no cached resource; any other value sends loadImage to loadFromCache, whatever the
     * URL scheme.
     */
    int mId;
    int decodeMode;
    /**
     * False until the first size event has been sent, which lets ImageEventTask tell "initialized"
     * apart from "repainted".
     */
    boolean mInited;

    private BitmapCallback bitmapCallback;
    private PluginRegistry.Registrar registrar;
    private TextureRegistry.SurfaceTextureEntry textureEntry;
    private Context mContext;
    private ImageLoader imageLoader;
    private EventChannel eventChannel;
    private String mKey;
    /**
     * Checked by deliver, so bitmaps that arrive after dispose are dropped and not drawn.
     */
    private boolean disposed;
    Handler mMainHandler;

    public TextureImageHandler(
            Context context,
            TextureRegistry.SurfaceTextureEntry textureEntry,
            PluginRegistry.Registrar registrar,
            ImageLoader loader) {
        // The holder exists before the stream handler is attached, so onListen and onCancel always
        // have a target for the sink.
        eventHandler = new EventStreamHolder();
        textureId = -1;
        mId = -1;
        decodeMode = -1;
        mInited = false;
        disposed = false;
        this.registrar = registrar;
        this.textureEntry = textureEntry;
        this.mContext = context;
        textureId = (int) textureEntry.id();
        // Appending the texture id gives each handler its own channel name; the same key also
        // identifies this texture to imageLoader in draw and release.
        mKey = "flutter.ump/texture_image/imageEvents" + textureId;
        imageLoader = loader;
        eventChannel = new EventChannel(this.registrar.messenger(), mKey);
        // The sink is attached while the Dart side listens and cleared on cancel, so events only
        // reach Dart between those two calls.
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object o, EventChannel.EventSink sink) {
                        eventHandler.setEventSink(sink);
                    }

                    @Override
                    public void onCancel(Object o) {
                        eventHandler.setEventSink(null);
                    }
                });
        // Bound to the main looper; size events and the dispose reply are posted through it onto
        // the main thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        // One callback instance is reused for every load this handler starts.
        bitmapCallback = new BitmapCallback();
    }

    // Used by the JSON type adapter.
    public TextureImageHandler() {}

    // Debug messages are built but not emitted.
    private static void log(String message) {}

    void loadImage(MethodCall call) {
        if (mUrl != null) {
            if (mId != -1) {
                loadFromCache();
            } else if (mUrl.startsWith("file")) {
                loadFile(mUrl);
            } else if (mUrl.startsWith("http")) {
                loadUrl(mUrl);
            }
        } else if (assetPath != null) {
            loadAsset(assetPath, call);
        }
    }

    /**
     * Passes decodeMode and mOrientation along with the URL, so the loader gets everything it
     * needs to find and decode the cached item.
     */
    private void loadFromCache() {
        ImageLoaderDelegate.Holder.instance.loadResource(
                mId,
                decodeMode,
                mUrl,
                targetWidth,
                targetHeight,
                bitmapCallback,
                mContext,
                mOrientation);
    }

    /**
     * Exceptions are printed and swallowed; the method-channel call was already answered in
     * setDataSource, so a failed load only means no size event follows.
     */
    private void loadFile(String path) {
        try {
            ImageLoaderDelegate.Holder.instance.loadFile(
                    path,
                    targetWidth,
                    targetHeight,
                    bitmapCallback,
                    mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl(String url) {
        try {
            ImageLoaderDelegate.Holder.instance.loadUrl(
                    url,
                    targetWidth,
                    targetHeight,
                    bitmapCallback,
                    mContext,
                    mHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the call carries a "package" argument, the asset key is resolved inside that package;
     * otherwise it is resolved in the app's own assets.
     */
    private void loadAsset(String asset, MethodCall call) {
        String key =
                call.argument("package") != null
                        ? registrar.lookupKeyForAsset(asset, call.argument("package"))
                        : registrar.lookupKeyForAsset(asset);
        try {
            // The descriptor's input stream is handed to the loader, which reads the image from
            // it.
            AssetFileDescriptor fd = registrar.context().getAssets().openFd(key);
            ImageLoaderDelegate.Holder.instance.loadStream(
                    fd.createInputStream(),
                    targetWidth,
                    targetHeight,
                    bitmapCallback,
                    mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* flutter call start */
    final void setDataSource(MethodCall call, MethodChannel.Result result) {
        // The reply goes out before any loading, so the Dart side does not wait for the image;
        // load progress arrives only through the event channel.
        result.success(null);
        // A missing dataSource still counts as a successful call and changes nothing.
        Map<String, Object> dataSource = (Map<String, Object>) call.argument("dataSource");
        if (dataSource == null) {
            return;
        }
        String asset = (String) dataSource.get("asset");
        String uri = (String) dataSource.get("uri");
        // A width that is not an Integer, such as a missing key or a double, stays 0 and therefore
        // leaves the stored width unchanged.
        int targetWidth = 0;
        if (dataSource.get("targetWidth") instanceof Integer) {
            targetWidth = (Integer) dataSource.get("targetWidth");
        }
        int targetHeight = 0;
        if (dataSource.get("targetHeight") instanceof Integer) {
            targetHeight = (Integer) dataSource.get("targetHeight");
        }
        // The log strings are built only once AlbumSettings reports that it is initialized.
        if (AlbumSettings.getInstance().initialized) {
            log("asset: " + asset);
            log("uri: " + uri);
            log("targetWidth: " + targetWidth);
            log("targetHeight: " + targetHeight);
        }
        try {
            if (asset != null) {
                this.assetPath = asset;
            }
            if (uri != null) {
                mUrl = uri;
            }
            if (targetWidth > 0) {
                this.targetWidth = targetWidth;
            }
            if (targetHeight > 0) {
                this.targetHeight = targetHeight;
            }
            loadImage(call);
        } catch (Exception exception) {
            result.success(null);
        }
    }

    /**
     * disposed is set first so any deliver running from now on drops its bitmap. The channel is
     * detached on the main thread. The reply is sent only after imageLoader reports the release
     * done, and it is posted back to the main thread; a null result is allowed and then gets no
     * reply.
     */
    final void dispose(final MethodChannel.Result result) {
        disposed = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                eventChannel.setStreamHandler(null);
            }
        });
        imageLoader.release(mKey, new Runnable() {
            @Override
            public void run() {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            result.success(null);
                        }
                    }
                });
            }
        });
    }
    /* flutter call end */

    // Fields that refer back to this object are not written.
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Writes one JSON object. Each field goes under a numeric name index given to writeName,
        // which readFields matches again. Primitives are always written. Each reference field is
        // written with the adapter that _GsonUtil picks for its type and current value.
        writer.beginObject();
        if ((Object) this != eventChannel) {
            optimizedJsonWriter.writeName(writer, 637);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, EventChannel.class, eventChannel).write(writer, eventChannel);
        }
        if ((Object) this != eventHandler) {
            optimizedJsonWriter.writeName(writer, 1525);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, EventStreamHolder.class, eventHandler).write(writer, eventHandler);
        }
        optimizedJsonWriter.writeName(writer, 165);
        writer.value(textureId);
        if ((Object) this != registrar) {
            optimizedJsonWriter.writeName(writer, 2169);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PluginRegistry.Registrar.class, registrar).write(writer, registrar);
        }
        if ((Object) this != mContext) {
            optimizedJsonWriter.writeName(writer, 4624);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Context.class, mContext).write(writer, mContext);
        }
        if ((Object) this != textureEntry) {
            optimizedJsonWriter.writeName(writer, 1535);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextureRegistry.SurfaceTextureEntry.class, textureEntry)
                    .write(writer, textureEntry);
        }
        if ((Object) this != imageLoader) {
            optimizedJsonWriter.writeName(writer, 4404);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageLoader.class, imageLoader).write(writer, imageLoader);
        }
        if ((Object) this != mKey) {
            optimizedJsonWriter.writeName(writer, 2883);
            writer.value(mKey);
        }
        if ((Object) this != mMainHandler) {
            optimizedJsonWriter.writeName(writer, 3422);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, mMainHandler).write(writer, mMainHandler);
        }
        optimizedJsonWriter.writeName(writer, 4490);
        writer.value(targetWidth);
        optimizedJsonWriter.writeName(writer, 3210);
        writer.value(targetHeight);
        optimizedJsonWriter.writeName(writer, 3038);
        writer.value(mOrientation);
        if ((Object) this != assetPath) {
            optimizedJsonWriter.writeName(writer, 1790);
            writer.value(assetPath);
        }
        if ((Object) this != mUrl) {
            optimizedJsonWriter.writeName(writer, 3958);
            writer.value(mUrl);
        }
        if ((Object) this != mHeaders) {
            optimizedJsonWriter.writeName(writer, 2474);
            // A new token is created on each call to give the adapter lookup the generic
            // Map<String, String> type.
            HeaderMapTypeToken headersType = new HeaderMapTypeToken();
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, headersType, mHeaders).write(writer, mHeaders);
        }
        optimizedJsonWriter.writeName(writer, 405);
        writer.value(mId);
        optimizedJsonWriter.writeName(writer, 2638);
        writer.value(decodeMode);
        optimizedJsonWriter.writeName(writer, 4369);
        writer.value(mInited);
        if ((Object) this != bitmapCallback) {
            optimizedJsonWriter.writeName(writer, 4114);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, BitmapCallback.class, bitmapCallback).write(writer, bitmapCallback);
        }
        optimizedJsonWriter.writeName(writer, 1943);
        writer.value(disposed);
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        // Each entry's name index selects a case. A non-null value is read and the loop continues,
        // which skips the trailing nextNull. A null value on a reference field sets the field to
        // null; on a primitive field it leaves the current value. In both null cases the switch
        // breaks so nextNull consumes the token. Unknown indices are skipped.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Computed once per entry, before the value is consumed, so each case knows whether it
            // faces a JSON null.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 165:
                    if (hasValue) {
                        try {
                            textureId = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // A number that does not fit an int surfaces as a Gson syntax error,
                            // not a NumberFormatException.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 405:
                    if (hasValue) {
                        try {
                            mId = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 637:
                    if (hasValue) {
                        eventChannel = gson.getAdapter(EventChannel.class).read(reader);
                        continue;
                    }
                    eventChannel = null;
                    break;
                case 1525:
                    if (hasValue) {
                        eventHandler = gson.getAdapter(EventStreamHolder.class).read(reader);
                        continue;
                    }
                    eventHandler = null;
                    break;
                case 1535:
                    if (hasValue) {
                        textureEntry = gson.getAdapter(TextureRegistry.SurfaceTextureEntry.class).read(reader);
                        continue;
                    }
                    textureEntry = null;
                    break;
                case 1790:
                    if (hasValue) {
                        // A JSON boolean is accepted and stored as the string "true" or "false";
                        // any other non-null token is read with nextString.
                        assetPath = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    assetPath = null;
                    break;
                case 1943:
                    if (hasValue) {
                        // Read through the boxed Boolean adapter; unboxing is safe here because
                        // the null case was ruled out by hasValue.
                        disposed = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                case 2169:
                    if (hasValue) {
                        registrar = gson.getAdapter(PluginRegistry.Registrar.class).read(reader);
                        continue;
                    }
                    registrar = null;
                    break;
                case 2474:
                    if (hasValue) {
                        mHeaders = gson.getAdapter(new HeaderMapTypeToken()).read(reader);
                        continue;
                    }
                    mHeaders = null;
                    break;
                case 2638:
                    if (hasValue) {
                        try {
                            decodeMode = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2883:
                    if (hasValue) {
                        mKey = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    mKey = null;
                    break;
                case 3038:
                    if (hasValue) {
                        try {
                            mOrientation = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3210:
                    if (hasValue) {
                        try {
                            targetHeight = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3422:
                    if (hasValue) {
                        mMainHandler = gson.getAdapter(Handler.class).read(reader);
                        continue;
                    }
                    mMainHandler = null;
                    break;
                case 3958:
                    if (hasValue) {
                        mUrl = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    mUrl = null;
                    break;
                case 4114:
                    if (hasValue) {
                        bitmapCallback = gson.getAdapter(BitmapCallback.class).read(reader);
                        continue;
                    }
                    bitmapCallback = null;
                    break;
                case 4369:
                    if (hasValue) {
                        mInited = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                case 4404:
                    if (hasValue) {
                        imageLoader = gson.getAdapter(ImageLoader.class).read(reader);
                        continue;
                    }
                    imageLoader = null;
                    break;
                case 4490:
                    if (hasValue) {
                        try {
                            targetWidth = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 4624:
                    if (hasValue) {
                        mContext = gson.getAdapter(Context.class).read(reader);
                        continue;
                    }
                    mContext = null;
                    break;
                default:
                    // Values under unknown indices are skipped whole, including nested objects, so
                    // unrecognised entries do not break the parse.
                    reader.skipValue();
                    continue;
            }
            // Consumes the null value of a known field.
            reader.nextNull();
        }
        reader.endObject();
    }

    /* ImageLoaderApi.Callback start */
    public class BitmapCallback implements ImageLoaderApi.Callback {

        /**
         * The only field that writeFields and readFields map to JSON.
         */
        public ThumbnailJson.LoaderConfig loaderConfig;

        @Override
        public final void deliver(final Bitmap bitmap) {
            // A null bitmap is dropped the same way as a bitmap that arrives after dispose, so no
            // draw or size event follows.
            if (disposed || bitmap == null) {
                log(mUrl + " dispose ");
                return;
            }
            // The start time is captured here so that onDrawFinished can log the draw duration.
            final long startTimeMillis = System.currentTimeMillis();
            // The bitmap is drawn into this handler's texture under mKey, scaled to targetWidth
            // and targetHeight; the size event waits for the draw to finish.
            imageLoader.draw(mKey, textureEntry, bitmap, new ImageLoader.DrawCallback() {
                        @Override
                        public void onDrawFinished() {
                            // The event reports the bitmap's own pixel size, not the requested
                            // target size, and is posted so it is sent on the main thread.
                            mMainHandler.post(new ImageEventTask(TextureImageHandler.this, bitmap.getWidth(), bitmap.getHeight()));
                            final long time = System.currentTimeMillis();
                            if (AlbumSettings.getInstance().initialized) {
                                log(
                                        mUrl
                                                + "  open gl draw cost: "
                                                + (time - startTimeMillis));
                            }
                        }
                    }, targetWidth, targetHeight);
        }

        public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
                throws IOException {
            // Writes loaderConfig under its name index unless it refers back to this callback;
            // nothing else is serialized.
            writer.beginObject();
            if ((Object) this != loaderConfig) {
                optimizedJsonWriter.writeName(writer, 585);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ThumbnailJson.LoaderConfig.class, loaderConfig)
                        .write(writer, loaderConfig);
            }
            writer.endObject();
        }

        public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
                throws IOException {
            // The inner while loop always breaks after one pass, so each entry is handled once.
            // Index 585 fills loaderConfig, with a JSON null setting it to null and being consumed
            // by nextNull. Every other index has its value skipped.
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
                while (true) {
                    boolean hasValue = reader.peek() != JsonToken.NULL;
                    if (fieldIndex != 585) {
                        if (fieldIndex != 1359) {
                            reader.skipValue();
                            break;
                        }
                        // Field index 1359 has its value skipped as well.
                        reader.skipValue();
                        break;
                    }
                    if (hasValue) {
                        loaderConfig = gson.getAdapter(ThumbnailJson.LoaderConfig.class).read(reader);
                        break;
                    }
                    loaderConfig = null;
                    reader.nextNull();
                    break;
                }
            }
            reader.endObject();
        }

    }
    /* ImageLoaderApi.Callback end */

}
