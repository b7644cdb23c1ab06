/*
 * Shows one selectable tag as a chip with an icon and a name. The constructor registers the chip
 * in the panel's removeListeners under the tag id, so the panel can clear it through onTagRemoved.
 * A tap toggles selection. Selecting is refused once 8 tags are selected; otherwise the tag is
 * added to the panel's selectedTags and the panel listener is told. Deselecting hands off to the
 * panel's removeTag.
 */
package com.uc.platform.account.tags;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uc.platform.account.R;
import com.uc.platform.account.TextViewFactory;
import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.elite.util.ViewUtils;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.toast.ToastHelper;

public final class TagItemView extends LinearLayout implements TagRemoveListener {

    private AccountTagsResponse.Tag tag;
    private TagSelectionModel tagPanel;

    public TagItemView(Context context, AccountTagsResponse.Tag tag, TagSelectionModel panel) {
        super(context);
        this.tag = tag;
        this.tagPanel = panel;
        // Registers the chip under the tag id, so the panel can reach it when the tag is removed
        // elsewhere.
        this.tagPanel.removeListeners.put(this.tag.getId(), this);
        int padding = dpToPx(10);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        // A null isSelected counts as unselected.
        setBackgroundDrawable(Boolean.TRUE.equals(tag.isSelected()) ? getSelectedBg() : getUnSelectedBg());
        ImageView imageView = new ImageView(getContext());
        addView(imageView, new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)));
        Context ctx = getContext();
        // The icon is loaded only while the context is a live Activity; otherwise the image view
        // stays empty.
        if (ctx instanceof Activity && !((Activity)ctx).isDestroyed()) {
            Glide.with(imageView).load(tag.getIcon())
                    .placeholder(new ColorDrawable(getResources().getColor(R.color.account_gray10)))
                    .error(new ColorDrawable(getResources().getColor(R.color.account_gray10)))
                    .into(imageView);
        }
        TextViewFactory.TextViewBuilder viewFactory = TextViewFactory.create(getContext()).text(tag.getName()).singleLine()
                .textColor(getResources().getColor(R.color.account_dark))
                .textSize(dpToPx(14));
        TextView nameView = viewFactory.mTextView;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dpToPx(2);
        addView(nameView, lp);
        // Each tap flips the current flag and notifies the panel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                applySelection(!Boolean.TRUE.equals(TagItemView.this.tag.isSelected()), true);
            }
        });
    }

    private int dpToPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    private void applySelection(boolean selected, boolean notify) {
        // The limit is checked against selectedTags before anything changes. With 8 already
        // selected, tapping a ninth shows a toast and leaves everything as it was, while
        // deselecting is never blocked.
        if (selected && this.tagPanel.selectedTags.size() >= 8) {
            final String msg = String.format("只能选择%s个哦", 8);
            ToastHelper.create(this.getContext(), msg, 1).show();
            return;
        }

        if (tag != null) {
            this.tag.setSelected(selected);
        }

        setBackgroundDrawable(selected ? getSelectedBg() : getUnSelectedBg());
        // Without notify only the flag and the background change; onTagRemoved relies on this so
        // it does not call back into the panel.
        if (!notify) {
            return;
        }
        if (selected) {
            // The tag is added before the listener is called, so the list the listener receives
            // already includes it.
            this.tagPanel.selectedTags.add(this.tag);
            this.tagPanel.listener.onSelectionChanged(this.tagPanel.selectedTags, true, this.tag);
        } else {
            // Removal from the panel's selection and any notification are left to removeTag.
            this.tagPanel.removeTag(this.tag);
        }
    }

    /**
     * Selected chips use a yellow rounded background and unselected chips a white one, both with a
     * 24dp radius.
     */
    protected final Drawable getSelectedBg() {
        return ViewUtils.createRoundRectDrawable(getResources().getColor
                (R.color.account_yellow90), dpToPx(24));
    }

    protected final Drawable getUnSelectedBg() {
        return ViewUtils.createRoundRectDrawable(Color.WHITE, dpToPx(24));
    }

    /**
     * Called by the panel to show the tag as unselected without notifying it again.
     */
    @Override
    public final void onTagRemoved() {
        this.applySelection(false, false);
    }

}
