/*
 * Shows the title of one food element as a content cell in the toolbar food list; the base class
 * inflates the content layout and calls init, which looks up the title view.
 */
package com.uc.platform.home.publisher.publish.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;

public class PublishInputToolbarFoodListContentItem extends com.uc.platform.home.publisher.publish.toolbar.PublishInputToolbarFoodListItem {
    // data
    private PublishFoodElement foodElement;
    // views
    private TextView titleView;

    /**
     * Needs a non-null element, since its title is read at once; titleView is set by init during
     * construction.
     */
    public void setPublishInfoFoodElement(final PublishFoodElement foodElement) {
        this.foodElement = foodElement;
        titleView.setText(this.foodElement.title);
    }

    public PublishInputToolbarFoodListContentItem(@NonNull final Context context) {
        this(context, null);
    }

    public PublishInputToolbarFoodListContentItem(@NonNull final Context context,
                                                  @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishInputToolbarFoodListContentItem(@NonNull final Context context,
                                                   @Nullable final AttributeSet attrs,
                                                   final int defStyleAttr) {
        // Passes 0 as the style attribute whatever defStyleAttr holds.
        super(context, attrs, 0);
    }

    @Override
    protected final void init() {
        // Runs inside the base constructor, before this class's field initializers. titleView must
        // therefore keep having no initializer, or the value set here would be overwritten.
        titleView = findViewById(R.id.tv_publisher_publish_input_toolbar_item_recycle_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_publish_input_toolbar_item_recycle_content;
    }
}
