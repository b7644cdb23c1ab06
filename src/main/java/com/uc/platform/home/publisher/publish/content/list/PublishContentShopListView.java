/*
 * Shows a ContentListItem through a data-bound checklist layout and colors its top and bottom
 * dividers from the item's title using ShopColorPalette.
 */
package com.uc.platform.home.publisher.publish.content.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.databinding.PublishPreviewChecklistInfoBinding;
import com.uc.platform.home.feeds.ui.util.ShopColorPalette;

public class PublishContentShopListView extends ConstraintLayout {

    PublishPreviewChecklistInfoBinding binding;

    public PublishContentShopListView(Context context) {
        this(context, null);
    }

    public PublishContentShopListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishContentShopListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0, 0);
        // Passing this as the parent with attach set to true adds the inflated layout as a child
        // of this view.
        binding = PublishPreviewChecklistInfoBinding.inflate(LayoutInflater.from(getContext()), this, true);

    }

    public void setData(ContentListItem item) {
        binding.setItem(item);

        // item must be non-null, since its title is read here; both dividers are keyed by the same
        // title, so their colors are chosen from the same item.
        binding.topDivider.setBackground(ShopColorPalette.getInstance().createGradientDrawable(item.title));
        binding.bottomDivider.setBackgroundColor(ShopColorPalette.getInstance().getColor(item.title));

    }
}
