/*
 * RequestManager that makes Glide hand out GlideRequestBuilder instances: as is overridden to
 * create them, and the typed methods cast what the base class returns. setRequestOptions turns
 * plain RequestOptions into GlideRequestOptions before storing them. The JSON hooks write an empty
 * object and skip every field when reading.
 */
package com.uc.platform.framework.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds because the base class creates its builders through as, which is
        // overridden below.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadPathImpl(@Nullable String string) {
        // The base string load builds a Drawable request through asDrawable, so the result is a
        // GlideRequestBuilder of Drawable.
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadResourceIdImpl(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    public final void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options that are already GlideRequestOptions are passed on as they are; any other
        // RequestOptions are copied into a new GlideRequestOptions through applyOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Each builder is bound to this manager and its context, so the requests it starts are
        // tracked by this manager.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String model) {
        // The String load forwards to loadPathImpl, which calls super; the Integer overload below
        // does the same through loadResourceIdImpl.
        return loadPathImpl(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceIdImpl(resourceId);
    }

    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        // Nothing is written, so any instance serializes as {}.
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Every field's value is skipped after nextFieldIndex reads its name.
            optimizedReader.nextFieldIndex(reader); reader.skipValue();
        }
        reader.endObject();
    }
}
