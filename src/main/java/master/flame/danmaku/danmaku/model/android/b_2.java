package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measures and draws danmakus (BaseCacheStuffer). The app's proxy (a_2) is told before a
 * danmaku is first measured.
 */
public abstract class b_2 {

    /** The app's hooks around drawing (Proxy). */
    public static abstract class a_2 {
        /** Called once before the danmaku is measured for the first time. */
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }
    }

    /**
     * With null the measure step skips the hook.
     */
    protected a_2 proxy;

    /**
     * Replaces any earlier proxy; null removes it.
     */
    public void a(a_2 proxy) {
        this.proxy = proxy;
    }

    /** Sets paintWidth and paintHeight of the danmaku, padding included. */
    public abstract void a(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    /** Draws the danmaku with its top left corner at (left, top). */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
                                     float strokeWidth, boolean keepLayout);
}
