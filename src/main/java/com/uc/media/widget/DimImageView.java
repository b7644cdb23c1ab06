/*
 * ImageView that tints its current drawable gray while disabled and clears the filter on enable.
 */
package com.uc.media.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DimImageView extends ImageView {

    public DimImageView(Context context) {
        super(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable icon = getDrawable();
        // A drawable set later carries no filter until setEnabled runs again.
        if (icon == null) { return; }
        // 禁用时将图标染成灰色.
        if (enabled) {
            icon.setColorFilter(null);
        } else {
            icon.setColorFilter(0xF0A0A0A0, PorterDuff.Mode.SRC_IN);
        }
    }
}
