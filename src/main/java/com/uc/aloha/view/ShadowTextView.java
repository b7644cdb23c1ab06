/*
 * A TextView that gives its text a soft, half-transparent black drop shadow each time the text
 * size is set.
 */
package com.uc.aloha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ShadowTextView extends TextView {

    public ShadowTextView(Context context) {
        this(context, null);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
    }
    
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The shadow is reapplied on every size change: radius 0.5dp, x offset 0.5dp, y offset
        // 1dp, and color 0x7f000000, which is black at alpha 0x7f, about half opacity.
        setShadowLayer(toPixels(TypedValue.COMPLEX_UNIT_DIP, .5f),
                toPixels(TypedValue.COMPLEX_UNIT_DIP, .5f),
                toPixels(TypedValue.COMPLEX_UNIT_DIP, 1f), 0x7f000000);
    }

    private float toPixels(int unit, float size) {
        // Converts using the display metrics. For example, 0.5f on a density-2.0 screen gives 1
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                getResources().getDisplayMetrics());
    }
}
