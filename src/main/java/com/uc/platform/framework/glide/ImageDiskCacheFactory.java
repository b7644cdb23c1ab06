/*
 * Glide disk cache factory that picks a cache directory when the cache is built. It keeps the last
 * built DiskLruCacheWrapper in a static field, where getDiskCache exposes it. The public
 * constructor fixes the directory name and size, and the JSON hooks write an empty object and
 * ignore every field when reading.
 */
package com.uc.platform.framework.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {

    /**
     * This stays null until build has produced a DiskLruCacheWrapper; each later build of that
     * kind replaces it.
     */
    private static DiskLruCacheWrapper diskCache;

    public ImageDiskCacheFactory(final Context context) {
        // The size is in bytes: 262144000 is 250 × 1024 × 1024, that is 250 MiB.
        this(context, "image_manager_disk_cache", 262144000L);
    }

    private ImageDiskCacheFactory(final Context context, final String diskCacheName, final long diskCacheSize) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                // Use the internal cache directory if it already exists, otherwise a writable external one
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory != null && diskCacheName != null) {
                    cacheDirectory = new File(cacheDirectory, diskCacheName);
                }
                // The internal directory is used only if it already exists. On a first launch with
                // a writable external cache, the external subdirectory is chosen, and it stays
                // chosen as long as nothing creates the internal one.
                if (cacheDirectory != null && cacheDirectory.exists()) {
                    return cacheDirectory;
                }

                File cacheDir = context.getExternalCacheDir();
                if (cacheDir != null && cacheDir.canWrite()) {
                    if (diskCacheName != null) {
                        return new File(cacheDir, diskCacheName);
                    }
                    return cacheDir;
                }
                // With no writable external cache, the internal path is returned even though it
                // does not exist yet, or null if getCacheDir returned null.
                return cacheDirectory;
            }
        }, diskCacheSize);
    }

    @Override
    public DiskCache build() {
        DiskCache cache = super.build();
        // If super.build returns null or another kind of DiskCache, the static field keeps its
        // previous value.
        if (cache instanceof DiskLruCacheWrapper) {
            diskCache = (DiskLruCacheWrapper) cache;
        }
        return cache;
    }

    public static DiskLruCacheWrapper getDiskCache() {
        return diskCache;
    }

    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedReader.nextFieldIndex(reader);
            do {
                reader.peek();
                JsonToken token = JsonToken.NULL;
            } while (false);
            // Each field value is skipped, whatever index nextFieldIndex gave it.
            reader.skipValue();
        }
        reader.endObject();
    }
}
