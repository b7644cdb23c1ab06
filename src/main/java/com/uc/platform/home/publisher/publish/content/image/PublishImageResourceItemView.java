/*
 * Item view that shows one picked image as a cover thumbnail, optionally with a LUT filter and a
 * food label. Binding goes through setPublishImageData: a filtered image is taken from BitmapCache
 * by a digest key, or else applyFilter runs on BackgroundExecutor. applyFilter loads and trims the
 * source bitmap, loads the filter image from assets and hands copies to LutProcessor, whose
 * onBitmap callback leads to showCover, which displays and caches the result. An unfiltered image
 * goes straight to Glide. originBitmap, filterBitmap and filterPath are shared across threads and
 * are touched only while holding this view's monitor.
 */
package com.uc.platform.home.publisher.publish.content.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bririlin.quaramera.image.LutImageProcessor.ProcessCallback;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.LutProcessor;
import com.uc.platform.home.publisher.editor.label.FoodLabelDisplayView;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;
import com.uc.platform.home.publisher.transform.RotateTransformation;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.home.publisher.publish.util.BitmapCache;
import com.uc.platform.home.util.BitmapUtils;
import com.uc.util.base.crypto.CryptoUtil;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Description: implementation for drawing "image resource" item
 */
public class PublishImageResourceItemView extends PublishImageItemView implements ProcessCallback {
    private ImageView coverView;
    private FoodLabelDisplayView labelView;
    /**
     * Source bitmap for the filter, decoded and trimmed once per bound image and cleared on each
     * rebind.
     */
    private Bitmap originBitmap;
    private Bitmap filterBitmap;
    /**
     * Filtered bitmap currently shown; it is recycled only when a newer result replaces it in
     * showCover.
     */
    private Bitmap coverBitmap;
    /**
     * Asset path of the loaded filterBitmap, which applyFilter compares with the bound image's
     * filter path to decide whether to reload.
     */
    private String filterPath;
    /**
     * Passed unchanged to LutProcessor on every run; nothing here changes it from 1.0.
     */
    private float filterScale = 1.0f;

    public PublishImageResourceItemView(@NonNull Context context) {
        this(context, null);
    }

    public PublishImageResourceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Runs under the same monitor as applyFilter, so a background filter run never sees these
        // bitmaps recycled partway through.
        synchronized (this) {
            if (originBitmap != null && !originBitmap.isRecycled()) {
                originBitmap.recycle();
                originBitmap = null;
            }
            if (filterBitmap != null && !filterBitmap.isRecycled()) {
                filterBitmap.recycle();
                filterBitmap = null;
                // so the next filter run opens the filter again
                filterPath = null;
            }
        }
    }

    @Override
    protected final void initViews() {
        coverView = findViewById(R.id.iv_publisher_publish_image_resource_recycle_item_cover);
        labelView =
            findViewById(R.id.view_publisher_publish_image_resource_recycle_item_label);
    }

    /**
     * Runs on BackgroundExecutor. The source bitmap is loaded once per bound image, and the filter
     * bitmap is reloaded only when the filter path changes. The result arrives through onBitmap.
     */
    private synchronized void applyFilter() {
        if (originBitmap == null) {
            originBitmap = getOriginBitmap();
        }
        if (originBitmap == null || originBitmap.isRecycled()) {
            return;
        }
        if (!TextUtils.equals(publishImageData.getFilterPath(), filterPath)) {
            if (filterBitmap != null && !filterBitmap.isRecycled()) {
                filterBitmap.recycle();
                filterBitmap = null;
            }
            filterBitmap = getFilterBitmap();
        }
        if (filterBitmap == null || filterBitmap.isRecycled()) {
            return;
        }
        // The LUT job runs after this returns, so it gets copies: a detach or the next filter path
        // recycles these two while it may still read them.
        LutProcessor.Holder.getInstance().processLutImage(originBitmap.copy(originBitmap.getConfig(), false),
            filterBitmap.copy(filterBitmap.getConfig(), false), publishImageData.getFilterDegree(),
            filterScale, PublishImageResourceItemView.this);
    }

    @Nullable
    private Bitmap getOriginBitmap() {
        if (publishImageData == null) return null;

        String resourcePath = publishImageData.getResourcePath();
        new StringBuilder("getOriginBitmap: resourcePath is ").append(resourcePath);
        if (TextUtils.isEmpty(resourcePath)) return null;

        Bitmap originBitmap = BitmapUtils.loadSampledBitmap(resourcePath);
        if (originBitmap == null) return null;

        boolean crop;
        int outFrom = DraftKeys.getInstance().getCurrentModel().getExtraModel().getOutFrom();
        float aspectRatio = originBitmap.getWidth() * 1.0f / originBitmap.getHeight();
        // Example: 1920x1080 gives 1.778, within 0.05 of 16:9, so it is kept as is; 1000x600 gives
        // 1.667, close to no listed ratio, so it falls through to the trim below.
        boolean needCrop = Math.abs(aspectRatio - 1.7777778f) < 0.05f
            || Math.abs(aspectRatio - 1.3333334f) < 0.05f
            || Math.abs(aspectRatio - 1.0f) < 0.05f
            || Math.abs(aspectRatio - 0.75f) < 0.05f;
        // images from outFrom 2 or already in a standard ratio are used as they are
        crop = outFrom == 2 || needCrop;
        if (crop) return originBitmap;

        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        float aspect;
        // Landscape images are trimmed to 4:3 and portrait ones to 3:4; for example, 600x1000
        // (0.6) becomes 3:4 through ImageUtils.cropToAspect.
        if (width >= height) {
            aspect = width > height ? 1.3333334f : 1.0f;
        } else {
            aspect = 0.75f;
        }
        originBitmap = aspect == 1.0f ? originBitmap : ImageUtils.cropToAspect(originBitmap, aspect);

        return originBitmap;
    }

    @Nullable
    private Bitmap getFilterBitmap() {
        if (publishImageData == null) return null;

        String filterPath = publishImageData.getFilterPath();
        new StringBuilder("getFilterBitmap: filterPath is ").append(filterPath);
        if (TextUtils.isEmpty(filterPath)) return null;

        InputStream filterInputStream = null;
        try {
            // The filter path names a file inside the app's assets; a failed open is logged and
            // yields null.
            filterInputStream = getContext().getAssets().open(filterPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (filterInputStream == null) return null;

        Bitmap filterBitmap = BitmapFactory.decodeStream(filterInputStream);
        // filterPath is recorded only once the asset has opened, so a failed open is retried on
        // the next applyFilter run.
        this.filterPath = filterPath;
        return filterBitmap;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // The processed bitmap reaches showCover through BackgroundExecutor.post rather than being
        // used on the callback's thread.
        BackgroundExecutor.post(2, () -> showCover(bitmap));
    }

    private void showCover(@Nullable Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;

        // The new bitmap goes into the view before the old one is recycled, so the ImageView never
        // holds a recycled bitmap; recycled cache entries are then evicted because the old cover
        // may still sit in BitmapCache.
        coverView.setImageBitmap(bitmap);
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
            BitmapCache.evictRecycled();
        }

        coverBitmap = bitmap;
        BitmapCache.put(getCacheKey(), coverBitmap);
    }

    private String getCacheKey() {
        if (publishImageData == null) return "";

        // The key joins resource path, filter path and degree before hashing, so changing any of
        // them (for example degree 0.5 to 0.8) misses the cache and reruns the filter.
        return CryptoUtil.digest(publishImageData.getResourcePath() + publishImageData.getFilterPath() + publishImageData.getFilterDegree());
    }

    @Override
    public void setPublishImageData(@NonNull PublishImageData imageData) {
        super.setPublishImageData(imageData);
        // A reused view drops the last image's source bitmap, so the filter runs on this one.
        synchronized (this) {
            originBitmap = null;
        }

        if (publishImageData != null) {
            if (publishImageData.hasFilterEffect()) {
                if (publishImageData != null) {
                    // A cache hit shows the stored filtered bitmap with no background work; a
                    // missing or recycled entry schedules applyFilter.
                    Bitmap bitmap = BitmapCache.get(getCacheKey());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        coverView.setImageBitmap(bitmap);
                    } else {
                        BackgroundExecutor.execute(this::applyFilter);
                    }
                }
            } else {
                if (publishImageData != null) {
                    String path = publishImageData.getResourcePath();
                    if (path != null && path.length() != 0) {
                        Uri uri = Uri.fromFile(new File(path));
                        new StringBuilder("loadCover: uri is ").append(uri);
                        if (uri != null) {
                            int rotationDegree = 0;
                            // EXIF rotation is read only for .heic or .HEIC files; every other
                            // file is loaded with a rotation of 0.
                            if (!TextUtils.isEmpty(path) && (path.endsWith(".heic") || path.endsWith(".HEIC"))) {
                                rotationDegree = ImageUtils.readExifRotation(path);
                            }

                            ((RequestBuilder) Glide.with(PublishImageResourceItemView.this).load(uri)
                                .transform(new RotateTransformation(rotationDegree))).into(coverView);
                        }
                    }
                }
            }
        }

        if (DraftKeys.getInstance().getCurrentModel().hasChecklistInfo()) {
            // no food label when the draft carries checklist info
            labelView.setVisibility(GONE);
            return;
        }

        // Each early exit hides the label, so a reused view never keeps the previous image's
        // label; only the first tag's non-empty description is shown.
        if (publishImageData == null) {
            labelView.setVisibility(GONE);
            return;
        }
        PublisherImageResourceModel imageResourceModel = publishImageData.resourceModel;
        if (imageResourceModel == null) {
            labelView.setVisibility(GONE);
            return;
        }
        List<PublisherImageTagModel> imageTagModels = imageResourceModel.getExtraModel().getImageTagModels();
        if (imageTagModels.isEmpty()) {
            labelView.setVisibility(GONE);
            return;
        }
        PublisherImageTagModel imageTagModel = imageTagModels.get(0);
        if (imageTagModel == null) {
            labelView.setVisibility(GONE);
            return;
        }
        String desc = imageTagModel.getDesc();
        if (TextUtils.isEmpty(desc)) {
            labelView.setVisibility(GONE);
            return;
        }
        labelView.setVisibility(VISIBLE);
        labelView.setFoodLabel(desc);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_publish_image_resource_recycle_item;
    }

    /**
     * Passes 0 as the default style to the base constructor, whatever defStyleAttr is given.
     */
    private PublishImageResourceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }
}
