/*
 * Item view for the "add image" tile: it only supplies its own layout, which the base class
 * inflates, and binds no child views.
 */
package com.uc.platform.home.publisher.publish.content.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;

/**
 * Description: implementation for drawing "add image" item
 */
public class PublishImageAddItemView extends PublishImageItemView {

    public PublishImageAddItemView(@NonNull Context context) {
        this(context, null);
    }

    public PublishImageAddItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishImageAddItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    /**
     * No child views are looked up; the tile is shown exactly as inflated.
     */
    @Override
    protected final void initViews() {}

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_publish_image_add_recycle_item;
    }
}
