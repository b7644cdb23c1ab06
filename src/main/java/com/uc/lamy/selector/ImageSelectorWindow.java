/*
 * Shows an image grid in a title-bar window and keeps the app-wide ImageSelection list in step
 * with the taps the grid reports. The constructor builds the title bar, seeds the shared selection
 * in select mode 1, then builds ImageSelectorLayout around that same list. Grid events add to or
 * remove from the singleton and refresh the confirm button (titleText). Preview, loading, exit and
 * confirm are forwarded to the ImageSelectorView callback. The title view shows the current folder
 * name and toggles the folder panel when tapped.
 */
package com.uc.lamy.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.framework.BaseLayerLayout;
import com.uc.lamy.ImageSelection;
import com.uapp.chihuo.R;
import com.uc.lamy.base.TitleBarWindow;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.adapter.FilterCallback;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.util.EventTracker;
import com.uc.lamy.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Title-bar window hosting ImageSelectorLayout. It keeps the shared ImageSelection in step with
 * grid taps and forwards navigation to the ImageSelectorView callback.
 */
public final class ImageSelectorWindow extends TitleBarWindow implements ImageSelectListener {
    /**
     * Built after the selection is seeded, so it is handed the same list instance that
     * ImageSelection holds.
     */
    private ImageSelectorLayout selectorView;
    /**
     * Centred title showing the folder name; its arrow drawable follows the folder panel state.
     */
    private TextView titleView;
    private LamyImageSelectorConfig config;

    public ImageSelectorWindow(Context context, ImageSelectorView callback, LamyImageSelectorConfig config) {
        super(context, callback);
        this.config = config;

        initTitleBar();
        // Mode 1 seeds the selection with a clone of config.selectedList, so later adds and
        // removes leave the config's list alone. ArrayList.clone is shallow, so the Image objects
        // are still shared. Any other mode hides the confirm button.
        if (this.config.selectMode == 1) {
            ImageSelection.getInstance().selectedImages = (ArrayList<Image>) this.config.selectedList.clone();
            updateConfirmButton();
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        // This must follow the seeding above, or the layout would hold the list that was there
        // before.
        selectorView = new ImageSelectorLayout(getContext(), this, this.config, ImageSelection.getInstance().selectedImages);
        BaseLayerLayout.LayoutParams params = new BaseLayerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.type = 1;
        getBaseLayer().addView(selectorView, params);

        // This call needs titleView, which initTitleBar has already created.
        onThemeChange();
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        titleView = new TextView(getContext());
        titleView.setText(ResourceUtil.getString(R.string.content_edit_all));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.commen_textsize_16dp));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth(ResourceUtil.dipToPx(220));
        titleView.setGravity(Gravity.CENTER);
        int padding = ResourceUtil.dipToPx(10);
        int startPadding = ResourceUtil.dipToPx(20);
        titleView.setPadding(startPadding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        titleBarLayout.addView(titleView, params);
        titleView.setOnClickListener(this);
        // Draws the down arrow and makes back and confirm visible. In modes other than 1 the
        // constructor then sets titleText to GONE, which overrides this.
        setPreviewEnabled(false);
    }

    /**
     * Adds the item and pushes the whole selection to callback.showImages. The confirm button is
     * not refreshed on this path.
     */
    public final void onImageSelected(Image item) {
        selectImage(item);
    }

    public final void onImageUnselected(Image item) {
        // The add happens only while canAddMore() is true. Tracking event "1" is still sent when
        // the limit is reached.
        if (ImageSelection.getInstance().canAddMore()) {
            ImageSelection.getInstance().addImage(item);
            updateConfirmButton();
        }
        EventTracker.trackPhotoSelect("1");
    }

    public final void onImagePreview(Image item) {
        // Removal path; it refreshes the confirm state and tracks "0".
        ImageSelection.getInstance().removeImage(item);
        updateConfirmButton();
        EventTracker.trackPhotoSelect("0");
    }

    public final void setLoading(boolean loading) {
        // The loading state reaches the callback only while more images may still be added.
        if (ImageSelection.getInstance().canAddMore()) {
            getCallback().setLoading(loading);
        }

        FilterCallback callback = ServiceLocator.getInstance().filterCallback;
        Map<String, String> params = new HashMap<String, String>();
        params.put("camera_btn_click", "");
    }

    @Override
    public final void onFolderChanged(String name) {
        titleView.setText(name);
    }

    @Override
    public final void setPreviewEnabled(boolean enable) {
        // true means the panel is open: up arrow, and back and confirm set INVISIBLE so they keep
        // their space. false restores the down arrow and both buttons.
        Drawable topArrow = ResourceUtil.getDrawable(enable ? "edit_indicator_up" : "edit_indicator_down");
        topArrow.setBounds(0, 0, ResourceUtil.dipToPx(12), ResourceUtil.dipToPx(12));
        titleView.setCompoundDrawables(null, null, topArrow, null);
        titleView.setCompoundDrawablePadding(ResourceUtil.dipToPx(6));

        if (enable) {
            backButton.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void openPreview(int mode, int position, ArrayList<Image> images) {
        getCallback().openPreview(mode, position, images);
        FilterCallback callback = ServiceLocator.getInstance().filterCallback;
        Map<String, String> params = new HashMap<String, String>();
        params.put("photo_click", "");
    }

    private void updateConfirmButton() {
        ArrayList<Image> selectedImages = ImageSelection.getInstance().selectedImages;
        // Full opacity and enabled only with at least one image. A null or empty list gives a
        // disabled button at alpha 0.5, e.g. 0 selected leaves it greyed.
        if (selectedImages != null && selectedImages.size() > 0) {
            titleText.setEnabled(true);
            titleText.setAlpha(1.0f);
        } else {
            titleText.setEnabled(false);
            titleText.setAlpha(0.5f);
        }
        titleText.setText(ResourceUtil.getString(R.string.filter_edit_finish));
    }

    private ImageSelectorView getCallback() {
        // The cast relies on mCallBacks holding the ImageSelectorView passed to the constructor.
        return (ImageSelectorView)mCallBacks;
    }
    
    public final void selectImage(Image image) {
        ImageSelection.getInstance().addImage(image);

        getCallback().showImages(ImageSelection.getInstance().selectedImages);

    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            // The exit event is sent first; the tag is "1" if any image is selected, else "0".
            getCallback().onWindowExitEvent(true);
            int selected = ImageSelection.getInstance().selectedImages.size();
            FilterCallback callback = ServiceLocator.getInstance().filterCallback;
            Map<String, String> params = new HashMap<String, String>();
            params.put("return_btn_click", selected > 0 ? "1" : "0");
        } else if (v == titleView) {
            selectorView.toggleFolderPanel();
        } else if (v == titleText) {
            // Confirm passes null through selectImage, which then hands the current shared list to
            // showImages.
            selectImage(null);
            int selected = ImageSelection.getInstance().selectedImages.size();
            FilterCallback callback = ServiceLocator.getInstance().filterCallback;
            Map<String, String> params = new HashMap<String, String>();
            params.put("confirm_btn_click", String.valueOf(selected));
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        titleView.setTextColor(ResourceUtil.getColor("defaultwindow_title_text_color"));
    }

    public final void refreshAdapter() {
        // Used after the selection changes outside this window, so grid ticks and the confirm
        // state are redrawn together.
        selectorView.imageAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The page source from the config is read each time the window is attached.
        String from = config.pageFrom;
        FilterCallback callback = ServiceLocator.getInstance().filterCallback;
        Map<String, String> params = new HashMap<String, String>();
        params.put("multi_image_window_open", from);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
