/*
 * Forward cell for the end of the toolbar food list: only its layout is inflated, and it holds no
 * data.
 */
package com.uc.platform.home.publisher.publish.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;

public class PublishInputToolbarFoodListForward extends PublishInputToolbarFoodListItem {
    public PublishInputToolbarFoodListForward(@NonNull final Context context) {
        this(context, null);
    }

    public PublishInputToolbarFoodListForward(@NonNull final Context context,
                                              @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishInputToolbarFoodListForward(@NonNull final Context context,
                                               @Nullable final AttributeSet attrs,
                                               final int defStyleAttr) {
        // Passes 0 as the style attribute whatever defStyleAttr holds.
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_publish_input_toolbar_item_recycle_forward;
    }

    /**
     * There is nothing to look up, since the forward layout needs no view references.
     */
    @Override
    protected final void init() {

    }
}
