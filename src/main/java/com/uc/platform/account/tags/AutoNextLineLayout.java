/*
 * Lays out children left to right and wraps them onto new lines when the width runs out. onMeasure
 * works only when the width is exact. It records the index of the last child on each line in
 * lineEnds and one shared lineHeight, the tallest child, then sizes the view from the line count,
 * capped by maxLine. onLayout then uses lineEnds from the latest measure to place each line and
 * align it by horizontalForce. getMaxLineChildCount reads the same list.
 */
package com.uc.platform.account.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoNextLineLayout extends ViewGroup {

    private int horizontalSpace = 0;
    private int verticalSpace = 0;
    private int maxLine;

    /**
     * For each line, the index of its last child. It is rebuilt on every exact-width measure.
     */
    private List<Integer> lineEnds = new ArrayList();
    /**
     * The height of the tallest child overall, used as every line's height. Shorter children sit
     * at the top of their line.
     */
    private int lineHeight;
    /**
     * Alignment of each line within the measured width; left by default.
     */
    private HorizontalForce horizontalForce = HorizontalForce.left;

    public AutoNextLineLayout(Context context) {
        super(context);
    }

    public AutoNextLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNextLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoNextLineLayout(Context context, AttributeSet attrs, int defStyle,
                              int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setHorizontalSpace(int space) {
        horizontalSpace = space;
    }

    public void setVerticalSpace(int space) {
        verticalSpace = space;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the children first, so the measured widths read in the loop below are valid.
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // The width available for children, which excludes the horizontal padding.
        final int selfWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // For an UNSPECIFIED or AT_MOST width the default measurement is used and lineEnds keeps
        // its previous contents.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (widthMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        lineHeight = 0;
        lineEnds.clear();
        int selfHeight = 0;
        int childLeft = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View childView = getChildAt(i);

            int childMeasureWidth = childView.getMeasuredWidth();
            int childMeasureHeight = childView.getMeasuredHeight();
            // A child wider than the line is measured again with at most the line width, so it can
            // fill a line on its own.
            if (childMeasureWidth > selfWidth) {
                childMeasureWidth = selfWidth;
                super.measureChild(childView, MeasureSpec.makeMeasureSpec(childMeasureWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
            }
            int glbWidth = childLeft + childMeasureWidth;
            if (glbWidth < selfWidth) {
                childLeft = glbWidth + horizontalSpace;
            } else if (glbWidth > selfWidth) {
                lineEnds.add(i - 1);
                childLeft = childMeasureWidth + horizontalSpace;
            } else {
                lineEnds.add(i);
                childLeft = 0;
            }
            lineHeight = Math.max(lineHeight, childMeasureHeight);
        }
        // Closes the last line unless it already ended exactly. With no children the end is -1,
        // giving one empty line and a height of just the padding.
        int end = childCount - 1;
        if (!lineEnds.contains(end)) {
            lineEnds.add(end);
        }
        int line = lineEnds.size();
        // maxLine limits only the measured height; onLayout still places every line in lineEnds.
        if (maxLine > 0 && maxLine < line) {
            line = maxLine;
        }
        // For example, 2 lines with lineHeight 40 and verticalSpace 8 give 40*2 + 8 = 88, plus the
        // top and bottom padding.
        selfHeight = lineHeight * line + verticalSpace * (line - 1);
        selfHeight += getPaddingTop();
        selfHeight += getPaddingBottom();
        // The width is always the exact width from the parent.
        setMeasuredDimension(widthSize, selfHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Empty only when no exact-width measure has taken place.
        if (lineEnds.isEmpty()) {
            return;
        }

        int line = lineEnds.size();
        for (int i = 0; i < line; i ++) {
            // Line i runs from the index after the previous line's end up to its own end.
            int start = 0;
            if (i != 0) {
                start = lineEnds.get(i - 1) + 1;
            }
            int end = lineEnds.get(i);

            // Width of the line: the children's widths plus the gaps between them. For example,
            // 100 and 120 with spacing 10 give 230.
            int total = 0;
            for (int k = start; k <= end; k ++) {
                total += getChildAt(k).getMeasuredWidth() + horizontalSpace;
            }
            total -= horizontalSpace;
            int padLeft = 0;
            // The offset is computed from the measured width, padding included. For a 300 width
            // and a 230 line, middle gives 35 and right gives 70; a line as wide as the view or
            // wider gets 0.
            if (total < getMeasuredWidth()) {
                if (HorizontalForce.middle == horizontalForce) {
                    padLeft = (getMeasuredWidth() - total) / 2;
                } else if (HorizontalForce.right == horizontalForce) {
                    padLeft = getMeasuredWidth() - total;
                } else {
                    padLeft = 0;
                }
            }
            final int padding = padLeft;
            int childLeft = 0;
            for (int index = start; index <= end; index ++) {
                View child = getChildAt(index);
                l = padding + childLeft;
                t = i * (lineHeight + verticalSpace);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int paddingTop = getPaddingTop();
                int paddingStart = getPaddingLeft();
                int paddingEnd = getPaddingRight();

                // Left alignment adds paddingLeft and right alignment subtracts paddingRight, so a
                // right-aligned line with paddingRight 12 starts at 70 - 12 = 58. Middle alignment
                // applies no horizontal padding.
                switch (horizontalForce) {
                    case left:
                        child.layout(l + paddingStart, t + paddingTop, l + w + paddingStart, t + h + paddingTop);
                        break;
                    case middle:
                        child.layout(l, t + paddingTop, l + w, t + h + paddingTop);
                        break;
                    case right:
                        child.layout(l - paddingEnd, t + paddingTop, l + w - paddingEnd, t + h + paddingTop);
                        break;
                }
                childLeft += child.getMeasuredWidth() + horizontalSpace;
            }
        }
    }

    /**
     * Unlike the spacing and maxLine setters, this one requests a new layout right away.
     */
    public void setHorizontalForce(HorizontalForce force) {
        horizontalForce = force;
        requestLayout();
    }

    /**
     * Takes effect at the next measure; 0 or a negative value means no limit.
     */
    public void setMaxLine(int line) {
        maxLine = line;
    }

    /**
     * Returns how many children fall within maxLine lines, taken from the last measure. For
     * lineEnds [1, 4, 6], a maxLine of 2 gives 5 and a maxLine of 0 gives 7; an empty list gives
     * 0.
     */
    public int getMaxLineChildCount() {
        int max = 0;
        if (!lineEnds.isEmpty()) {
            int size = lineEnds.size();
            if (maxLine > 0 && size >= maxLine) {
                max = lineEnds.get(maxLine - 1);
            } else if (!lineEnds.isEmpty()) {
                max = lineEnds.get(lineEnds.size() - 1);
            }
            max += 1;
        }

        return max;
    }

    public enum HorizontalForce {
        left,
        middle,
        right;
    }
}
