/*
 * Draws a horizontal bubble from three drawables: left, center (the arrow) and right. The center
 * piece keeps its intrinsic width and sits at a fraction of the bounds width, clamped so it does
 * not overlap the side pieces' intrinsic widths, while the left and right pieces stretch to fill
 * the rest. Padding takes its left side from the first drawable, its top and bottom from the
 * center one, and its right side from the third.
 */
package com.uc.framework.resources;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable{
    
    public BubbleDrawable(Drawable[] drawables) {
        mDrawables = drawables;
    }
    
    /**
     * Out-of-range values are clamped to [0, 1]: 0 puts the arrow at the left end and 1 at the
     * right end.
     */
    public void setOffsetPercentOfArrow(float percent) {
        if (percent < 0f) {
            percent = 0f;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }
        mOffsetPercentOfArrow = percent;
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Draws nothing unless exactly three non-null drawables were given.
        if (mDrawables == null || mDrawables.length != 3 || mDrawables[0] == null || 
            mDrawables[1] == null || mDrawables[2] == null) {
            return;
        }
        
        Drawable drawableLeft = mDrawables[0];
        Drawable drawableCenter = mDrawables[1];
        Drawable drawableRight = mDrawables[2];
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int intrinsicW = drawableCenter.getIntrinsicWidth();
        final int leftW = drawableLeft.getIntrinsicWidth();
        final int rightW = drawableRight.getIntrinsicWidth();
        
        // For example, width 200, fraction 0.5 and intrinsicW 20 place the center at 90..110 from
        // bounds.left.
        int centerLeft = bounds.left + (int)(width * mOffsetPercentOfArrow) - intrinsicW / 2;
        int centerRight = bounds.left + (int)(width * mOffsetPercentOfArrow) + intrinsicW / 2;
        
        // Keeps the arrow clear of the side pieces: with fraction 0 and leftW 30 the center moves
        // to 30..50.
        if (centerLeft < bounds.left + leftW) {
            centerLeft = bounds.left + leftW;
            centerRight = centerLeft + intrinsicW;
        } else if (centerRight > bounds.left + width - rightW) {
            centerRight = bounds.left + width - rightW;
            centerLeft = centerRight - intrinsicW;
        }
        
        drawableCenter.setBounds(centerLeft, bounds.top, centerRight, bounds.bottom);
        drawableCenter.draw(canvas);
        drawableLeft.setBounds(bounds.left, bounds.top, centerLeft, bounds.bottom);
        drawableLeft.draw(canvas);
        drawableRight.setBounds(centerRight, bounds.top, bounds.right, bounds.bottom);
        drawableRight.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
    
    @Override
    public boolean getPadding(Rect padding) {
        if (padding == null || mDrawables == null || mDrawables.length != 3 ||
            mDrawables[0] == null || mDrawables[1] == null || mDrawables[2] == null) {
            return false;
        }
        
        Rect tmp = new Rect();
        mDrawables[0].getPadding(tmp);
        padding.left = tmp.left;
        mDrawables[1].getPadding(tmp);
        padding.top = tmp.top;
        padding.bottom = tmp.bottom;
        mDrawables[2].getPadding(tmp);
        padding.right = tmp.right;
        
        return true;
    }
    
    /**
     * Defaults to 0.5, which centres the arrow.
     */
    private float mOffsetPercentOfArrow = 0.5f;
    private Drawable[] mDrawables = null;
}
