/*
 * Full-screen black window that pages horizontally through gallery items and can track which
 * images are picked. setItems builds a GalleryAdapter that reports select and deselect events back
 * to this window. The window then updates the shared ImageSelection, forwards the event to the
 * GalleryCallback set through setGallerySelectCallback, and refreshes the title text, which acts
 * as a finish button showing the count. Each handler calls that callback without a null check, so
 * it must be set before the first selection event. Clicking the title passes the current selection
 * on; the back button and every other view exit the window.
 */
package com.uc.lamy;

import com.uapp.chihuo.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseLayerLayout;
import com.uc.framework.UICallBacks;
import com.uc.lamy.base.TitleBarWindow;
import com.uc.lamy.gallery.GalleryAdapter;
import com.uc.lamy.gallery.GalleryCallback;
import com.uc.lamy.gallery.GalleryData;
import com.uc.lamy.gallery.GalleryListener;
import com.uc.lamy.gallery.LMGalleryItem;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.util.ResourceUtil;
import com.uc.util.base.device.DisplayUtils;
import com.uc.widget.HorizontalPager;

import java.util.ArrayList;
import java.util.List;

public final class GalleryWindow extends TitleBarWindow implements GalleryListener {

    private GalleryCallback  selectCallback;
    protected HorizontalPager gridView;
    protected GalleryAdapter adapter;

    public GalleryWindow(Context context, UICallBacks uiCallBack) {
        super(context, uiCallBack, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER);
        initTitleBar();
        gridView = new HorizontalPager(getContext());
        // Pages are spaced by a tenth of the screen width, for example 108 px on a screen 1080 px
        // wide.
        gridView.setTabMargin(DisplayUtils.screenWidth / 10);
        gridView.setEdgeBouceDragger(3);
        gridView.dragEnabled = true;
        gridView.setOverScrolledStyle(0);

        BaseLayerLayout.LayoutParams layoutParams = new BaseLayerLayout.LayoutParams(BaseLayerLayout.LayoutParams.MATCH_PARENT, BaseLayerLayout.LayoutParams.MATCH_PARENT);
        layoutParams.type = 1;
        getBaseLayer().addView(gridView, layoutParams);
        // Applied once here so the black background and the white back icon are in place before
        // any theme event arrives.
        onThemeChange();
    }

    public final void setItems(List<LMGalleryItem> items, int start, boolean enableMultiSelect) {
        adapter = new GalleryAdapter(getContext(), this, enableMultiSelect);
        adapter.items = items;
        GalleryData data = adapter.data;
        data.items = items;
        // A null list gives a count of zero instead of reading size from null.
        data.count = data.items == null ? 0 : data.items.size();
        if (gridView != null) {
            gridView.setAdapter(adapter);
            // A start of 0 leaves the pager where setAdapter put it; any other index is jumped to
            // without animation.
            if (start != 0) {
                gridView.setCurrentItem(start, false);
            }
        }
        // When the flag is set, the title shows the current selection count straight away.
        if (enableMultiSelect) {
            updateFinishButton();
        }
    }

    public final GalleryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        getBaseLayer().setBackgroundColor(Color.BLACK);
        titleBarLayout.setBackgroundColor(Color.BLACK);
        Drawable drawable = ResourceUtil.getTintedDrawable("title_back", Color.WHITE);
        backButton.setImageDrawable(drawable);
    }

    @Override
    public final void onWindowStateChange(byte b) {
        super.onWindowStateChange(b);
        // On state 13 the adapter is detached and the pager dropped, so a later setItems builds an
        // adapter without attaching it.
        if (b == 13 && gridView != null) {
            gridView.setAdapter(null);
            gridView = null;
        }
    }

    @Override
    public final void onClick(View view) {
        // Only a click on the title text sends the selection on; the back button and any other
        // view lead to a window exit.
        if (view != backButton && view == titleText) {
            ImageSelection selection = ImageSelection.getInstance();
            onSelectionChanged(selection.selectedImages);
        } else {

            mCallBacks.onWindowExitEvent(true);
        }
    }

    /**
     * 照片被选中
     *
     * @param item GalleryItem
     */
    @Override
    public final boolean onSelect(LMGalleryItem item) {
        // When ImageSelection reports that no more images fit, nothing changes and false is
        // returned.
        if (ImageSelection.getInstance().canAddMore()) {
            ImageSelection.getInstance().addImage((Image) item.tag);
            selectCallback.onSelect(item);
            updateFinishButton();
            return true;
        }
        return false;
    }

    /**
     * 照片被取消选中
     *
     * @param item GalleryItem
     */
    @Override
    public final void onDeselect(LMGalleryItem item) {
        ImageSelection.getInstance().removeImage((Image) item.tag);
        selectCallback.onDeselect(item);
        updateFinishButton();
    }

    @Override
    public final void onSelectionChanged(ArrayList<Image> images) {
        selectCallback.onSelectionChanged(images);
    }

    public final void setGallerySelectCallback(GalleryCallback callback) {
        selectCallback = callback;
    }

    /**
     * With 3 images selected, the title is enabled at full opacity and the finish string is
     * formatted with 3; with none, it is disabled at half opacity and formatted with 0.
     */
    private void updateFinishButton() {
        int count = 0;
        ArrayList<Image> selectedImages = ImageSelection.getInstance().selectedImages;
        if (selectedImages != null && selectedImages.size() > 0) {
            count = selectedImages.size();
            titleText.setEnabled(true);
            titleText.setAlpha(1.0f);
        } else {
            titleText.setEnabled(false);
            titleText.setAlpha(0.5f);
        }
        titleText.setText(String.format(ResourceUtil.getString(R.string.content_edit_finish), count));
    }

    @Override
    public final int getTransparentStatusBarBgColor() {
        return Color.BLACK;
    }
}
