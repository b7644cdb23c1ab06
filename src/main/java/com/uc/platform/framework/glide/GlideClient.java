/*
 * Sends Glide's URL image loads through one shared OkHttp client, whose network interceptor wraps
 * each response body in a ProgressResponseBody. It also sizes the memory cache, bitmap pool and
 * disk cache that Glide builds its instance with.
 */
package com.uc.platform.framework.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import com.uc.platform.framework.glide.widget.progress.ProgressDispatcher;
import com.uc.platform.framework.glide.widget.progress.ProgressResponseBody;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

@GlideModule
public final class GlideClient extends AppGlideModule {

    // Wraps every response body so that download progress is reported
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .addNetworkInterceptor(new Interceptor() {
            @NotNull
            @Override
            public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Response originalResponse = chain.proceed(originalRequest);
                // The new body carries the request URL as a string and the shared progress
                // listener, while newBuilder keeps the original status and headers.
                Response responseBuilder = originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalRequest.url().toString(), progressListener, originalResponse.body()))
                    .build();
                return responseBuilder;
            }
        })
        .build();

    /**
     * Each progress report ignores the url, byte count and length and only calls
     * ProgressDispatcher.init. The interceptor reads this field when a response arrives, after
     * class initialization, so the field is set by then even though it is declared after
     * okHttpClient.
     */
    private static final ProgressResponseBody.ProgressListener progressListener = (url, bytesRead, contentLength) -> {
        ProgressDispatcher.init();
    };

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Replacing the GlideUrl to InputStream loader sends every Glide URL fetch through
        // okHttpClient, and so through the progress interceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // A screen here is one screen-sized ARGB buffer. On a 1080 by 1920 display that is about
        // 8.3 MB, so the memory cache aims at about 16.6 MB and the pool at about 24.9 MB, before
        // the calculator's overall memory cap.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
            .setMemoryCacheScreens(2f)
            .setBitmapPoolScreens(3f)
            .build();

        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));

        builder.setDiskCache(new ImageDiskCacheFactory(context));

        builder.setLogLevel(Log.DEBUG);
    }
}
