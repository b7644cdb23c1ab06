package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws danmakus on a canvas: the text paint with the style (1 shadow, 2 stroke; values[0] is the
 * radius or width) and the text scale, through the context's cache stuffer; the margin between
 * lines; the size, density and largest bitmap of the canvas the view last drew on.
 */
public class AndroidDisplayer extends AbsDisplayer {
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;

    /**
     * One paint serves every danmaku. paintFor rewrites its size, style and shadow on each call.
     */
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps a text size to the tallest paintHeight seen for it, so lines of one size share a
     * height. atX clears it.
     */
    private final Map<Float, Float> textHeightCache = new HashMap<>();
    private int style = 0;
    private float styleValue = 0;
    private float scaleTextSize = 1.0f;
    /**
     * a(b_2) ignores null, so there is always a cache stuffer.
     */
    private b_2 cacheStuffer = new j();
    public int margin = 0;
    private int width;
    private int height;
    private int densityDpi;
    private boolean hardwareAccelerated;
    private int maximumCacheWidth;
    private int maximumCacheHeight;

    /** The canvas the view draws on now, and the view's size. */
    public void update(Canvas canvas, int width, int height) {
        this.width = width;
        this.height = height;
        // Density and bitmap limits are read from the current canvas on each update.
        densityDpi = canvas.getDensity();
        hardwareAccelerated = canvas.isHardwareAccelerated();
        maximumCacheWidth = canvas.getMaximumBitmapWidth();
        maximumCacheHeight = canvas.getMaximumBitmapHeight();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getDensityDpi() {
        return densityDpi;
    }

    @Override
    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    @Override
    public int getMaximumCacheWidth() {
        return maximumCacheWidth;
    }

    @Override
    public int getMaximumCacheHeight() {
        return maximumCacheHeight;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread) {
        draw(danmaku, canvas, left, top, fromWorkerThread);
    }

    public void a(int style, float[] values) {
        this.style = style;
        // Null or empty values give 0, which turns both the shadow and the stroke off.
        this.styleValue = values != null && values.length > 0 ? values[0] : 0;
    }

    /** Drops the line heights worked out for each text size. */
    public void atX() {
        textHeightCache.clear();
    }

    public void T(float factor) {
        scaleTextSize = factor;
    }

    public void a(b_2 cacheStuffer) {
        if (cacheStuffer != null) {
            this.cacheStuffer = cacheStuffer;
        }
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    private TextPaint paintFor(BaseDanmaku danmaku) {
        // The size is scaled, e.g. textSize 20 at scale 1.5 is drawn at 30 px.
        paint.setTextSize(danmaku.textSize * scaleTextSize);
        paint.setStyle(Paint.Style.FILL);
        // Shadow only for style 1 with a positive radius. Otherwise it is cleared, so a shadow set
        // for an earlier danmaku on the shared paint does not carry over.
        if (style == DANMAKU_STYLE_SHADOW && styleValue > 0) {
            paint.setShadowLayer(styleValue, 0, 0, danmaku.exe);
        } else {
            paint.clearShadowLayer();
        }
        return paint;
    }

    public void measure(BaseDanmaku danmaku) {
        // The proxy hears only before the first measure, while measureResetFlag still holds -1.
        if (cacheStuffer.proxy != null && danmaku.measureResetFlag < 0) {
            cacheStuffer.proxy.prepareDrawing(danmaku, false);
        }
        cacheStuffer.a(danmaku, paintFor(danmaku), false);
    }

    /** The height of one line for danmakus of this text size, margin included. */
    public float lineHeight(BaseDanmaku danmaku) {
        Float height = textHeightCache.get(danmaku.textSize);
        // The height only grows. E.g. with 30 cached, a danmaku 28 high still gets 30 plus the
        // margin.
        if (height == null || height < danmaku.paintHeight) {
            height = danmaku.paintHeight;
            textHeightCache.put(danmaku.textSize, height);
        }
        return height + margin;
    }

    public void draw(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean keepLayout) {
        // The stroke width is nonzero only for style 2. j draws a stroke only when it is above 0.
        float strokeWidth = style == DANMAKU_STYLE_STROKEN ? styleValue : 0;
        cacheStuffer.drawDanmaku(danmaku, canvas, left, top, paintFor(danmaku), strokeWidth, keepLayout);
    }
}
