package com.garbeto.media.camera.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The focus ring a camera view shows where it was tapped: a white ring, thicker once the focus
 * has been set; it starts hidden and shows when its animation starts.
 */
public class FocusPieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focused;

    public FocusPieView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        setVisibility(INVISIBLE);
    }

    public void startFocusAnimation() {
        // Every start shows the thin ring, fully opaque, until setFocusImage(true).
        focused = false;
        setAlpha(1f);
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setFocusImage(boolean focused) {
        this.focused = focused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth((focused ? 2f : 1f) * density);
        // Inset by the stroke width so the ring stays inside the view: a 100px square at density
        // 2, focused, gives radius 46.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
