/*
 * Measures and renders text that may span several lines, using one shared Paint. getTextSize sets
 * the paint's size and centre alignment, splits the text on '\n' into mVector, and writes the
 * block's width and height. The ByteBuffer drawText then renders those stored lines centred into a
 * bitmap, so it needs a prior getTextSize for the same text. mSingleLineMaxWidth carries over
 * between calls.
 */
package com.elverix.falcon2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.Vector;

public class CanvasUtil {
    private Paint paint;
    private Vector<String> mVector;

    /**
     * Widest line measured so far, in pixels; it only ever increases, across all calls on this
     * instance.
     */
    private float mSingleLineMaxWidth = 0f;

    public CanvasUtil() {
        paint = new Paint();
    }

    /**
     * Writes the width into data[0] and the height into data[1]; null or empty text returns early
     * and leaves data untouched.
     */
    public void getTextSize(int size, String text, int[] data) {
        if (TextUtils.isEmpty(text)) return;
        Rect rect = new Rect();

        // The size and centre alignment set here stay on the shared paint and are used by both
        // drawText methods and mesureSingleLineWidth.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
        paint.getTextBounds(text, 0, text.length(), rect);

        Paint.FontMetrics fm = paint.getFontMetrics();

        mVector = getTextLinesVector(paint, text);
        int width, height;

        // The height is (lines − 1) full line heights (bottom − top) plus one ascent-to-descent
        // height. E.g. 3 lines with top −30, bottom 8, ascent −28 and descent 7 give 2·38 + 35 =
        // 111.
        height = (int) ((mVector.size() - 1) * (-fm.top + fm.bottom) + (-fm.ascent + fm.descent));

        // With several lines the width comes from the widest line measured while splitting; a
        // single line uses the bounds of the whole text.
        width = mVector.size() > 1 ? (int) mSingleLineMaxWidth : -rect.left + rect.right;
        data[0] = width;
        data[1] = height;
    }

    /**
     * Draws the text as one call at x 0, with the baseline at −ascent so glyph tops start at the
     * bitmap's top edge. The bitmap is returned without being recycled, so the caller owns it.
     */
    public Bitmap drawText(String text, int width, int height) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, -fontMetricsInt.ascent, paint);

        canvas.save();
        return bitmap;
    }

    /**
     * Renders the stored lines into a width × height ARGB_8888 bitmap, copies its pixels into data
     * and recycles the bitmap. data must have width·height·4 bytes remaining, or
     * copyPixelsToBuffer throws.
     */
    public void drawText(String text, int width, int height, ByteBuffer data) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Puts the origin at the centre, so x 0 with centre alignment centres each line
        // horizontally.
        canvas.translate(width / 2, height / 2);
        Rect rec = new Rect(0, 0, width, height);

        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas.
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);

        // 文本最高和最低处到基线距离
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textTop = fm.top;
        float textBottom = fm.bottom;
        // 一行总高度
        float textHeight = -textTop + textBottom;

        float startY;

        int count = mVector.size();
        // 文本总高度
        float allHeight = (count - 1) * textHeight + (-fm.ascent + fm.descent);
        // startY is the baseline of the last line, and each earlier line sits one textHeight
        // higher. E.g. 3 lines with top −30, bottom 8, ascent −28 and descent 7 give textHeight
        // 38, allHeight 111, startY 55.5 − 8 = 47.5, and baselines at −28.5, 9.5 and 47.5.
        startY = allHeight / 2 - textBottom;

        for (int i = 0; i < count; i++) {
            String temp = mVector.get(i);
            temp = "" + temp;
            float y = startY - (count - i - 1) * textHeight;
            canvas.drawText(temp, 0f, y, paint);
        }

        canvas.save();
        bitmap.copyPixelsToBuffer(data);
        bitmap.recycle();
    }

    // 按换行符拆分文本，并记录单行最大宽度
    public Vector<String> getTextLinesVector(Paint paint, String text) {
        //创建Text行矢量数组
        Vector<String> vem = new Vector<String>();
        getFontHeight(paint);

        // With this limit no line cap applies in practice, so every line is kept.
        int maxLineCount = Integer.MAX_VALUE;
        //转行后的行数
        int lineCount = 0;

        int textLength = text.length();
        int tempIndex = 0;
        //提取换行
        for (int i = 0; i < textLength; i++) {
            char temp = text.charAt(i);

            float[] cw = new float[1];

            paint.getTextWidths(String.valueOf(temp), cw);

            if (temp == '\n') {
                lineCount++;
                String text1 = text.substring(tempIndex, i);
                // Widths are measured with the field paint through mesureSingleLineWidth, not the
                // paint argument, and each one can raise mSingleLineMaxWidth.
                float width = mesureSingleLineWidth(text1);
                if (width > mSingleLineMaxWidth) {
                    mSingleLineMaxWidth = width;
                }
                vem.addElement(text1);
                tempIndex = i + 1;
            }

            if (lineCount == maxLineCount) {
                break;
            }
        }
        if (tempIndex < textLength && lineCount < maxLineCount) {
            String text1 = text.substring(tempIndex);
            float width = mesureSingleLineWidth(text1);
            if (width > mSingleLineMaxWidth) {
                mSingleLineMaxWidth = width;
            }
            vem.addElement(text1);
        }
        return vem;
    }

    /**
     * Full line height bottom − top; e.g. top −30 and bottom 8 give 38.
     */
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();

        float fontTotalHeight = fm.bottom - fm.top;// 字体总高度

        return fontTotalHeight;
    }

    /**
     * Rounds dp × density to the nearest pixel for non-negative values; e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5, which is 28.
     */
    public static int convertDipToPixels(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Returns the width of the tight glyph bounds under the shared paint's current size, so
     * results depend on the last getTextSize call; null or empty input gives 0.
     */
    public float mesureSingleLineWidth(String str) {
        if (TextUtils.isEmpty(str))
            return 0f;

        Rect rect = new Rect();

        paint.getTextBounds(str, 0, str.length(), rect);
        float width = rect.width();

        return width;
    }
}
