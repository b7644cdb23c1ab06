package com.uc.platform.home.topic.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * The icon before a topic's title: drawn centred on the line of text it stands in.
 */
public class TitleIconSpan extends ImageSpan {

    public TitleIconSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The middle of the text line, from the baseline y and the font's ascent and descent.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        // The drawable's bounds must be set, because their height places it.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
