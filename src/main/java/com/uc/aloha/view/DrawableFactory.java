package com.uc.aloha.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawables the SDK's lists use.
 */
public final class DrawableFactory {
    private DrawableFactory() {
    }

    /** A plain colour that turns pressedColor while pressed. */
    public static StateListDrawable createSelector(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed comes first: the first matching state wins, and the empty set matches every
        // state, so the other order would never show the pressed colour.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }
}
