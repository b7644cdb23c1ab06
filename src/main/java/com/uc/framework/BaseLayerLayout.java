/*
 * Lays out a window's base layer in two passes, bars first. onMeasure sums the heights of the
 * visible bars so that content can be given the rest, and onLayout stacks those bars from the top
 * in child order before it places content under them. A child's type comes from this class's
 * LayoutParams; children with params of another class get type 0 and so fill the whole layer,
 * overlapping the bars. GONE children take no space in either pass.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A window's base layer: children of type 2 (bars) are stacked from the top at their own height;
 * children of type 1 (content) fill what is left below the bars; any other type fills the layer.
 */
public class BaseLayerLayout extends ViewGroup {

    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_BAR = 2;

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Defaults to 0, so a child is neither bar nor content until its type is set.
         */
        public int type;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public BaseLayerLayout(Context context) {
        super(context);
    }

    /**
     * Params of another class give type 0.
     */
    private static int typeOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).type : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int barsHeight = 0;
        // Bars are measured against the layer's own specs with their own layout params, and their
        // heights are summed; bars of 120 and 96 px give a barsHeight of 216.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && typeOf(child) == TYPE_BAR) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                barsHeight += child.getMeasuredHeight();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || typeOf(child) == TYPE_BAR) {
                continue;
            }
            // Content gets exactly the height the bars leave, never below 0: in a 1920 px layer
            // with 216 px of bars that is 1704. Other types get the full height.
            int h = typeOf(child) == TYPE_CONTENT ? Math.max(0, height - barsHeight) : height;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        // Same child order as onMeasure, so bars stack top-down in the order they were added;
        // coordinates are relative to this layer and start at 0 whatever l and t are.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && typeOf(child) == TYPE_BAR) {
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || typeOf(child) == TYPE_BAR) {
                continue;
            }
            // Content starts right under the last bar, at y 216 in the example above; other types
            // start at the top and overlap the bars.
            int y = typeOf(child) == TYPE_CONTENT ? top : 0;
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Plain params fail this check, and generateLayoutParams then wraps them, keeping width and
     * height with type 0.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
