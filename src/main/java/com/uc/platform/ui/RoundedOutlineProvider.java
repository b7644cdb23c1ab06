package com.uc.platform.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a view as a rectangle with rounded corners of the given radius (px), for clipping.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Bounds start at the view's own 0,0 and ignore padding; radius is in px, so a dp value
        // must be converted before it is passed in.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
