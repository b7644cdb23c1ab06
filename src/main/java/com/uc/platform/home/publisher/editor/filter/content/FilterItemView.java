/*
 * Shows one filter as a tile: a rounded content area filled with the filter's cover color, a cover
 * image, a name label and a frame that marks selection. setFilterData fills color, cover and name.
 * setCoverUri swaps in a loaded image when the filter's flag allows it. setOrientation changes how
 * the name is rotated and wrapped.
 */
package com.uc.platform.home.publisher.editor.filter.content;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.transform.RotateTransformation;
import com.uc.platform.home.publisher.utils.ImageUtils;

/**
 * 单个Item的装配器
 *
 */
public class FilterItemView extends ConstraintLayout {


    private ImageView       frameView;
    private ConstraintLayout contentLayout;
    private ImageView       coverView;
    private TextView        nameView;

    @Nullable
    private Uri coverUri;//纯色情况下，该地址可以为空
    private FilterData filterData;

    //屏幕方向
    private int mOrientation;

    public FilterItemView(@NonNull Context context) {
        this(context, null);
    }

    public FilterItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FilterItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_editor_filter_recycle_item, this);
        frameView = findViewById(R.id.iv_publisher_editor_filter_recycle_item_frame);
        contentLayout = findViewById(R.id.layout_publisher_editor_filter_recycle_item_content);
        coverView = findViewById(R.id.iv_publisher_editor_filter_recycle_item_cover);
        nameView = findViewById(R.id.tv_publisher_editor_filter_recycle_item_name);

        int cornerRadius = getResources().getDimensionPixelOffset(
                R.dimen.d08
        );
        // Rounds the content area by the d08 dimension using its current size, and
        // setClipToOutline clips the cover and background to that shape.
        contentLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, contentLayout.getWidth(), contentLayout.getHeight(),
                        cornerRadius);
            }
        });
        contentLayout.setClipToOutline(true);
    }


    /**
     * 刷新Cover
     */
    private void refreshCover() {
        if (filterData == null) {
            return;
        }
        // A loaded image is used only when a Uri is set and isShowSnap is true; otherwise the
        // drawable cover shows.
        if (coverUri != null && filterData.isShowSnap()) {
            // Stays 0 unless a .heic or .HEIC path yields an EXIF rotation; Glide then loads the
            // Uri rotated by it, keeping the current drawable as placeholder so the old cover
            // stays visible while loading.
            int degree = 0;
            String filePath = coverUri.getPath();
            if (!TextUtils.isEmpty(filePath) && (filePath.endsWith(".heic") ||
                    filePath.endsWith(".HEIC"))) {
                degree = ImageUtils.readExifRotation(filePath);
            }
            ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(coverUri)
                    .placeholder(coverView.getDrawable()))
                    .transform(new RotateTransformation(degree))).into(coverView);
        } else {
            coverView.setImageResource(filterData.getCoverResource());
        }
    }


    /**
     * 按方向调整名称的排版与旋转
     */
    private void updateNameLayout() {
        // A non-zero orientation stacks the name one character per line and shifts it by half its
        // width. At 0 the ems match the name length so it fits one line. The rotation
        // counter-turns the orientation, so 90 gives 270.
        if (mOrientation != 0) {
            nameView.setTranslationX(1.0f * nameView.getWidth()/2);
            nameView.setEms(1);
        } else {
            nameView.setEms(filterData.getFilterName().length());
            nameView.setTranslationX(0);
        }

        nameView.setRotation(360 - mOrientation);
    }


    /**
     * 设置是否选择
     *
     * @param selected 是否选择
     */
    @Override
    public void setSelected(boolean selected) {
        // Only the frame's visibility changes; INVISIBLE keeps its space so the tile does not
        // move, and super.setSelected is not called.
        frameView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }


    public void setFilterData(@NonNull FilterData filterData) {
        this.filterData = filterData;
        if (this.filterData != null) {
            // coverColor must be a color resource id; getColor throws Resources.NotFoundException
            // if it does not resolve.
            contentLayout.setBackgroundColor(ContextCompat.getColor(getContext(),
                    this.filterData.getCoverColor()));
        }
        refreshCover();
        if (filterData != null) {
            String filterName = filterData.getFilterName();
            if (!TextUtils.isEmpty(filterName)) {
                nameView.setText(filterName);
                // Posted so nameView has been laid out and getWidth is real; the name is non-empty
                // here, which the orientation-0 branch relies on.
                post(this::updateNameLayout);
            }
        }
    }

    /**
     * 重置orientation
     *
     * @param orientation 相对方向
     */
    public void setOrientation(int orientation) {
        if (mOrientation == orientation) {
            return;
        }
        // Only stored; it reaches the label when setFilterData next posts updateNameLayout.
        mOrientation = orientation;

    }

    public final void setCoverUri(@NonNull Uri coverUri) {
        this.coverUri = coverUri;
        refreshCover();
    }
}
