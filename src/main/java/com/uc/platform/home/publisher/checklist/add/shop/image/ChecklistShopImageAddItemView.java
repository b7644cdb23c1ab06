/*
 * Checklist image cell that inflates the image-add layout and sets its bold text to the add-image
 * string. The base constructor inflates that layout and calls init, and binding data stores it in
 * the base class with nothing extra here.
 */
package com.uc.platform.home.publisher.checklist.add.shop.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

public class ChecklistShopImageAddItemView extends ChecklistShopImageItemView {

    private FakeBoldTextView addTextView;

    public ChecklistShopImageAddItemView(@NonNull Context context) {
        this(context, null);
    }

    public ChecklistShopImageAddItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is ignored; the base constructor always receives 0.
     */
    private ChecklistShopImageAddItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    @Override
    public void setPublishImageData(@NonNull PublishImageData publishImageData) {
        super.setPublishImageData(publishImageData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_checklist_image_add_recycle_item;
    }

    @Override
    protected final void init() {
        // This runs inside the base constructor, before this class's own constructor body.
        // addTextView keeps the found view only because it has no field initializer, which would
        // run afterwards and reset it to null.
        addTextView = (FakeBoldTextView) findViewById(R.id.tv_publisher_checklist_image_add_recycle_item_text);
        addTextView.setText(R.string.publisher_checklist_add_item_text_image);
    }

}
