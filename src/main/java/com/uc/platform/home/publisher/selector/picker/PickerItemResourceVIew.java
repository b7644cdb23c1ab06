/*
 * Media tile for the picker grid. It loads the resource's cover with Glide and turns HEIC covers
 * by their EXIF rotation. It shows either an unselected marker or a numbered badge with a mask,
 * and dims itself when it cannot be selected. A tap anywhere on the tile goes to onItemClick and a
 * tap on the select area goes to onSelectClick; the adapter reports the first to its listener and
 * toggles the selection for the second.
 */
package com.uc.platform.home.publisher.selector.picker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.selector.data.PickerData;
import com.uc.platform.home.publisher.utils.ImageUtils;

public class PickerItemResourceVIew extends PickerItemView {

    /**
     * These views are looked up in init, which the base constructor calls, so they are set before
     * any setter can run.
     */
    private ImageView   coverView;
    private ImageView   selectedMask;
    private View        selectArea;
    private ImageView   unselectedView;
    private TextView    selectedIndexText;

    public PickerItemResourceVIew(@NonNull Context context) {
        this(context, null);
    }

    public PickerItemResourceVIew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PickerItemResourceVIew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_selector_picker_recycle_item_resource;
    }

    /**
     * Rebinding runs on recycled tiles, so the cover and its rotation are reset for each item.
     */
    @Override
    protected void setPickerData(@NonNull PickerData data) {
        super.setPickerData(data);
        if (this.pickerData == null) {
            return;
        }
        PublishOriginResource resource = pickerData.getResource();
        if (resource == null) {
            return;
        }
        Uri uri = Uri.parse(resource.getUrlString());
        if (uri == null) {
            return;
        }
        // Rotation is cleared first so a recycled tile does not keep the previous cover's angle;
        // only paths ending in .heic or .HEIC get a new rotation.
        coverView.setRotation(0);
        Glide.with(this)
                .load(uri)
                .into(coverView);
        String path = resource.getPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith(".heic") || path.endsWith(".HEIC")) {
                int rotation = ImageUtils.readExifRotation(path);
                coverView.setRotation(rotation);
            }
        }
    }

    /**
     * Switches between the unselected marker and the badge plus mask. INVISIBLE keeps their space
     * in the layout, so the tile does not shift when toggled.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        unselectedView.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        selectedIndexText.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        selectedMask.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Selectability is shown only as opacity, 1.0 or 0.3; taps still reach the listener, and the
     * adapter enforces the cap itself.
     */
    public void setSelectable(boolean selectable) {
        setAlpha(selectable ? 1.0f : 0.3f);
    }

    /**
     * Shows the 1-based number that the adapter derives from the selectedList position.
     */
    public void setSelectIndex(int index) {
        selectedIndexText.setText(String.valueOf(index));
    }

    @Override
    public final void init() {
        coverView = findViewById(R.id.iv_publisher_selector_picker_item_resource_cover);
        selectedMask = findViewById(R.id.iv_publisher_selector_picker_item_resource_selected_mask);
        selectArea = findViewById(R.id.iv_publisher_selector_picker_item_resource_select_area);
        unselectedView = findViewById(R.id.iv_publisher_selector_picker_item_resource_unselected);
        selectedIndexText = findViewById(R.id.tv_publisher_selector_picker_item_resource_selected);

        // The select area has its own listener, so taps on it call onSelectClick and not the
        // tile-wide onItemClick.
        setOnClickListener(this::onItemClick);
        selectArea.setOnClickListener(this::onSelectAreaClick);
    }

    private void onSelectAreaClick(View v) {
        if (operateListener != null) {
            operateListener.onSelectClick();
        }
    }

    private void onItemClick(View v) {
        if (operateListener != null) {
            operateListener.onItemClick();
        }
    }
}
