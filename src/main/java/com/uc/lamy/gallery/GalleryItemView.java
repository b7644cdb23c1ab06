/*
 * Base for one gallery page: it keeps the bound LMGalleryItem, its pager index and an optional
 * top-right checkbox whose icon follows the view's selected state. Subclasses call initCheckBox
 * after adding their content so the box draws on top of it, and they release their resources in
 * onDestroy.
 */
package com.uc.lamy.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.lamy.util.ResourceUtil;
import com.uc.widget.LMTabPager;

public abstract class GalleryItemView extends FrameLayout implements LMTabPager.TabItem {

    protected GalleryListener listener;
    protected LMGalleryItem item;
    protected int mIndex;
    protected ImageView checkBox;
    /**
     * A transparent drawable that subclasses show while the real image loads.
     */
    protected ColorDrawable placeholder = new ColorDrawable(0);

    public GalleryItemView(Context context, GalleryListener galleryListener) {
        super(context);
        listener = galleryListener;
    }

    protected final void initCheckBox() {
        checkBox = new ImageView(getContext());
        FrameLayout.LayoutParams checkBoxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        checkBoxParams.gravity = Gravity.TOP | Gravity.RIGHT;
        checkBox.setPadding(ResourceUtil.dipToPx(20), ResourceUtil.dipToPx(10), ResourceUtil.dipToPx(20), ResourceUtil.dipToPx(20));
        addView(checkBox, checkBoxParams);
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Deselecting always succeeds; selecting asks the listener first and leaves the
                // item unselected if onSelect returns false.
                if (isSelected()) {
                    item.selected = false;
                    listener.onDeselect(item);
                    setSelected(false);
                } else if (listener.onSelect(item)) {
                    item.selected = true;
                    setSelected(true);
                }
            }
        });
        // Shows the unchecked icon as soon as the checkbox is created.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // checkBox is null until initCheckBox runs, so selection changes before then only update
        // the view's own state.
        if (checkBox != null) {
            checkBox.setImageDrawable(ResourceUtil.getDrawable(selected ? "edit_check" : "edit_uncheck"));
        }
    }

    public void setTabIndex(int i) {
        mIndex = i;
    }

    void setData(LMGalleryItem item) {
        this.item = item;
        // Copies the item's stored selection onto the view, so a reused page shows the new item's
        // state.
        setSelected(item.selected);
    }

    public int getTabIndex() {
        return this.mIndex;
    }

    public final void setCheckBoxVisible(boolean visible) {
        // Does nothing for subclasses that never created a checkbox.
        if (checkBox != null) {
            checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    abstract void onDestroy();
}
