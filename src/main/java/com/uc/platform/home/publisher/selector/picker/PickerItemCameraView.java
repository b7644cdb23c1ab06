/*
 * Camera tile for the picker grid: it inflates its layout, shows a white-tinted camera icon, and
 * forwards a tap on the tile to the OperateListener's onItemClick. The adapter then decides
 * whether a camera request is sent.
 */
package com.uc.platform.home.publisher.selector.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.utils.DrawableUtils;

public class PickerItemCameraView extends PickerItemView {

    public PickerItemCameraView(@NonNull Context context) {
        this(context, null);
    }

    public PickerItemCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PickerItemCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
    }

    @Override
    public final void init() {
        ImageView icon = findViewById(R.id.iv_publisher_picker_recycle_item_camera_icon);
        Drawable cameraIcon = DrawableUtils.getTintedDrawable(
                getResources(),
                R.color.white,
                R.drawable.publisher_selector_picker_camera_svg,
                null
        );
        // When the tinted icon cannot be built, init returns before the click listener is
        // attached, so the tile ignores taps.
        if (cameraIcon == null) {
            return;
        }
        icon.setImageDrawable(cameraIcon);

        setOnClickListener(v -> {
            onCameraClick(v);
        });
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.publisher_selector_picker_recycle_item_camera;
    }

    /**
     * Taps before the adapter binds a listener are ignored.
     */
    private void onCameraClick(View v) {
        if (operateListener != null) {
            operateListener.onItemClick();
        }
    }
}
