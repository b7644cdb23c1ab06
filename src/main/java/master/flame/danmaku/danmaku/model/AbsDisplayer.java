package master.flame.danmaku.danmaku.model;

import android.graphics.Canvas;

/** A displayer that draws a danmaku on a canvas (the library's AbsDisplayer); AndroidDisplayer is the one used. */
public abstract class AbsDisplayer implements IDisplayer {
    /**
     * AndroidDisplayer passes fromWorkerThread on to draw as keepLayout.
     */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread);
}
