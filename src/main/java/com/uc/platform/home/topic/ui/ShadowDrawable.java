/*
 * The builder's public fields are read in two places: the constructor sets the paint's shadow
 * layer from them once, and onBoundsChange derives the drawn shape from the kept builder on each
 * bounds change. Changing the builder after build therefore moves the shape at the next bounds
 * change but leaves the shadow's blur, offset and colour as built.
 */
package com.uc.platform.home.topic.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A rounded rectangle's shadow: the shape (radius mShapeRadius), inset by the shadow's radius,
 * drawn with a blurred shadow of mShadowColor shifted by mOffsetX/mOffsetY. Its view needs a
 * software layer, as shadow layers are not drawn on a hardware one.
 */
public class ShadowDrawable extends Drawable {

    public static final class Builder {
        public int mShapeRadius;
        public int mShadowColor;
        public int mShadowRadius;
        public int mOffsetX;
        public int mOffsetY;

        public ShadowDrawable build() {
            return new ShadowDrawable(this);
        }
    }

    private final Builder builder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();

    ShadowDrawable(Builder builder) {
        this.builder = builder;
        paint.setColor(android.graphics.Color.TRANSPARENT);
        paint.setShadowLayer(builder.mShadowRadius, builder.mOffsetX, builder.mOffsetY, builder.mShadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Example: bounds 0,0,100,60 with shadow radius 10, offsetX 0, offsetY 4 give a shape of
        // 10,6,90,46; the shadow, shifted down by 4, falls on 10,10,90,50, leaving a 10 px margin
        // on every side for the blur.
        shape.set(bounds.left + builder.mShadowRadius - builder.mOffsetX,
            bounds.top + builder.mShadowRadius - builder.mOffsetY,
            bounds.right - builder.mShadowRadius - builder.mOffsetX,
            bounds.bottom - builder.mShadowRadius - builder.mOffsetY);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(shape, builder.mShapeRadius, builder.mShapeRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the drawable is mostly see-through, with only a blurred shadow.
        return PixelFormat.TRANSLUCENT;
    }
}
