/*
 * Holds the four corner radii, the paints and the flags that a host view reads and writes directly
 * when it draws rounded corners and an optional border. The clip paint uses DST_OUT, so any area
 * it fills is erased from the pixels already drawn beneath it; this is how the corners are cut
 * away.
 */
package com.uc.lamy.selector.round;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public final class RoundHelper {

    int radiusTopLeft;
    int radiusTopRight;
    int radiusBottomLeft;
    int radiusBottomRight;

    Paint layerPaint;
    Paint clipPaint;
    Paint mStrokePaint;
    RoundHost host;
    boolean drawBorder;

    boolean enabled = true;                     // 只是圆角是否生效而已

    public interface RoundHost {

        View getView();

        void drawContent(Canvas canvas);

        void invalidateView();
    }

    /**
     * Under DST_OUT only the source alpha matters, so the opaque white fill erases the covered
     * pixels completely. A null xfermode on layerPaint makes the saved layer composite normally
     * when it is restored.
     */
    public RoundHelper(RoundHost host) {
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.host = host;
        clipPaint = new Paint();

        clipPaint.setColor(0xFFFFFFFF);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);

        mStrokePaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * Strokes a 90-degree arc of the corner's oval, starting at startAngle, and only when
     * drawBorder is set.
     */
    void drawBorderArc(Canvas canvas, RectF rectF, float startAngle, float sweepAngle){
        if(drawBorder){
            canvas.drawArc(rectF, startAngle ,90, false, mStrokePaint );
        }
    }
}
