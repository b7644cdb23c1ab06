package com.uc.lamy.selector;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A FrameLayout as high as it is wide, for grid cells.
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so the height always equals the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
