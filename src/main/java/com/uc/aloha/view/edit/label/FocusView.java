/*
 * Builds the label's focus marker from three circles centred in a frame: a 20dp black disc, a 20dp
 * ring with a 1dp white stroke and an 8dp white dot. They are added in that order, so the dot
 * draws on top. The pulse and ripple views are package-visible fields, while the black disc is
 * reached only through setBlackAlpha.
 */
package com.uc.aloha.view.edit.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.aloha.framework.base.util.DisplayUtil;

/**
 * The label's focus dot: a white dot that pulses, a ripple ring around it, and a dark disc under
 * them whose alpha the ripple animation sets.
 */
final class FocusView extends FrameLayout {
    final View pulseView;
    final View rippleView;
    private final View blackView;

    FocusView(Context context) {
        super(context);
        int size = DisplayUtil.dpToPx(20);
        blackView = circle(context, Color.BLACK, 0);
        rippleView = circle(context, Color.TRANSPARENT, DisplayUtil.dpToPx(1));
        pulseView = circle(context, Color.WHITE, 0);
        addView(blackView, new LayoutParams(size, size, Gravity.CENTER));
        addView(rippleView, new LayoutParams(size, size, Gravity.CENTER));
        int dot = DisplayUtil.dpToPx(8);
        addView(pulseView, new LayoutParams(dot, dot, Gravity.CENTER));
        // The black disc starts fully transparent, so only the ring and the dot show until
        // something raises its alpha.
        setBlackAlpha(0f);
    }

    private static View circle(Context context, int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fill);
        // With a stroke of 0 the circle is a plain filled oval; a positive stroke adds a white
        // outline, which with a transparent fill gives a ring.
        if (stroke > 0) {
            drawable.setStroke(stroke, Color.WHITE);
        }
        View view = new View(context);
        view.setBackground(drawable);
        return view;
    }

    void setBlackAlpha(float alpha) {
        blackView.setAlpha(alpha);
    }
}
