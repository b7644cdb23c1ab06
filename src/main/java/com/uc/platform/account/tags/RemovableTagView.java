/*
 * Shows a selected tag as a chip with its name and a small close icon. A tap on the icon asks the
 * TagSelectionModel to remove the tag; a tap elsewhere on the chip does nothing.
 */
package com.uc.platform.account.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.platform.account.R;
import com.uc.platform.account.TextViewFactory;
import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.elite.util.ViewUtils;
import com.uc.platform.framework.util.DimensionUtils;

public final class RemovableTagView extends LinearLayout {

    /**
     * The tag shown by this chip; the same object is handed to removeTag.
     */
    private AccountTagsResponse.Tag tag;
    /**
     * The selection model that removes the tag when the icon is tapped.
     */
    private TagSelectionModel removeListener;

    public RemovableTagView(Context context, AccountTagsResponse.Tag tag, TagSelectionModel listener) {
        super(context);
        removeListener = listener;
        this.tag = tag;
        // Padding is added only on the sides; the height comes from the content and the parent.
        int padding = dpToPx(10);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        TextViewFactory.TextViewBuilder viewFactory = TextViewFactory.create(getContext()).text(this.tag.getName()).singleLine()
                .textColor(getResources().getColor(R.color.account_gray50))
                .textSize(dpToPx(12));
        addView(viewFactory.mTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView imageView = new ImageView(getContext());
        // A LightingColorFilter with a black multiplier clears the icon's own RGB and adds gray40,
        // which tints the whole icon that color while keeping its alpha.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_close);
        int color = getResources().getColor(R.color.account_gray40);
        if (drawable != null) {
            drawable.setColorFilter(new LightingColorFilter(Color.BLACK, color));
        }
        // Set as the background, so the icon is stretched to the 16dp square given below.
        imageView.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16));
        lp.leftMargin = dpToPx(2);
        addView(imageView, lp);
        setBackgroundDrawable(getResources().getDrawable(R.drawable
                .tag_selected_button_stroke));
        // Only the icon reacts to clicks, not the rest of the chip.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeListener.removeTag(RemovableTagView.this.tag);
            }
        });
    }

    private int dpToPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }
}
