/*
 * Builds a scrolling page of tag categories once, in the constructor, from the model's labelItems.
 * A vertical column holds, for each category, a grey title and then an AutoNextLineLayout of
 * TagItemView chips that wrap onto new lines. Every chip gets the same model, so taps on any chip
 * change one shared selection.
 */
package com.uc.platform.account.tags;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.platform.account.R;
import com.uc.platform.account.TextViewFactory;
import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.framework.util.DimensionUtils;

/**
 * Scrolling list of the panel's tag categories: each category's name, then its tags as
 * selectable chips wrapping onto new lines.
 */
public final class TagListView extends ScrollView {

    public TagListView(Context context, TagSelectionModel model) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // ScrollView takes a single child, so every title and chip row goes into this column
        // rather than straight into the view.
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (AccountTagsResponse.AvailableTag category : model.labelItems) {
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLp.topMargin = DimensionUtils.dpToPx(12);
            titleLp.bottomMargin = DimensionUtils.dpToPx(8);
            column.addView(TextViewFactory.create(context).text(category.getCategory())
                    .textColor(getResources().getColor(R.color.account_gray50))
                    .textSize(DimensionUtils.dpToPx(14)).mTextView, titleLp);
            AutoNextLineLayout tags = new AutoNextLineLayout(context);
            tags.setHorizontalSpace(DimensionUtils.dpToPx(8));
            tags.setVerticalSpace(DimensionUtils.dpToPx(8));
            // A category with no tags still gets its title and an empty row.
            if (category.getTags() != null) {
                for (AccountTagsResponse.Tag tag : category.getTags()) {
                    // Chips are a fixed 36dp high but as wide as their text, placed with 8dp gaps
                    // both across and down.
                    tags.addView(new TagItemView(context, tag, model), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPx(36)));
                }
            }
            column.addView(tags, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
