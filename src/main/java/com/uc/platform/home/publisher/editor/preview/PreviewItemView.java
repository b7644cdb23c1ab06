/*
 * Shows one publisher preview item: a cover image, optionally run through a LUT filter, with food
 * labels and a watermark laid over it. setPreviewData or switchOrigin starts loading on
 * BackgroundExecutor, where the bitmap is decoded. For a filtered image, the result is then taken
 * from BitmapCache or produced by LutProcessor, whose onBitmap callback caches it. Each finished
 * image goes through a posted show step that sets the cover and then rebuilds the labels and the
 * watermark. Both overlays are placed from the letterboxed image area inside the static
 * containerRect, which every instance shares. Label visibility is driven by fade animators
 * triggered by long press, touch-up and hideLabels.
 */
package com.uc.platform.home.publisher.editor.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.bririlin.quaramera.image.LutImageProcessor;
import com.uc.platform.home.R;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.editor.label.FoodLabelData;
import com.uc.platform.home.publisher.editor.label.FoodLabelEditorView;
import com.uc.platform.home.publisher.editor.label.FoodLabelListener;
import com.uc.platform.home.publisher.editor.widget.WaterMarkView;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.LutProcessor;
import com.uc.platform.home.publisher.publish.util.BitmapCache;
import com.uc.platform.home.util.BitmapUtils;
import com.uc.util.base.crypto.CryptoUtil;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * @Description: 预览区view
 */
public class PreviewItemView extends ConstraintLayout implements LutImageProcessor.ProcessCallback {

    /**
     * 实际的封面预览view
     */
    private PreviewImageView coverView;

    /**
     * 标签和水印排版的限制区域，所有实例共用
     */
    @NonNull
    public static final Rect containerRect = new Rect();
    /**
     * 预览数据
     */
    private PreviewResourceItem previewData;

    /**
     * 原图
     */
    Bitmap originBitmap;
    /**
     * 滤镜叠加后的图片
     */
    private Bitmap resultBitmap;
    /**
     * 滤镜图
     */
    Bitmap filterBitmap;
    /**
     * Path of the filter image last decoded into filterBitmap. loadFilteredBitmap compares against
     * it so the LUT image is decoded again only when the filter path changes; decodeFilterBitmap
     * sets it only once a stream has opened.
     */
    private String filterPath;
    /**
     * 标签相关
     * 标签容器
     */
    FrameLayout labelContainer;

    /**
     * 标签数据列表
     */
    List<FoodLabelData> labels;
    /**
     * Runnable that fades the labels back in. hideLabels(true) creates it once and reuses it,
     * removing it from BackgroundExecutor before each reschedule so at most one re-show is
     * pending.
     */
    private Runnable autoHideTask;

    /**
     * Serves as both the long-click and the touch listener of labelContainer. A long press hides
     * the labels and keeps the parent from intercepting, and the following touch-up releases the
     * parent and fades the labels back in.
     */
    private static final class LabelTouchListener implements OnLongClickListener, OnTouchListener {

        private final PreviewItemView hostView;

        private LabelTouchListener(PreviewItemView hostView) {
            this.hostView = hostView;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // Only a touch-up on the label container itself counts. Returning false below leaves
            // the event to the view's normal handling, which long-click detection relies on.
            if (v.getId() == hostView.labelContainer.getId() && action == MotionEvent.ACTION_UP) {
                // Undoes the disallow set in onLongClick so the parent can intercept gestures
                // again.
                hostView.getParent().requestDisallowInterceptTouchEvent(false);
                // The fade is skipped when the labels are already visible at full alpha, for
                // example after a plain tap with no long press before it.
                if (!(hostView.labelContainer.getVisibility() == VISIBLE
                    && hostView.labelContainer.getAlpha() == 1)) {
                    if (hostView.showAnimator == null) {
                        hostView.showAnimator = new AnimatorSet();
                    }
                    // Both animators are cancelled before the new fade starts, so two animations
                    // never drive the container's alpha at once.
                    hostView.showAnimator.cancel();
                    final AnimatorSet hiding = hostView.hideAnimator;
                    if (hiding != null) {
                        hiding.cancel();
                    }
                    hostView.showAnimator.play(
                        ObjectAnimator.ofFloat(hostView.labelContainer, ALPHA, 0, 1));
                    hostView.showAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The container is revealed only when there are labels; with a null or
                            // empty list its visibility is left unchanged while the alpha still
                            // animates.
                            if (hostView.labels != null && !hostView.labels.isEmpty()) {
                                hostView.labelContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    hostView.showAnimator.setDuration(300L);
                    hostView.showAnimator.start();
                }
            }
            return false;
        }

        @Override
        public boolean onLongClick(View v) {
            // Hides without an automatic re-show; the labels return on the next touch-up.
            hostView.hideLabels(false);
            // Stops the parent from intercepting, for example scrolling, while the finger stays
            // down.
            hostView.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
    }

    /**
     * 标签隐藏动画
     */
    private AnimatorSet hideAnimator;
    /**
     * 标签显示动画
     */
    private AnimatorSet showAnimator;
    /**
     * 水印
     */
    private WaterMarkView waterMarkView;

    /**
     * Receives label taps, touches and deletions forwarded from each FoodLabelEditorView created
     * in layoutLabels.
     */
    private PreviewListener previewListener;

    /**
     * 删除区域的bounds
     */
    private final Rect dragDeleteRect = new Rect();

    /**
     * Alpha passed to LutProcessor on every filter run; nothing in this class changes it from 1f.
     */
    private float processAlpha = 1f;

    public PreviewItemView(@NonNull Context context) {
        this(context, null);
    }

    public PreviewItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PreviewItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // Inflates the item layout into this view and makes it fill its parent. Clipping is turned
        // off so children may draw outside this view's bounds and padding.
        LayoutInflater.from(getContext())
            .inflate(R.layout.publisher_editor_preview_recycle_item, this);
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT));
        setClipChildren(false);
        setClipToPadding(false);
        coverView = findViewById(R.id.iv_publisher_editor_preview_item_cover);
        labelContainer = findViewById(R.id.fl_publisher_editor_preview_item_label_container);
        // Clicks are throttled, and a click only clears previewData.selected.
        setOnClickListener(new ThrottledClickListener(v -> onItemClick(v)));
        // A single instance handles both touch and long click, so both paths act on the same host
        // view.
        LabelTouchListener labelTouchListener = new LabelTouchListener(this);
        labelContainer.setOnLongClickListener(labelTouchListener);
        labelContainer.setOnTouchListener(labelTouchListener);
    }

    @WorkerThread
    private void loadOriginBitmap() {
        if (previewData == null) {
            return;
        }
        originBitmap = getOriginBitmap();
        BackgroundExecutor.post(2, () -> showOriginBitmap());
    }

    private void showOriginBitmap() {
        // A failed decode or a recycled bitmap leaves the current cover and overlays untouched.
        if (originBitmap != null && !originBitmap.isRecycled()) {
            coverView.setImageBitmap(originBitmap);
            layoutLabels();
            layoutWaterMark();
        }
    }

    @WorkerThread
    private void loadFilteredBitmap() {
        if (previewData == null) {
            return;
        }
        FilterData filterData = previewData.filterData;
        if (filterData == null) {
            loadOriginBitmap();
            return;
        }
        originBitmap = getOriginBitmap();
        // Nothing is filtered or shown when the source fails to decode.
        if (originBitmap != null && !originBitmap.isRecycled()) {
            String cacheKey = getCacheKey();
            Bitmap cacheBmp = BitmapCache.get(cacheKey);
            if (cacheBmp == null || cacheBmp.isRecycled()) {
                // filterBitmap is reused when the same filter path was decoded last time.
                // Otherwise the old bitmap is recycled before the new one is decoded.
                if (!TextUtils.equals(filterData.getFilterPath(), filterPath)) {
                    if (filterBitmap != null && !filterBitmap.isRecycled()) {
                        filterBitmap.recycle();
                        filterBitmap = null;
                    }
                    filterBitmap = decodeFilterBitmap(filterData);
                }
                // If the filter image could not be decoded, no LUT run starts and the view keeps
                // whatever it showed before.
                if (filterBitmap != null) {
                    LutProcessor.Holder.getInstance()
                        .processLutImage(originBitmap, filterBitmap, filterData.getFilterDegree(),
                            processAlpha, this); //最后一个参数this为LutProcessor.ProcessCallback，用来处理异步结果
                }
            } else {
                Bitmap finalCacheBmp = cacheBmp;
                BackgroundExecutor.post(2, () -> showBitmap(finalCacheBmp));
            }
        }
    }

    private void showBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            coverView.setImageBitmap(bitmap);
            layoutLabels();
            layoutWaterMark();
        }
    }

    @Nullable
    private Bitmap getOriginBitmap() {
        if (previewData == null) {
            return null;
        }
        String resourcePath = previewData.getResourcePath();
        new StringBuilder("getOriginBitmap: resourcePath is ").append(resourcePath);
        if (TextUtils.isEmpty(resourcePath)) {
            return null;
        }
        Bitmap bitmap = BitmapUtils.loadSampledBitmap(resourcePath);
        if (bitmap == null) {
            return null;
        }
        // Source platform of the current draft; the value 2 keeps the image uncropped whatever its
        // ratio.
        int fromPlat = DraftKeys.getInstance().getCurrentModel().getExtraModel().getOutFrom();
        float aspectRatio = (1.0F * bitmap.getWidth()) / bitmap.getHeight();
        // Ratios within 0.05 of 16:9, 4:3, 1:1 or 3:4 are kept as they are; for example, 1920x1080
        // gives 1.778 and passes.
        boolean isStandardRatio =
            Math.abs(aspectRatio - 16F / 9) < 0.05F || Math.abs(aspectRatio - 4F / 3) < 0.05F
                || Math.abs(aspectRatio - 1F) < 0.05F || Math.abs(aspectRatio - 3F / 4) < 0.05F;
        // 来源不为2且不是常用比例时，横图裁剪为4:3，竖图裁剪为3:4
        if (fromPlat != 2 && !isStandardRatio) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For example, 1000x800 gives 1.25, which is not a common ratio, so the landscape
            // image is cropped to 4:3 (1.333). A 600x1000 image gives 0.6 and is cropped to 3:4.
            float ratio = width < height ? 0.75F : width > height ? 1.33333333F : 1F;
            if (ratio != 1F) {
                return ImageUtils.cropToAspect(bitmap, ratio);
            }
        }
        return bitmap;
    }

    @Nullable
    private Bitmap decodeFilterBitmap(@NonNull FilterData filterData) {
        String filterPath = filterData.getFilterPath();
        new StringBuilder("getFilterBitmap: filterPath is ").append(filterPath);
        if (TextUtils.isEmpty(filterPath)) {
            return null;
        }
        InputStream filterInputS = null;
        try {
            if (filterData.isAssets()) {
                filterInputS = getContext().getAssets().open(filterPath);
            } else {
                filterInputS = new FileInputStream(filterPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (filterInputS == null) {
            return null;
        }
        this.filterPath = filterPath;
        // BitmapFactory.decodeStream returns null for data it cannot decode, so the caller still
        // null-checks the result.
        return BitmapFactory.decodeStream(filterInputS);
    }

    /**
     * Digest of the resource path, the filter path and the filter degree, the last two taken from
     * the resource model's filter effect. The same image under another filter or strength
     * therefore gets its own cache entry; with no preview data the key is an empty string.
     */
    private String getCacheKey() {
        if (previewData == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(previewData.getResourcePath());
        builder.append(previewData.resourceModel.getEffectModel().getFilterEffectModel().getFilterPath());
        builder.append(previewData.resourceModel.getEffectModel().getFilterEffectModel().getFilterDegree());

        return CryptoUtil.digest(builder.toString());
    }

    private void applyResultBitmap(@Nullable Bitmap resultBitmap) {
        // Shows the filtered bitmap, relays the overlays, keeps the bitmap in resultBitmap and
        // stores it in BitmapCache, so the next loadFilteredBitmap with the same key skips the LUT
        // run.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            coverView.setImageBitmap(resultBitmap);
            layoutLabels();
            layoutWaterMark();
            this.resultBitmap = resultBitmap;
            BitmapCache.put(getCacheKey(), this.resultBitmap);
        }
    }

    public final void switchOrigin(boolean switchOrigin) {
        new StringBuilder("switchOrigin: switchOrigin is ").append(switchOrigin);
        // true shows the unfiltered image and false reapplies the filter; both loads run on
        // BackgroundExecutor.
        if (switchOrigin) {
            BackgroundExecutor.execute(() -> loadOriginBitmap());
        } else {
            BackgroundExecutor.execute(() -> loadFilteredBitmap());
        }
    }

    /**
     * 设置预览view对应的数据
     */
    public void setPreviewData(@NonNull PreviewResourceItem previewData) {
        this.previewData = previewData;
        this.filterData = previewData.filterData;
        // labels is the same list object as previewData.labels, so deletions made through the
        // label views also change the item's data.
        this.labels = previewData.labels;
        if (this.previewData != null) {
            // A missing filter or an empty filter path loads the original image directly.
            if (this.previewData.filterData == null || TextUtils
                .isEmpty(this.previewData.filterData.getFilterPath())) {
                BackgroundExecutor.execute(() -> loadOriginBitmap());
            } else {
                BackgroundExecutor.execute(() -> loadFilteredBitmap());
            }
        }
        final PreviewResourceItem previewDataCopy = this.previewData;
    }

    public void setDragDeleteRect(@NonNull Rect dragDeleteRect) {
        // The rect is copied into dragDeleteRect and handed to every existing label view, and
        // layoutLabels passes the same field to the views it creates later. Each container child
        // is cast to FoodLabelEditorView.
        this.dragDeleteRect.set(dragDeleteRect);
        int childCount = labelContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((FoodLabelEditorView) labelContainer.getChildAt(i)).setDragDeleteRect(this.dragDeleteRect);
        }
    }

    /**
     * Taken from previewData.filterData in setPreviewData.
     */
    private FilterData filterData;

    /**
     * 设置全局的图片排版限制区域
     *
     * @param containerRect 限制区域
     */
    public void setLabelContainerRect(@NonNull Rect containerRect) {
        // containerRect is static, so this changes the layout bounds of every PreviewItemView. The
        // new bounds apply at the next layoutLabels or layoutWaterMark.
        PreviewItemView.containerRect.set(containerRect);
    }

    public void setPreviewListener(@NonNull PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    private void layoutWaterMark() {
        // Each shown image replaces the previous watermark view with a fresh one, so repeated
        // calls never stack watermarks.
        if (waterMarkView != null) {
            removeView(waterMarkView);
            waterMarkView = null;
        }

        waterMarkView = new WaterMarkView(getContext());
        waterMarkView.setVisibility(INVISIBLE);

        Drawable coverDrawable = coverView.getDrawable();
        // Without a drawable the watermark is still added, but with default layout params instead
        // of the corner anchoring below.
        if (coverDrawable != null) {
            // The drawable is fitted into containerRect at its own ratio and centered. For
            // example, a 1080x1440 container (0.75) with a 4:3 cover gives a height of 1080 /
            // 1.333 = 810, dy = 315 and an image area of (0, 315, 1080, 1125).
            float coverRatio =
                coverDrawable.getIntrinsicWidth() * 1.0F / coverDrawable.getIntrinsicHeight();
            int containerWidth = containerRect.width();
            int containerHeight = containerRect.height();

            RectF realCoverRect = new RectF();
            if ((containerWidth * 1f / containerHeight) > coverRatio) {
                float realWidth = coverRatio * containerHeight;
                float dx = (containerWidth - realWidth) / 2;
                realCoverRect.set(dx, 0, containerWidth - dx, containerHeight);
            } else {
                float realHeight = containerWidth / coverRatio;
                float dy = (containerHeight - realHeight) / 2;
                realCoverRect.set(0, dy, containerWidth, containerHeight - dy);
            }

            // Anchored to the parent's bottom-right corner. The letterbox gap is equal on both
            // sides, so the left and top offsets equal the right and bottom gaps, and the margins
            // put the mark d10 inside the image's corner.
            LayoutParams waterMarkParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            waterMarkParams.endToEnd = LayoutParams.PARENT_ID;
            waterMarkParams.bottomToBottom = LayoutParams.PARENT_ID;
            waterMarkParams.rightMargin =
                (int) (realCoverRect.left + getResources().getDimensionPixelOffset(R.dimen.d10));
            waterMarkParams.bottomMargin =
                (int) (realCoverRect.top + getResources().getDimensionPixelOffset(R.dimen.d10));
            waterMarkView.setLayoutParams(waterMarkParams);
        }

        this.waterMarkView = waterMarkView;
        addView(waterMarkView);
        // Visibility comes from the operations config: only the value "1" shows the watermark, and
        // any other or missing value hides it.
        String waterMarkVisibility = OperationConfig.getData("watermark_status");
        boolean mVisible = TextUtils.equals(waterMarkVisibility, "1");
        setWaterMarkVisible(mVisible);
    }

    public final void setWaterMarkVisible(boolean visible) {
        // Has no effect before the first layoutWaterMark has created the view. INVISIBLE rather
        // than GONE keeps the view's space in the layout.
        if (waterMarkView == null) {
            return;
        }
        waterMarkView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 创建标签布局
     */
    private void layoutLabels() {
        // With no labels the container is taken out of layout; otherwise its old label views are
        // dropped and rebuilt from labels.
        if (labels == null || labels.isEmpty()) {
            labelContainer.setVisibility(GONE);
        } else {
            labelContainer.removeAllViews();
            labelContainer.setVisibility(VISIBLE);
            // An all-zero containerRect means no bounds have been set yet, so this view's
            // on-screen visible rect is used instead. Because the rect is static, that choice then
            // applies to every instance.
            if (containerRect.left == 0 && containerRect.top == 0 && containerRect.right == 0
                && containerRect.bottom == 0) {
                getGlobalVisibleRect(containerRect);
            }
            RectF containerNewRect = new RectF();
            final Drawable drawable = coverView.getDrawable();
            // Returning here leaves the container visible but empty until an image is set.
            if (drawable == null) {
                return;
            }
            // containerNewRect is the image area relative to containerRect, computed the same way
            // as in layoutWaterMark.
            float widthRatio =
                drawable.getIntrinsicWidth() * 1f / drawable.getIntrinsicHeight(); //生成图片的宽高比例
            int containerWidth = containerRect.width();
            int containerHeight = containerRect.height();
            if ((containerWidth * 1F / containerHeight) > widthRatio) {
                float realWidth1 = (widthRatio * containerHeight);
                float dx = (containerWidth - realWidth1) / 2;
                containerNewRect.set(dx, 0, containerWidth - dx, containerHeight);
            } else {
                float realHeight = containerWidth / widthRatio;
                float dy = (containerHeight - realHeight) / 2;
                containerNewRect.set(0, dy, containerWidth, containerHeight - dy);
            }

            //加上限制区域的偏移，得到屏幕坐标下的区域
            final RectF labelContainerRect = new RectF();
            labelContainerRect.set(containerNewRect);
            labelContainerRect.top = labelContainerRect.top + containerRect.top;
            labelContainerRect.left = labelContainerRect.left + containerRect.left;
            labelContainerRect.right = labelContainerRect.right + containerRect.left;
            labelContainerRect.bottom = labelContainerRect.bottom + containerRect.top;
            if (labels != null) {
                for (int i = 0; i < labels.size(); i++) {
                    final FoodLabelData label = labels.get(i);
                    if (label != null) {
                        final FoodLabelEditorView foodLabelEditorView = new FoodLabelEditorView(getContext());
                        foodLabelEditorView.setDragDeleteRect(dragDeleteRect);
                        foodLabelEditorView.containerRect.set(containerNewRect);
                        foodLabelEditorView.labelRect.set(labelContainerRect);
                        // dragBounds is the screen-space image area shrunk by d20 on every side.
                        int deletePadding = foodLabelEditorView.getResources()
                            .getDimensionPixelOffset(R.dimen.d20);
                        foodLabelEditorView.dragBounds.set(
                            foodLabelEditorView.labelRect.left + deletePadding,
                            foodLabelEditorView.labelRect.top + deletePadding,
                            foodLabelEditorView.labelRect.right - deletePadding,
                            foodLabelEditorView.labelRect.bottom - deletePadding);
                        // The tag holds the label's index in labels and is renumbered after each
                        // deletion.
                        foodLabelEditorView.setTag(i);
                        foodLabelEditorView.setVisibility(INVISIBLE);
                        foodLabelEditorView.setFoodLabelListener(
                            new FoodLabelListener() {
                                @Override
                                public final void onPreviewTap() {
                                    if (previewListener != null) {
                                        previewListener.onPreviewTap();
                                    }
                                }

                                @Override
                                public final void onLabelTouch(
                                    @NonNull FoodLabelData labelData, int pos) {
                                    if (previewListener != null) {
                                        previewListener.onLabelTouch(labelData, pos);
                                    }
                                }

                                @Override
                                public final void onItemDeleted(int pos) {
                                    if (previewListener != null) {
                                        previewListener.onItemDeleted(pos);
                                    }
                                    // The listener is told first. Then the entry is removed from
                                    // the shared list after a bounds check, and the children are
                                    // re-tagged with their current child index, so tags follow
                                    // child order.
                                    if (labels != null && pos >= 0 && pos < labels.size()) {
                                        labels.remove(pos);
                                    }
                                    if (labelContainer != null) {
                                        int childCount = labelContainer.getChildCount();
                                        for (int k = 0; k < childCount; k++) {
                                            View childAt = labelContainer.getChildAt(k);
                                            childAt.setTag(k);
                                        }
                                    }
                                }
                            });
                        labelContainer.addView(foodLabelEditorView,
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT));
                        foodLabelEditorView.setFoodLabelData(label);
                    }
                }
            }
        }
    }

    /**
     * 隐藏标签，autoShow为true时3秒后重新显示标签
     */
    public final void hideLabels(boolean autoShow) {
        // Running fades and any pending re-show are cancelled, so this hide is the only animation
        // acting on the container.
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
        }
        hideAnimator.cancel();
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (autoHideTask != null) {
            BackgroundExecutor.removeRunnable(autoHideTask);
        }
        // Fades from 1, or from 0 when the container is GONE, down to 0 over 300 ms.
        hideAnimator.play(ObjectAnimator.ofFloat(labelContainer, ALPHA,
            labelContainer.getVisibility() == GONE ? 0 : 1, 0));
        // hideAnimator is reused, so its listeners are cleared first; otherwise end callbacks
        // would pile up with every call.
        hideAnimator.removeAllListeners();
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the container leaves layout. With autoShow, the single autoHideTask
                // is rescheduled to call showLabels after 3000 ms.
                labelContainer.setVisibility(GONE);
                if (autoShow) {
                    if (autoHideTask == null) {
                        autoHideTask = () -> showLabels(PreviewItemView.this);
                    }
                    BackgroundExecutor.removeRunnable(autoHideTask);
                    BackgroundExecutor.postDelayed(2, autoHideTask, 3000L);
                }
            }
        });
        hideAnimator.setDuration(300L);
        hideAnimator.start();
    }

    private static void showLabels(PreviewItemView previewItemView) {
        // Same fade-in as the touch-up path. It does nothing when the container is already visible
        // at full alpha; otherwise it cancels both animators and fades alpha from 0 to 1 over 300
        // ms, showing the container at the start only if labels is non-empty.
        if (!(previewItemView.labelContainer.getVisibility() == VISIBLE
            && previewItemView.labelContainer.getAlpha() == 1)) {
            if (previewItemView.showAnimator == null) {
                previewItemView.showAnimator = new AnimatorSet();
            }
            previewItemView.showAnimator.cancel();
            if (previewItemView.hideAnimator != null) {
                previewItemView.hideAnimator.cancel();
            }
            previewItemView.showAnimator.play(
                ObjectAnimator.ofFloat(previewItemView.labelContainer, ALPHA, 0, 1));
            previewItemView.showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (previewItemView.labels != null && !previewItemView.labels.isEmpty()) {
                        previewItemView.labelContainer.setVisibility(VISIBLE);
                    }
                }
            });
            previewItemView.showAnimator.setDuration(300L);
            previewItemView.showAnimator.start();
        }
    }

    /**
     * 滤镜处理完成的回调，结果交给applyResultBitmap
     */
    @Override
    public final void onBitmap(Bitmap bitmap) {
        // The result is posted through BackgroundExecutor queue 2, like every other view update
        // here, rather than applied inside the callback.
        BackgroundExecutor.post(2, () -> applyResultBitmap(bitmap));
    }

    private void onItemClick(View view) {
        // A click on the item only clears its selected flag; nothing else in this class reacts to
        // it.
        if (previewData != null) {
            previewData.selected = false;
        }
    }
}
