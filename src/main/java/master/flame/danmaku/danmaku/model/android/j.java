/*
 * Measures a danmaku's padded size and draws it with its text inset by the same padding. For
 * styled text, measuring stores the StaticLayout in obj, and drawing reuses it when keepLayout is
 * set. Plain text is measured and drawn straight with the paint's font metrics.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Draws a danmaku's text in one line (SpannedCacheStuffer): plain text with the paint, styled
 * text (colour and image spans) through a StaticLayout; the background hook runs first, then an
 * optional stroke in the shadow colour, the text, the underline and the border.
 */
public class j extends b_2 {

    @Override
    public void a(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        float width;
        float height;
        if (danmaku.text instanceof Spanned) {
            // Stored so a later draw with keepLayout skips building the layout again.
            StaticLayout layout = layout(danmaku, paint);
            danmaku.obj = layout;
            width = layout.getWidth();
            height = layout.getHeight();
        } else {
            // Null text is measured as empty: width 0 but a full line of height.
            String text = danmaku.text == null ? "" : danmaku.text.toString();
            Paint.FontMetrics metrics = paint.getFontMetrics();
            width = paint.measureText(text);
            // The font's ascent-to-descent span, independent of the text, so plain danmakus of one
            // size are equally tall.
            height = metrics.descent - metrics.ascent;
        }
        // Padding counts on both sides, e.g. text 100 wide with padding 4 gives 108.
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = height + 2 * danmaku.padding;
    }

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        // The desired width rounded up, at least 1, so the text does not wrap for lack of width.
        int width = (int) Math.ceil(Layout.getDesiredWidth(danmaku.text, paint));
        return new StaticLayout(danmaku.text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    /** Draws behind the text; nothing here. */
    public void a(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
                            float strokeWidth, boolean keepLayout) {
        a(danmaku, canvas, left, top);
        float x = left + danmaku.padding;
        float y = top + danmaku.padding;
        if (danmaku.text instanceof Spanned) {
            // Without keepLayout a fresh layout uses the current paint. With it, the measured
            // layout is reused and kept in obj.
            StaticLayout layout = keepLayout && danmaku.obj instanceof StaticLayout ? (StaticLayout) danmaku.obj : layout(danmaku, paint);
            if (keepLayout) {
                danmaku.obj = layout;
            }
            canvas.save();
            // The layout draws from its own origin, so the canvas moves to the padded corner;
            // restore undoes this.
            canvas.translate(x, y);
            // The stroke goes first so the fill drawn over it leaves only the outline showing
            // around the glyphs.
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(danmaku.exe);
                layout.draw(canvas);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(danmaku.exd);
            layout.draw(canvas);
            canvas.restore();
        } else {
            String text = danmaku.text == null ? "" : danmaku.text.toString();
            // Ascent is negative, so the text's top lands at y, e.g. y 4 and ascent -20 give
            // baseline 24.
            float baseline = y - paint.getFontMetrics().ascent;
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(danmaku.exe);
                canvas.drawText(text, x, baseline, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(danmaku.exd);
            canvas.drawText(text, x, baseline, paint);
        }
        if (danmaku.exf != 0) {
            Paint line = new Paint();
            line.setColor(danmaku.exf);
            // One pixel above the padded box's bottom, across its full width.
            float bottom = top + danmaku.paintHeight - 1;
            canvas.drawLine(left, bottom, left + danmaku.paintWidth, bottom, line);
        }
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            // Outlines the whole padded box, not only the text.
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, border);
        }
    }
}
