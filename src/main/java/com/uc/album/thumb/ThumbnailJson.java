/*
 * Loads bitmaps for the ImageLoaderApi contract. URL, file and stream requests become Glide bitmap
 * requests that are center-cropped and JPEG-encoded, and each ends in a LoaderConfig target that
 * normalizes the pixel format and hands the bitmap to the caller's Callback. Media-id requests
 * instead go to a lazily created BitmapProvider, which gets an ImageBean or VideoBean inside a
 * BitmapTask posted to one of its handlers. That provider is the only state kept between calls,
 * and destroy clears the image cache only after loadResource has created it. LoaderConfig also
 * writes and reads its own fields as JSON through Gson.
 */
package com.uc.album.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.uc.textureimage.TextureImageHandler;
import com.uc.album.data.bean.ImageBean;
import com.uc.album.data.bean.MediaBean;
import com.uc.album.data.bean.VideoBean;
import com.uc.j.state.AlbumSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public final class ThumbnailJson implements ImageLoaderApi {
    private BitmapProvider workerPool;

    /**
     * Glide target that forwards each loaded bitmap to the Callback after normalizing its pixel
     * format; mUrl tags the request and start records when Glide began the load.
     */
    public class LoaderConfig extends SimpleTarget {
        private Callback callback;
        String mUrl;
        /**
         * Zero until onLoadStarted stamps it; onResourceReady subtracts it from the current time
         * to get the load cost.
         */
        long start = 0;

        /**
         * Bitmaps in ARGB_8888 or RGB_565 are delivered as they are; any other config is redrawn
         * into a new ARGB_8888 bitmap of the same size, so callers only ever see these two
         * formats.
         */
        @Override
        public final void onResourceReady(Object resource, Transition transition) {
            Bitmap bitmap = (Bitmap) resource;
            if (AlbumSettings.getInstance().initialized && bitmap != null) {
                StringBuilder sb = new StringBuilder("width: ");
                sb.append(bitmap.getWidth());
                sb.append(" height: ");
                sb.append(bitmap.getHeight());
                sb.append(this.mUrl);
                sb.append(" : load bitmap cost: ");
                sb.append(System.currentTimeMillis() - this.start);
            }
            if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888 && bitmap.getConfig() != Bitmap.Config.RGB_565) {
                if (AlbumSettings.getInstance().initialized && bitmap != null) {
                    StringBuilder sb2 = new StringBuilder(" format: ");
                    sb2.append(bitmap.getConfig().toString());
                }
                Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Source and destination are the same full-size rect, so the copy is 1:1 with no
                // scaling; for example, a 640×480 bitmap becomes a 640×480 ARGB_8888 copy.
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, rect, rect, paint);
                bitmap = createBitmap;
            }
            // A null resource is delivered as null.
            this.callback.deliver(bitmap);
        }

        /**
         * The callback must be a TextureImageHandler.BitmapCallback; the cast links it back to
         * this target, and any other Callback throws ClassCastException.
         */
        public LoaderConfig(Callback callback, String url) {
            this.callback = callback;
            this.mUrl = url;
            ((TextureImageHandler.BitmapCallback) this.callback).loaderConfig = this;
        }

        @Override
        public final void onStart() {
            super.onStart();
        }

        /**
         * Stamps the start time before calling super; apart from readFrom, nothing else here sets
         * start.
         */
        @Override
        public final void onLoadStarted(Drawable drawable) {
            this.start = System.currentTimeMillis();
            super.onLoadStarted(drawable);
        }

        /**
         * Writes start every time, and writes callback and mUrl under numeric name keys. Those two
         * entries are skipped only when the field refers to this object itself, so null values are
         * still written. The keys must match the ones readFrom accepts.
         */
        public final void writeTo(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
            jsonWriter.beginObject();
            if (this != this.callback) {
                nameWriter.writeName(jsonWriter, 4499);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Callback.class, this.callback).write(jsonWriter, this.callback);
            }
            nameWriter.writeName(jsonWriter, 492);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE, Long.valueOf(this.start)).write(jsonWriter, Long.valueOf(this.start));
            if ((Object) this != this.mUrl) {
                nameWriter.writeName(jsonWriter, 3958);
                jsonWriter.value(this.mUrl);
            }
            jsonWriter.endObject();
        }

        /**
         * Indexes 492, 3958 and 4499 match writeTo; other indexes are skipped. For 3958, a boolean
         * token is stored as its text, "true" or "false".
         */
        public final void readFrom(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int readIndex = fieldIndexReader.nextFieldIndex(jsonReader);
                // The inner loop runs once per field: a non-null value is read and breaks out,
                // while a JSON null drops through to nextNull so the token is still consumed.
                while (true) {
                    boolean notNull = jsonReader.peek() != JsonToken.NULL;
                    if (readIndex == 492) {
                        // On a null token, start keeps its value and the null is consumed below.
                        if (notNull) {
                            this.start = (Long) gson.getAdapter(Long.class).read(jsonReader);
                            break;
                        }
                    } else if (readIndex == 3958) {
                        if (notNull) {
                            this.mUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                            break;
                        }
                        // Clears mUrl before the null token is consumed below.
                        this.mUrl = null;
                    } else if (readIndex == 4499) {
                        if (notNull) {
                            this.callback = (Callback) gson.getAdapter(Callback.class).read(jsonReader);
                            break;
                        }
                        this.callback = null;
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

        /**
         * Leaves callback and mUrl null and start zero until readFrom fills them.
         */
        public LoaderConfig() {
        }
    }

    /**
     * The GlideUrl carrying headers is used only when headers is non-null; otherwise the plain
     * string is loaded. override(width, height) is added only when both are positive, so a request
     * of 200×0 loads with no size override. Any exception while building the request is printed
     * and swallowed, so the callback is not called.
     */
    @Override
    public final void loadUrl(String url, int width, int height, Callback callback, Context context, Map<String, String> headers) {
        try {
            Object glideUrl = new GlideUrl(url, new Headers() {
                @Override
                public final Map<String, String> getHeaders() {
                    // Returns the caller's map itself on every request.
                    return headers;
                }
            });
            if (width <= 0 || height <= 0) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(headers == null ? url : glideUrl).centerCrop()).encodeFormat(Bitmap.CompressFormat.JPEG)).into(new LoaderConfig(callback, url));
                return;
            }
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(headers == null ? url : glideUrl).centerCrop()).encodeFormat(Bitmap.CompressFormat.JPEG)).override(width, height)).into(new LoaderConfig(callback, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void loadFile(String uri, int width, int height, Callback callback, Context context) {
        try {
            String path = Uri.parse(uri).getPath();
            if (width <= 0 || height <= 0) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(new File(path)).centerCrop()).encodeFormat(Bitmap.CompressFormat.JPEG)).into(new LoaderConfig(callback, path));
                return;
            }
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(new File(path)).encodeFormat(Bitmap.CompressFormat.JPEG)).centerCrop()).override(width, height)).into(new LoaderConfig(callback, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole stream is read into memory and closed before Glide decodes the byte array. The
     * target is tagged with an empty URL because no location is known. Size and error handling
     * follow loadUrl.
     */
    @Override
    public final void loadStream(FileInputStream fileInputStream, int width, int height, Callback callback, Context context) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                // read returns -1 only at end of stream; until then each chunk of up to 1024 bytes
                // is appended.
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byte[] toByteArray = byteArrayOutputStream.toByteArray();
                    fileInputStream.close();
                    byteArrayOutputStream.flush();
                    if (width > 0 && height > 0) {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(toByteArray).centerCrop()).override(width, height)).encodeFormat(Bitmap.CompressFormat.JPEG)).into(new LoaderConfig(callback, ""));
                        return;
                    }
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(toByteArray).centerCrop()).encodeFormat(Bitmap.CompressFormat.JPEG)).into(new LoaderConfig(callback, ""));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The worker pool is created on the first call with that call's context and reused afterwards,
     * so contexts from later calls never reach it.
     */
    @Override
    public final void loadResource(int id, int mediaType, String path, int width, int height, Callback callback, Context context, int orientation) {
        if (this.workerPool == null) {
            this.workerPool = new BitmapProvider(context);
        }
        MediaBean videoBean;
        // mediaType 1 builds an ImageBean carrying orientation; every other value builds a
        // VideoBean, and orientation is then ignored.
        if (mediaType == 1) {
            videoBean = new ImageBean();
            ((ImageBean) videoBean).orientation = orientation;
        } else {
            videoBean = new VideoBean();
        }
        videoBean.id = id;
        videoBean.path = path;
        videoBean.width = width;
        videoBean.height = height;
        BitmapProvider bitmapProvider = this.workerPool;
        // Picks a handler index at random in [0, threadCount), so a threadCount of 4 yields 0 to
        // 3; Random.nextInt throws if threadCount is not positive.
        int nextInt = bitmapProvider.mRandom.nextInt(bitmapProvider.threadCount);
        bitmapProvider.handlers.valueAt(nextInt).post(new BitmapTask(bitmapProvider, callback, videoBean));
    }

    @Override
    public final void destroy() {
        // Cleanup runs only once loadResource has created the pool and while ImageLoader.getInstance().isInited()
        // holds.
        if (this.workerPool != null && ImageLoader.getInstance().isInited()) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Clears the shared Universal Image Loader disk and memory caches; workerPool stays
            // set, so later loadResource calls reuse it.
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }
    }
}
