package com.uc.platform.home.topic.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle that casts a shadow (a paint shadow layer, so the view needs a software layer).
 * The shape is inset by the shadow radius and offsets, so the shadow stays inside the bounds.
 */
public class ShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Builder builder;

    private ShadowDrawable(Builder builder) {
        this.builder = builder;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(builder.mShadowRadius, builder.mOffsetX, builder.mOffsetY, builder.mShadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds.left + builder.mShadowRadius - builder.mOffsetX, bounds.top + builder.mShadowRadius - builder.mOffsetY,
                bounds.right - builder.mShadowRadius - builder.mOffsetX, bounds.bottom - builder.mShadowRadius - builder.mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, builder.mShapeRadius, builder.mShapeRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        public int mShapeRadius;
        public int mShadowColor;
        public int mShadowRadius;
        public int mOffsetX;
        public int mOffsetY;

        public ShadowDrawable build() {
            return new ShadowDrawable(this);
        }
    }
}
