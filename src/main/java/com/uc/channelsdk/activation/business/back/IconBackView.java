package com.uc.channelsdk.activation.business.back;

import android.content.Context;
import android.widget.ImageView;

/**
 * The back view as the icon the host set for the back url's scheme (Bridge#setBackIconConfig).
 */
public class IconBackView extends ImageView {

    public IconBackView(BackViewManager manager, Context context, String bgColor, Context resContext, int resId) {
        super(context);
        int padding = (int) manager.dpToPx(6.0f, context);
        setPadding(padding, padding, padding, padding);
        // 0x99000000 is the default passed to parseColor: black at alpha 0x99.
        setBackgroundColor(BackViewManager.parseColor(0x99000000, bgColor));
        // The drawable comes from resContext, so resId must belong to that context's resources.
        setImageDrawable(resContext.getResources().getDrawable(resId));
    }
}
