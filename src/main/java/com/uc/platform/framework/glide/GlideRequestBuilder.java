/*
 * Typed request builder for Glide. Each overridden base method either forwards to a public typed
 * helper that calls the base version through super, or calls super itself, and the result is cast
 * back to GlideRequestBuilder so call chains keep this type. The casts hold because the base
 * builder methods return the builder itself or a copy of the same class.
 */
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

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * The class extends the raw RequestBuilder, so the overrides return raw base types while the
 * helpers return GlideRequestBuilder of TranscodeType; callers keep the type by chaining through
 * the helpers.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull BaseRequestOptions requestOptions) {
        // The helpers call super rather than these overrides; if a helper called the override
        // instead, the two would call each other without end.
        return applyRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder listener(@Nullable RequestListener factory) {
        // This forwards to transitionWithOptions, which sets the request listener through the base
        // listener method; a null listener is passed on unchanged.
        return transitionWithOptions(factory);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
        return transitionWith(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The forwarding works as in apply. The strategy decides whether source data, transformed
        // results, both or neither are written to the disk cache.
        return withDiskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions placeholder(@DrawableRes int resourceId) {
        return placeholderResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions error(@DrawableRes int resourceId) {
        return errorResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions fallback(@DrawableRes int resourceId) {
        // The fallback is shown when the model is null, while the error image is shown when a
        // non-null model fails to load.
        return fallbackResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions override(int length) {
        // One value is used for both sides, so override(200) asks for a 200 by 200 target size.
        return overrideLength(length);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String path) {
        // Glide treats a string model as a URL, a file path or a content URI, depending on its
        // form.
        return loadPath(path);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions placeholder(@Nullable Drawable drawable) {
        return placeholderDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions error(@Nullable Drawable drawable) {
        return errorDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions override(int width, int height) {
        return overrideSize(width, height);
    }

    /**
     * Package-private so builders are created through GlideRequests.as, which passes the manager
     * and context.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholderDrawable(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholderResource(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> errorResource(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> errorDrawable(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> fallbackResource(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> overrideLength(int length) {
        return (GlideRequestBuilder<TranscodeType>) super.override(length);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> clearTransitions() {
        // This passes GenericTransitionOptions.withNoTransition, so the resource appears without a
        // transition; dontTransition below does the same.
        return (GlideRequestBuilder<TranscodeType>) super.transition(GenericTransitionOptions.withNoTransition());
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> dontTransition() {
        return (GlideRequestBuilder<TranscodeType>) super.transition(GenericTransitionOptions.withNoTransition());
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        // Unlike the transition methods, this is a request option; in Glide it turns off the
        // decoders for animated resources, so the result is static.
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyRequestOptions(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transitionWith(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transitionWithOptions(@Nullable RequestListener<TranscodeType> factory) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(factory);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadPath(@Nullable String path) {
        return (GlideRequestBuilder<TranscodeType>) super.load(path);
    }

    @CheckResult
    @Override
    public RequestBuilder clone() {
        // Object.clone keeps the runtime class, so the copy is a GlideRequestBuilder and the cast
        // holds.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Object model) {
        // This catch-all overload receives models whose static type matches none of the other load
        // overloads, for example a Bitmap or a GlideUrl.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }


    @CheckResult
    @NonNull
    @Override
    public RequestBuilder thumbnail(@Nullable RequestBuilder thumbnailRequest) {
        // The thumbnail request runs alongside the main one, and its result is shown until the
        // main request completes.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions transform(@NonNull Transformation transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions optionalCenterInside() {
        // The optional variants skip the transformation when none is registered for the resource
        // type, where centerInside and centerCrop would fail.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // This decides how the decoded size relates to the target, for example whether the whole
        // image fits inside it or the image fills it.
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // This is the format used when transformed bitmaps are encoded for the disk cache.
        return (GlideRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions decode(@NonNull Class resourceClass) {
        // This limits the request to decoders that produce the given resource class.
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        // One typed option value is set; Glide passes it to decoders and encoders and includes it
        // in the cache key.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        // The key becomes part of the cache key, so changing it, for example to a file's
        // modification time, makes later loads miss older cached entries.
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions skipMemoryCache(boolean skip) {
        // True bypasses only the memory cache; the disk cache still follows the disk cache
        // strategy.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions priority(@NonNull Priority priority) {
        // Higher-priority requests are started before lower ones waiting in the same queue.
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // This scales the target size: 0.5 on a 400 by 300 target decodes at about 200 by 150.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }
}
