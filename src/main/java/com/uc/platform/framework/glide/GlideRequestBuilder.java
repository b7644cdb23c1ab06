package com.uc.platform.framework.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.j;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Typed request builder: each override delegates to the parent and casts back so chained calls
 * keep returning this type.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@NonNull BaseRequestOptions requestOptions) {
        // Options are merged into this builder, not replaced, and the same builder is returned for
        // chaining.
        return applyRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@Nullable RequestListener factory) {
        // Despite the name, this sets a request listener, not a transition.
        return transitionWithOptions(factory);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@NonNull TransitionOptions transitionOptions) {
        return transitionWith(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions a(@NonNull DiskCacheStrategy strategy) {
        // Chosen strategy controls what is written to and read from the disk cache for this
        // request.
        return withDiskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions b(@NonNull BaseRequestOptions requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions bn(@DrawableRes int resourceId) {
        return placeholderResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions bo(@DrawableRes int resourceId) {
        return errorResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions bp(@DrawableRes int resourceId) {
        return fallbackResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions bq(int length) {
        // A single length overrides both width and height with the same value.
        return overrideLength(length);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder cQ(@Nullable String path) {
        // The path may be null; Glide then treats the load as having no model.
        return loadPath(path);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d(@Nullable Drawable drawable) {
        return placeholderDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e(@Nullable Drawable drawable) {
        return errorDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions v(int width, int height) {
        // Width and height override the target view's size for decoding.
        return overrideSize(width, height);
    }

    /**
     * Package-private so builders are created through GlideRequests.o, which passes the manager
     * and context.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholderDrawable(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.d(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholderResource(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.bn(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> errorResource(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.bo(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> errorDrawable(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.e(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> fallbackResource(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.bp(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.v(width, height);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> overrideLength(int length) {
        return (GlideRequestBuilder<TranscodeType>) super.bq(length);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> clearTransitions() {
        return (GlideRequestBuilder<TranscodeType>) super.uI();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> dontTransition() {
        return (GlideRequestBuilder<TranscodeType>) super.uK();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyRequestOptions(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transitionWith(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transitionWithOptions(@Nullable RequestListener<TranscodeType> factory) {
        return (GlideRequestBuilder<TranscodeType>) super.a(factory);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadPath(@Nullable String path) {
        return (GlideRequestBuilder<TranscodeType>) super.cQ(path);
    }

    @CheckResult
    @Override
    public RequestBuilder sh() {
        // The clone is cast back so callers keep the typed builder.
        return (GlideRequestBuilder<TranscodeType>) super.sh();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder B(@Nullable byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.B(model);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder e(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.e(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder k(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.k(file);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder f(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.f(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder l(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.l(model);
    }


    @CheckResult
    @NonNull
    @Override
    public RequestBuilder a(@Nullable RequestBuilder thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.a(thumbnailRequest);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions a(@NonNull j transformation) {
        // The transformation applies to the decoded resource before display.
        return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions uM() {
        return (GlideRequestBuilder<TranscodeType>) super.uM();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions uL() {
        return (GlideRequestBuilder<TranscodeType>) super.uL();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions uK() {
        return (GlideRequestBuilder<TranscodeType>) super.uK();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions uJ() {
        return (GlideRequestBuilder<TranscodeType>) super.uJ();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions uI() {
        return (GlideRequestBuilder<TranscodeType>) super.uI();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions uH() {
        return (GlideRequestBuilder<TranscodeType>) super.uH();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions a(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions a(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.a(format);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions B(@NonNull Class resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.B(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions b(@NonNull Option option, @NonNull Object value) {
        return (GlideRequestBuilder<TranscodeType>) super.b(option, value);
    }

    @CheckResult
    @Override
    public BaseRequestOptions si() {
        // This delegates to sh rather than si, so it returns a clone of the whole builder, not
        // just the options.
        return (GlideRequestBuilder<TranscodeType>) super.sh();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions g(@NonNull com.bumptech.glide.load.c key) {
        return (GlideRequestBuilder<TranscodeType>) super.g(key);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions aH(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.aH(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions b(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.b(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions aG(boolean useAnimationPool) {
        return (GlideRequestBuilder<TranscodeType>) super.aG(useAnimationPool);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions D(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The multiplier must lie between 0 and 1 and scales the target size.
        return (GlideRequestBuilder<TranscodeType>) super.D(sizeMultiplier);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Clone goes through sh so the copy keeps the builder's state and type.
        return (GlideRequestBuilder<TranscodeType>) super.sh();
    }
}
