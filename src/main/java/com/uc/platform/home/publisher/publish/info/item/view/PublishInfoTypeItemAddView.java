/*
 * An item view that binds no content. The base constructor inflates the add layout returned by
 * getLayoutId and then calls init, which stays empty because this class keeps no references into
 * that layout.
 */
package com.uc.platform.home.publisher.publish.info.item.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;

public class PublishInfoTypeItemAddView extends PublishInfoTypeItemView {

    public PublishInfoTypeItemAddView(@NonNull Context context) {
        this(context, null);
    }

    public PublishInfoTypeItemAddView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishInfoTypeItemAddView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    @Override
    protected final void init() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_publish_rating_view_food_add;
    }
}
