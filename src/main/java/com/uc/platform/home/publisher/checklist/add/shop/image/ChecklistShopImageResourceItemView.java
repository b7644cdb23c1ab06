/*
 * Shows one checklist image. setPublishImageData reuses a cached filtered cover, starts a
 * background filter pass, or loads the plain file through Glide, then shows or hides the first
 * tag's label. The filter pass loads and possibly crops the source bitmap, decodes the filter
 * image from assets and sends copies of both to LutProcessor; the result returns in onBitmap,
 * which shows and caches it. The bitmaps are guarded by this view's monitor and recycled on
 * detach.
 */
package com.uc.platform.home.publisher.checklist.add.shop.image;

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
import com.bririlin.quaramera.image.LutImageProcessor;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.label.FoodLabelDisplayView;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.LutProcessor;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import com.uc.platform.home.publisher.publish.util.BitmapCache;
import com.uc.platform.home.publisher.transform.RotateTransformation;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.home.util.BitmapUtils;
import com.uc.util.base.crypto.CryptoUtil;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ChecklistShopImageResourceItemView extends ChecklistShopImageItemView implements LutImageProcessor.ProcessCallback {

    private FoodLabelDisplayView labelView;
    /**
     * Loaded, possibly cropped source for the bound image; reused across filter runs and cleared
     * when new data is bound.
     */
    private Bitmap originBitmap;
    /**
     * Decoded filter image for filterPath, reused while the data's filter path stays the same.
     */
    private Bitmap filterBitmap;
    /**
     * Last LUT result shown in coverView and stored in BitmapCache; recycled only when a newer
     * result replaces it.
     */
    private Bitmap coverBitmap;
    /**
     * Asset path last opened for filterBitmap, compared with the data's path to decide whether to
     * decode again.
     */
    private String filterPath;
    /**
     * Not changed after construction, so every LUT run gets 1.0.
     */
    private float displayScale = 1.0f;

    public ChecklistShopImageResourceItemView(@NonNull Context context) {
        this(context, null);
    }

    public ChecklistShopImageResourceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ChecklistShopImageResourceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same monitor as applyFilter, so these bitmaps are not recycled while a filter pass is
        // reading them. coverBitmap is left alone because coverView and BitmapCache still refer to
        // it.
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

    //添加滤镜
    private synchronized void applyFilter() {
        // Runs through BackgroundExecutor.execute, and the result arrives in onBitmap.
        // originBitmap is loaded once per bound image and reused.
        if (originBitmap == null) {
            originBitmap = getOriginBitmap();
        }
        // Covers a missing or empty resource path and an undecodable file; the pass ends with no
        // result and coverView is not touched.
        if (originBitmap == null || originBitmap.isRecycled()) {
            return;
        }
        // Example: binding a second image with the same filter path reuses filterBitmap; a
        // different path recycles it and decodes the new asset.
        if (!TextUtils.equals(publishImageData.getFilterPath(), filterPath)) {
            if (filterBitmap != null && !filterBitmap.isRecycled()) {
                filterBitmap.recycle();
                filterBitmap = null;
            }
            filterBitmap = getFilterBitmap();
        }
        // No filter path or an unreadable asset ends the pass here, again without a result.
        if (filterBitmap == null || filterBitmap.isRecycled()) {
            return;
        }
        // The LUT job runs after this returns, so it gets copies: a detach or the next filter path
        // recycles these two while it may still read them.
        LutProcessor.Holder.getInstance().processLutImage(originBitmap.copy(originBitmap.getConfig(), false),
                filterBitmap.copy(filterBitmap.getConfig(), false), publishImageData.getFilterDegree(), displayScale, this);
    }

    /**
     * Loads a sampled bitmap from the resource path and crops it unless its shape is near 16:9,
     * 4:3, 1:1 or 3:4, or the draft's outFrom is 2.
     */
    @Nullable
    private Bitmap getOriginBitmap() {
        if (publishImageData == null) {
            return null;
        }
        String originPath = publishImageData.getResourcePath();
        new StringBuilder("getOriginBitmap: resourcePath is ").append(originPath);
        if (TextUtils.isEmpty(originPath)) {
            return null;
        }
        Bitmap originBitmap = BitmapUtils.loadSampledBitmap(originPath);
        if (originBitmap == null) {
            return null;
        }

        int outFrom = DraftKeys.getInstance().getCurrentModel().getExtraModel().getOutFrom();

        // Example: 1920x1080 gives 1.78, within 0.05 of 16/9, so it is kept whole; 1000x2000 gives
        // 0.5, matches none, and is cropped unless outFrom is 2.
        float resourceRatio = originBitmap.getWidth() * 1.0f / originBitmap.getHeight();
        boolean canFilter = Math.abs(resourceRatio - 16F / 9) < 0.05F
                || Math.abs(resourceRatio - 4F / 3) < 0.05F
                || Math.abs(resourceRatio - 1F) < 0.05F
                || Math.abs(resourceRatio - 3F / 4) < 0.05F;
        boolean shouldCut = (outFrom != 2) && !canFilter;
        if (!shouldCut) {
            return originBitmap;
        }

        float realRatio = .0f;
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        // The crop target follows orientation: portrait gets 3:4 and landscape 4:3, e.g. 1000x2000
        // is cropped to 3:4.
        if (width < height) {
            realRatio = 3F / 4;
        } else if (width > height) {
            realRatio = 4F / 3;
        } else {
            realRatio = 1F;
        }
        if (realRatio != 1F) {
            originBitmap = ImageUtils.cropToAspect(originBitmap, realRatio);
        }
        return originBitmap;
    }

    /**
     * Opens the filter as an asset path; an empty path or an IOException returns null and leaves
     * filterPath as it was, so the next pass tries again.
     */
    @Nullable
    private Bitmap getFilterBitmap() {
        if (publishImageData == null) {
            return null;
        }
        String path = publishImageData.getFilterPath();
        new StringBuilder("getFilterBitmap: filterPath is ").append(path);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        try {
            is = getContext().getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (is == null) {
            return null;
        }
        // Set before decoding, so if decodeStream returns null applyFilter will not decode this
        // path again until the data's filter path changes.
        filterPath = path;
        return BitmapFactory.decodeStream(is);
    }

    @Override
    public final void onBitmap(final Bitmap bitmap) {
        // setCoverBitmap is not run on the calling thread but handed to BackgroundExecutor.post.
        BackgroundExecutor.post(2, () -> setCoverBitmap(bitmap));
    }

    /**
     * Shows the new bitmap before recycling the old cover so coverView never draws a recycled one;
     * evictRecycled then lets the cache drop the old entry, and the new one is cached under the
     * current data's key.
     */
    private void setCoverBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        coverView.setImageBitmap(bitmap);
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
            BitmapCache.evictRecycled();
        }
        coverBitmap = bitmap;
        BitmapCache.put(getCacheKey(), coverBitmap);
    }

    /**
     * Digest of resource path, filter path and degree joined as text, so changing only the degree
     * gives a new key, a cache miss and a fresh filter pass.
     */
    private String getCacheKey() {
        if (publishImageData == null) {
            return "";
        }
        return CryptoUtil.digest(publishImageData.getResourcePath()
                + publishImageData.getFilterPath()
                + publishImageData.getFilterDegree());
    }

    @Override
    public void setPublishImageData(@NonNull PublishImageData publishImageData) {
        super.setPublishImageData(publishImageData);
        // A reused view drops the last image's source bitmap, so the filter runs on this one.
        synchronized (this) {
            originBitmap = null;
        }
        // One of three paths: nothing to load, a filtered image from cache or a new filter pass,
        // or the unfiltered file via Glide.
        if (this.publishImageData == null) {
            // no image data, nothing to load
        } else if (this.publishImageData.hasFilterEffect()) {
            if (this.publishImageData != null) {
                // A cache hit shows the stored result at once and starts no filter pass.
                Bitmap bitmap = BitmapCache.get(getCacheKey());
                if (bitmap != null && !bitmap.isRecycled()) {
                    coverView.setImageBitmap(bitmap);
                } else {
                    // applyFilter runs off the calling thread; its result arrives later through
                    // onBitmap.
                    BackgroundExecutor.execute(this::applyFilter);
                }
            }
        } else if (this.publishImageData != null) {
            String previewPath = this.publishImageData.getResourcePath();
            // A null or empty path loads nothing, so a reused view keeps showing its previous
            // cover.
            if (previewPath != null && previewPath.length() != 0) {
                Uri uri = Uri.fromFile(new File(previewPath));
                new StringBuilder("loadCover: uri is ").append(uri);
                if (uri != null) {
                    // Only .heic or .HEIC files read their EXIF rotation; every other file gets a
                    // rotation of 0.
                    int suffix = !TextUtils.isEmpty(previewPath) && (previewPath.endsWith(".heic") || previewPath.endsWith(".HEIC"))
                            ? ImageUtils.readExifRotation(previewPath)
                            : 0;
                    RequestBuilder builderBitmap = Glide.with(this)
                            .load(uri)
                            .transform(new RotateTransformation(suffix));
                    builderBitmap.into(coverView);
                }
            }

        }

        // When the current draft already has checklist info, the label stays hidden whatever the
        // image data holds.
        if (DraftKeys.getInstance().getCurrentModel().hasChecklistInfo()) {
            labelView.setVisibility(GONE);
            return;
        }

        if (this.publishImageData == null) {
            labelView.setVisibility(GONE);
            return;
        }

        // A null resource, an empty tag list, a null first tag or an empty description each hide
        // the label; only the first tag is ever shown.
        PublisherImageResourceModel resource = this.publishImageData.resourceModel;
        if (resource == null) {
            labelView.setVisibility(GONE);
            return;
        }

        List<PublisherImageTagModel> tagModelList = resource.getExtraModel().getImageTagModels();
        if (tagModelList.isEmpty()) {
            labelView.setVisibility(GONE);
            return;
        }

        PublisherImageTagModel tagModel = tagModelList.get(0);
        if (tagModel == null) {
            labelView.setVisibility(GONE);
            return;
        }

        String desc = tagModel.getDesc();
        if (TextUtils.isEmpty(desc)) {
            labelView.setVisibility(GONE);
            return;
        }
        labelView.setVisibility(VISIBLE);
        labelView.setFoodLabel(desc);
    }

    /**
     * Set in init, which runs from the base constructor; like labelView it has no initializer, so
     * the found view is not overwritten afterwards.
     */
    private ImageView coverView;

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_checklist_image_resource_recycle_item;
    }

    @Override
    protected final void init() {
        coverView = (ImageView) findViewById(R.id.iv_publisher_checklist_image_resource_recycle_item_cover);
        labelView = (FoodLabelDisplayView) findViewById(R.id.view_publisher_checklist_image_resource_recycle_item_label);
    }

}
