/*
 * Shows an element's title as plain text in the food content item layout. The base constructor
 * inflates the layout, init finds the text view, and setPublishInfoElement then fills it.
 */
package com.uc.platform.home.publisher.publish.info.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;

public class PublishInfoTypeItemFoodView extends PublishInfoTypeItemView {
    private TextView contentView;

    public PublishInfoTypeItemFoodView(@NonNull Context context) {
        this(context, null);
    }

    public PublishInfoTypeItemFoodView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishInfoTypeItemFoodView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    /**
     * Called during the base constructor after inflation, so the view already exists. contentView
     * has no initializer, which keeps the value set here.
     */
    @Override
    protected final void init() {
        contentView = findViewById(R.id.tv_publisher_publish_rating_view_food_recycle_content_item_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_publish_rating_view_food_recycle_content_item;
    }

    @Override
    public void setPublishInfoElement(@NonNull PublishInfoElement element) {
        super.setPublishInfoElement(element);
        // The base method stores the element first, and the text then shows the element's title,
        // so a PlaceElement shows its address.
        contentView.setText(element.getTitle());
    }

}
