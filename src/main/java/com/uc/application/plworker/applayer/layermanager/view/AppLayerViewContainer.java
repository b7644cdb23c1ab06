package com.uc.application.plworker.applayer.layermanager.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The overlay a layer host lays over an activity or a view group; it holds the canvas the layers
 * are drawn in.
 */
public final class AppLayerViewContainer extends FrameLayout {
    private final Canvas canvas;

    public AppLayerViewContainer(Context context) {
        super(context);
        // The canvas fills the whole overlay, so layers can cover everything the container covers.
        canvas = new Canvas(context);
        addView(canvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final Canvas getCanvas() {
        return canvas;
    }
}
