/*
 * Clickable hint icon that shows one of two bitmaps depending on whether the display rotation
 * reads as portrait, picked at construction and again on each configuration change.
 */
package com.uc.media.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.uapp.chihuo.R;
import com.uc.media.MediaBitmaps;
import com.uc.media.util.ScreenUtil;

public final class RotateHintView extends DimImageView {

    public RotateHintView(Context context, View.OnClickListener onClickListener) {
        super(context);
        setId(R.animator.fragment_open_exit);
        if (onClickListener != null) {
            setOnClickListener(onClickListener);
        }
        updateHintImage();
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rechecks after a rotation so the icon matches the new orientation.
        updateHintImage();
    }

    private void updateHintImage() {
        if (ScreenUtil.isPortrait(getContext())) {
            setImageBitmap(MediaBitmaps.getBitmap("rotateScreen"));
        } else {
            setImageBitmap(MediaBitmaps.getBitmap("rotateScreenHtoP"));
        }
    }

}
