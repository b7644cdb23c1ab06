/*
 * Draws an ImageView's picture inside a rounded rectangle. On each draw it rebuilds a clip path
 * from the view's current size and a fixed 4dp corner radius, then lets ImageView draw through
 * that clip.
 */
package com.uc.aloha.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.uc.aloha.framework.base.util.DisplayUtil;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundRectImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundRectImageView(Context context) {
        super(context);
        radius = DisplayUtil.dpToPx(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // Reset before adding, otherwise each draw would add another rounded rectangle to the same
        // path.
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Save and restore bracket the clip so that it does not stay on the canvas once this
        // view's content is drawn.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
