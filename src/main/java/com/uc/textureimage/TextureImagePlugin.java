/*
 * Serves the "flutter.ump/textureImage" method channel. Each call's method name is mapped to an
 * action code, and the action works on a LongSparseArray of TextureImageHandler objects keyed by
 * texture id. create installs a ThumbnailJson delegate when none exists and builds a handler on a
 * new SurfaceTexture, sharing one GlImageLoader across all handlers. It then copies the call's
 * arguments into the handler, starts the load and stores the handler. repaint forwards to a stored
 * handler, dispose removes one, init disposes them all, and clearCache calls destroy on the
 * delegate holder.
 */
package com.uc.textureimage;

import android.content.Context;
import android.util.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.uc.textureimage.gl.GlImageLoader;
import com.uc.j.state.AlbumSettings;
import com.uc.album.thumb.ThumbnailJson;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.util.Map;

public class TextureImagePlugin implements MethodChannel.MethodCallHandler {
    private GlImageLoader imageLoader;
    private boolean mInit;
    private PluginRegistry.Registrar registrar;
    private LongSparseArray<TextureImageHandler> textures;

    private TextureImagePlugin(PluginRegistry.Registrar registrar) {
        this.mInit = false;
        this.registrar = registrar;
        this.textures = new LongSparseArray<>();
    }

    /**
     * Creates one plugin per registrar and sets it as the handler on a new channel for that
     * registrar's messenger.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        boolean logEnabled = AlbumSettings.getInstance().initialized;
        new MethodChannel(registrar.messenger(), "flutter.ump/textureImage").setMethodCallHandler(new TextureImagePlugin(registrar));
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (AlbumSettings.getInstance().initialized) {
            StringBuilder sb = new StringBuilder("dev onMethodCall: ");
            sb.append(methodCall.method);
        }
        // Method names not listed keep action -1 and are answered with notImplemented.
        int action = -1;
        switch (methodCall.method) {
            case "create":
                action = 2;
                break;
            case "clearCache":
                action = 4;
                break;
            case "init":
                action = 0;
                break;
            case "repaint":
                action = 1;
                break;
            case "dispose":
                action = 3;
                break;
            default:
                break;
        }
        switch (action) {
            case 0:
                // Acts as a reset: every stored handler is disposed with a null result and the map
                // is emptied, then the call succeeds.
                init();
                result.success(null);
                return;
            case 1:
                // textureId must be present and an Integer, or the unboxing throws. An unknown id
                // is answered with success.
                if (this.textures.get(((Integer) methodCall.argument("textureId")).intValue()) != null) {
                    // The handler receives the result and answers the call itself.
                    this.textures.get(((Integer) methodCall.argument("textureId")).intValue()).setDataSource(methodCall, result);
                    return;
                }
                result.success(null);
                return;
            case 2:
                // mInit becomes true only when this plugin installs ThumbnailJson; if another
                // delegate is already set, the check repeats on every create without replacing it.
                if (!this.mInit) {
                    if (ImageLoaderDelegate.Holder.instance.delegate == null) {
                        ImageLoaderDelegate.Holder.instance.delegate = new ThumbnailJson();
                        this.mInit = true;
                    }
                }
                // Uses the registrar's activity, so create needs one attached; a null activity
                // throws here.
                Context applicationContext = this.registrar.activity().getApplicationContext();
                TextureRegistry.SurfaceTextureEntry createSurfaceTexture = this.registrar.textures().createSurfaceTexture();
                PluginRegistry.Registrar registrar = this.registrar;
                if (this.imageLoader == null) {
                    this.imageLoader = new GlImageLoader();
                }
                TextureImageHandler textureImageHandler = new TextureImageHandler(applicationContext, createSurfaceTexture, registrar, this.imageLoader);
                // The texture id reply is posted to the handler's main Handler instead of being
                // sent inline.
                textureImageHandler.mMainHandler.post(new TextureIdResultTask(textureImageHandler, result));
                textureImageHandler.assetPath = (String) methodCall.argument("asset");
                textureImageHandler.mUrl = (String) methodCall.argument("uri");
                textureImageHandler.mHeaders = (Map) methodCall.argument("headers");
                // Width and height are set only when the argument exists and is non-null; a
                // non-Integer value throws ClassCastException.
                if (methodCall.hasArgument("targetWidth") && methodCall.argument("targetWidth") != null) {
                    textureImageHandler.targetWidth = ((Integer) methodCall.argument("targetWidth")).intValue();
                }
                if (methodCall.hasArgument("targetHeight") && methodCall.argument("targetHeight") != null) {
                    textureImageHandler.targetHeight = ((Integer) methodCall.argument("targetHeight")).intValue();
                }
                // The instanceof checks skip absent or non-Integer values, which leaves the
                // handler's defaults in place.
                if (methodCall.argument("id") instanceof Integer) {
                    textureImageHandler.mId = (Integer) methodCall.argument("id");
                }
                if (methodCall.argument("mediaType") instanceof Integer) {
                    textureImageHandler.decodeMode = (Integer) methodCall.argument("mediaType");
                }
                if (methodCall.argument("orientation") instanceof Integer) {
                    textureImageHandler.mOrientation = (Integer) methodCall.argument("orientation");
                }
                textureImageHandler.loadImage(methodCall);
                // Stored only after loadImage, under the handler's textureId, which later repaint
                // and dispose calls look up.
                this.textures.put(textureImageHandler.textureId, textureImageHandler);
                return;
            case 3:
                dispose(methodCall, result);
                return;
            case 4:
                ImageLoaderDelegate.Holder.instance.destroy();
                result.success(null);
                return;
            default:
                result.notImplemented();
                return;
        }
    }

    /**
     * textures is null only after readFrom has read a null map, and then nothing is disposed.
     */
    private void init() {
        if (this.textures != null) {
            for (int i = 0; i < this.textures.size(); i++) {
                this.textures.valueAt(i).dispose(null);
            }
            this.textures.clear();
        }
    }

    /**
     * A missing or non-Integer textureId throws and is caught, and both that case and an unknown
     * id are answered with success. For a known id, the handler answers through dispose(result)
     * and is then removed.
     */
    private void dispose(MethodCall methodCall, MethodChannel.Result result) {
        try {
            // The Integer is widened to long to match the LongSparseArray keys.
            long intValue = (long) ((Integer) methodCall.argument("textureId")).intValue();
            if (this.textures.get(intValue) == null) {
                result.success(null);
            } else {
                this.textures.get(intValue).dispose(result);
                this.textures.remove(intValue);
            }
        } catch (Exception e) {
            result.success(null);
            e.printStackTrace();
        }
    }

    /**
     * Writes registrar, textures and imageLoader under numeric keys unless the field refers to
     * this object, and writes mInit every time; the keys must match readFrom.
     */
    public final void writeTo(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        if (this != this.registrar) {
            nameWriter.writeName(jsonWriter, 77);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PluginRegistry.Registrar.class, this.registrar).write(jsonWriter, this.registrar);
        }
        if ((Object) this != this.textures) {
            nameWriter.writeName(jsonWriter, 2396);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new TextureMapTypeToken(), this.textures).write(jsonWriter, this.textures);
        }
        if ((Object) this != this.imageLoader) {
            nameWriter.writeName(jsonWriter, 4404);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, GlImageLoader.class, this.imageLoader).write(jsonWriter, this.imageLoader);
        }
        nameWriter.writeName(jsonWriter, 4469);
        jsonWriter.value(this.mInit);
        jsonWriter.endObject();
    }

    /**
     * A non-null value is read and the loop continues. A null token sets the object fields to
     * null, leaves mInit unchanged, and is consumed by nextNull.
     */
    public final void readFrom(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (readIndex) {
                case 77:
                    if (notNull) {
                        this.registrar = (PluginRegistry.Registrar) gson.getAdapter(PluginRegistry.Registrar.class).read(jsonReader);
                        continue;
                    }
                    this.registrar = null;
                    break;
                case 2396:
                    if (notNull) {
                        this.textures = (LongSparseArray) gson.getAdapter(new TextureMapTypeToken()).read(jsonReader);
                        continue;
                    }
                    this.textures = null;
                    break;
                case 4404:
                    if (notNull) {
                        this.imageLoader = (GlImageLoader) gson.getAdapter(GlImageLoader.class).read(jsonReader);
                        continue;
                    }
                    this.imageLoader = null;
                    break;
                case 4469:
                    if (notNull) {
                        this.mInit = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    continue;
            }
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Used by TextureImagePluginAdapter.read; registrar, textures and imageLoader stay null until
     * readFrom sets them.
     */
    public TextureImagePlugin() {
    }
}
