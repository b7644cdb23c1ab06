/*
 * A FrameLayout that draws its children, then cuts off each corner that has a nonzero radius by
 * erasing the area outside a quarter circle. It serves as its own host for a RoundHelper, which
 * stores the radii, paints and flags, and drawContent routes back to ordinary child drawing. When
 * rounding is disabled, or every radius is 0, it draws the children directly and, if a border is
 * requested, strokes a plain rectangle.
 */
package com.uc.lamy.selector.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout implements RoundHelper.RoundHost {
    
    /**
     * helper.host is this view, so calls made through host reach the final overrides at the end of
     * this class.
     */
    private RoundHelper helper = new RoundHelper(this);
    
    public RoundedFrameLayout(Context context) {
        this(context, null);
    }
    
    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }
    
    /**
     * Rounds to the nearest int by adding 0.5 before truncating; for nonnegative radii, 7.6 gives
     * 8 and 7.4 gives 7.
     */
    public void setRadius(float radius) {
        setRadius((int) (radius + 0.5));
    }
    
    /**
     * Applies one radius to all four corners and requests a redraw. A radius of 0 sends
     * dispatchDraw down its plain path.
     */
    public void setRadius(int radius) {
        helper.radiusTopLeft = radius;
        helper.radiusTopRight = radius;
        helper.radiusBottomLeft = radius;
        helper.radiusBottomRight = radius;
        helper.host.invalidateView();
    }
    
    public int[] getRadius() {
        return new int[]{helper.radiusTopRight, helper.radiusTopRight, helper.radiusBottomLeft, helper.radiusBottomRight};
    }
    
    /**
     * Only flips the flag and requests no redraw, so the change appears on the next draw.
     */
    public void setRadiusEnable(boolean enable) {
        helper.enabled = enable;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Plain path: the children draw straight onto the canvas with no offscreen layer and no
        // erasing.
        if (!helper.enabled || (helper.radiusTopLeft == 0 && helper.radiusTopRight == 0 && helper.radiusBottomLeft == 0 && helper.radiusBottomRight == 0)) {
            helper.host.drawContent(canvas);
            if(helper.drawBorder){
                int w = helper.host.getView().getWidth();
                int h = helper.host.getView().getHeight();
                canvas.drawLine(0, 0, w, 0, helper.mStrokePaint);
                canvas.drawLine(0 , h, w, h, helper.mStrokePaint);
                canvas.drawLine(w, 0 , w, h, helper.mStrokePaint);
                canvas.drawLine(0, 0, 0, h, helper.mStrokePaint);
            }
            return ;
        }
        // The layer confines the erasing to this view's own pixels. Without it, DST_OUT would also
        // erase whatever was drawn behind the view. The children must be drawn into the layer
        // before the corners are cut.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), helper.layerPaint, Canvas.ALL_SAVE_FLAG);
        helper.host.drawContent(canvas);
        // For a radius of 10, the path runs from (0,10) to the corner (0,0), then to (10,0), then
        // along the top-left quarter of the 20x20 oval back to (0,10). Filling it erases only the
        // sliver between the square corner and the arc.
        if(helper.radiusTopLeft > 0 ){
            Path path = new Path();
            path.moveTo(0, helper.radiusTopLeft);
            path.lineTo(0, 0);
            path.lineTo(helper.radiusTopLeft, 0);
            RectF rectF = new RectF(0, 0, helper.radiusTopLeft * 2, helper.radiusTopLeft * 2);
            path.arcTo(rectF, -90, -90);
            path.close();
            canvas.drawPath(path, helper.clipPaint);
            helper.drawBorderArc(canvas, rectF, 180, 90);
        }
        // Same shape mirrored at the top right using the view width. The arc runs from 0 degrees,
        // at (w, r), back to -90 degrees, at (w - r, 0).
        if(helper.radiusTopRight > 0){
            int w = helper.host.getView().getWidth();
            Path path = new Path();
            path.moveTo(w - helper.radiusTopRight, 0);
            path.lineTo(w, 0);
            path.lineTo(w, helper.radiusTopRight);
            RectF rectF = new RectF(w - helper.radiusTopRight * 2, 0, w, helper.radiusTopRight * 2);
            path.arcTo(rectF, 0, -90);
            path.close();
            canvas.drawPath(path, helper.clipPaint);
            helper.drawBorderArc(canvas, rectF, 270, 90);
        }
        // Bottom-left mirror: the arc starts at 90 degrees, at (r, h), and sweeps to 180 degrees,
        // at (0, h - r).
        if(helper.radiusBottomLeft > 0){
            int h = helper.host.getView().getHeight();
            Path path = new Path();
            path.moveTo(0, h - helper.radiusBottomLeft);
            path.lineTo(0, h);
            path.lineTo(helper.radiusBottomLeft, h);
            RectF rectF = new RectF(0, h - helper.radiusBottomLeft * 2, helper.radiusBottomLeft * 2, h);
            path.arcTo(rectF, 90, 90);
            path.close();
            canvas.drawPath(path, helper.clipPaint);
            helper.drawBorderArc(canvas, rectF, 90, 90);
        }
        // Bottom-right mirror: the arc starts at 0 degrees, at (w, h - r), and sweeps to 90
        // degrees, at (w - r, h).
        if(helper.radiusBottomRight > 0){
            int w = helper.host.getView().getWidth();
            int h = helper.host.getView().getHeight();
            Path path = new Path();
            path.moveTo(w - helper.radiusBottomRight, h);
            path.lineTo(w, h);
            path.lineTo(w, h - helper.radiusBottomRight);
            RectF rectF = new RectF(w - helper.radiusBottomRight * 2, h- helper.radiusBottomRight * 2, w, h);
            path.arcTo(rectF, 0, 90);
            path.close();
            canvas.drawPath(path, helper.clipPaint);
            helper.drawBorderArc(canvas, rectF, 0, 90);
        }
        // Each straight border segment stops where the adjacent corner's radius begins, so it
        // meets the arc drawn by drawBorderArc. Where a corner's radius is 0, the segment runs all
        // the way to the edge.
        if(helper.drawBorder){
            int w = helper.host.getView().getWidth();
            int h = helper.host.getView().getHeight();
            canvas.drawLine( helper.radiusTopLeft, 0, w - helper.radiusTopRight, 0,            helper.mStrokePaint);
            canvas.drawLine( helper.radiusBottomLeft, h , w - helper.radiusBottomRight, h,      helper.mStrokePaint);
            canvas.drawLine( w, helper.radiusTopRight , w,  h - helper.radiusBottomRight,       helper.mStrokePaint);
            canvas.drawLine( 0 , helper.radiusTopLeft, 0,   h - helper.radiusBottomLeft,        helper.mStrokePaint);
        }
        // Restoring the canvas composites the layer, with its erased corners, onto the underlying
        // canvas.
        canvas.restore();
    }

    @Override
    public final View getView() {
        return this;
    }

    /**
     * Calls FrameLayout's dispatchDraw and bypasses the override above, so the children draw
     * without re-entering the rounding logic.
     */
    @Override
    public final void drawContent(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public final void invalidateView() {
        invalidate();
    }
}
