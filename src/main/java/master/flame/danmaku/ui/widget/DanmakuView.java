package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import master.flame.danmaku.a.c;
import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.GlobalFlagValues;
import master.flame.danmaku.danmaku.model.l;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view that draws the danmakus on screen at its clock's time: scrolling comments
 * cross from the right edge to the left within their duration, each on the first line where it
 * does not run into the one before (when the context prevents overlapping), up to the context's
 * line limit; a comment with priority 1 is always shown. a() prepares it with a parser and a
 * context, UD() tells whether it is prepared, k() seeks, b() adds a danmaku. With eBp (drawing
 * cache) on, a danmaku's text layout is kept between frames.
 */
public class DanmakuView extends View implements DanmakuContext.ConfigChangedCallback {
    private final c handler;
    private DanmakuContext config;
    private l danmakus;
    private boolean visible = true;
    private boolean released;
    public boolean eBp;
    private final List<BaseDanmaku> lastShown = new ArrayList<>();

    public DanmakuView(Context context) {
        super(context);
        handler = new c(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public void setCallback(c.a_2 callback) {
        handler.setCallback(callback);
    }

    public void a(a_2 parser, DanmakuContext config) {
        this.config = config;
        this.danmakus = parser.getDanmakus();
        // release() unregisters this, so a released view stops redrawing on config changes.
        config.registerConfigChangedCallback(this);
        handler.prepare();
    }

    public DanmakuContext getConfig() {
        return config;
    }

    public boolean UD() {
        // released never goes back to false, so after release() this is false even while the
        // handler still reports prepared.
        return handler.isPrepared() && !released;
    }

    public void start(long position) {
        visible = true;
        handler.start(position);
    }

    public void k(Long position) {
        // Line -1 makes every danmaku be laid out again at its next frame, as lines chosen before
        // the seek no longer match what is on screen.
        resetLines();
        handler.seekTo(position);
    }

    public boolean isPaused() {
        return handler.isPaused();
    }

    public void pause() {
        handler.pause();
    }

    public void resume() {
        handler.resume();
    }

    public void show() {
        visible = true;
        invalidate();
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    public void release() {
        // Set before quitting, so any frame still drawn afterwards returns at once.
        released = true;
        handler.quit();
        if (config != null) {
            config.unregisterConfigChangedCallback(this);
        }
        if (danmakus != null) {
            danmakus.clear();
        }
    }

    public long getCurrentTime() {
        return handler.timer.currMillisecond;
    }

    public void b(BaseDanmaku danmaku) {
        if (danmakus != null && danmaku != null) {
            danmaku.timer = handler.timer;
            danmakus.addItem(danmaku);
            invalidate();
        }
    }

    /** The danmakus drawn by the last frame. */
    public List<BaseDanmaku> getCurrentVisibleDanmakus() {
        // A copy, so callers neither see the list change at the next frame nor change it.
        return new ArrayList<>(lastShown);
    }

    @Override
    public void onDanmakuConfigChanged(DanmakuContext config, DanmakuContext.DanmakuConfigTag tag, Object... values) {
        invalidate();
    }

    private void resetLines() {
        if (danmakus == null || config == null) {
            return;
        }
        for (BaseDanmaku danmaku : danmakus.sub(Long.MIN_VALUE, Long.MAX_VALUE)) {
            danmaku.line = -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared before the early return, so a hidden, released or unprepared view reports no
        // visible danmaku.
        lastShown.clear();
        if (!visible || released || danmakus == null || config == null || !handler.isPrepared()) {
            return;
        }
        long now = handler.timer.currMillisecond;
        int width = getWidth();
        AndroidDisplayer displayer = config.ezw;
        displayer.update(canvas, width, getHeight());
        GlobalFlagValues flags = config.ezx;
        // Only danmakus that started within the longest duration can still be on screen; e.g. a
        // 4000 ms maximum at now 10000 gives those timed 6000 to 10000.
        List<BaseDanmaku> candidates = danmakus.sub(now - config.ezz.maxDanmakuDuration, now);
        // Rebuilt each frame from the danmakus placed so far in time order, so layOut compares a
        // danmaku only with ones before it.
        List<List<BaseDanmaku>> lines = new ArrayList<>();
        for (BaseDanmaku danmaku : candidates) {
            if (!danmaku.isShownAt(now)) {
                continue;
            }
            if (!danmaku.isMeasured(flags)) {
                displayer.measure(danmaku);
                danmaku.setMeasured(flags);
                // A new measurement changes the width, so the old line may now collide.
                danmaku.line = -1;
            }
            // The global flags changed since this danmaku was last laid out. Storing them makes
            // the relayout happen once per change.
            if (danmaku.visibleResetFlag != flags.visibleResetFlag || danmaku.filterResetFlag != flags.filterResetFlag) {
                danmaku.line = -1;
                danmaku.visibleResetFlag = flags.visibleResetFlag;
                danmaku.filterResetFlag = flags.filterResetFlag;
            }
            // A kept line is reused, so a danmaku does not jump between lines from frame to frame.
            if (danmaku.line == -1) {
                danmaku.line = layOut(danmaku, lines, width, now, displayer);
            }
            // -2 is kept, so a filtered danmaku stays hidden until a reset sets -1 again.
            if (danmaku.line < 0) {
                continue;
            }
            // A kept line can lie beyond the lines filled so far in this frame.
            while (lines.size() <= danmaku.line) {
                lines.add(new ArrayList<BaseDanmaku>());
            }
            lines.get(danmaku.line).add(danmaku);
            float top = danmaku.line * displayer.lineHeight(danmaku) + displayer.margin;
            displayer.draw(danmaku, canvas, danmaku.getLeft(width, now), top, eBp);
            lastShown.add(danmaku);
        }
    }

    /** The line for a danmaku entering now, or -2 when the line limit or the view height filters it out. */
    private int layOut(BaseDanmaku danmaku, List<List<BaseDanmaku>> lines, int width, long now, AndroidDisplayer displayer) {
        int type = danmaku.getType();
        int maxLines = config.maxLines(type);
        float lineHeight = displayer.lineHeight(danmaku);
        // Lines fitting below the margin, at least 1; e.g. height 500, margin 5, line height 30
        // gives 16. A height of 0 sets no limit.
        int fitLines = getHeight() > 0 ? Math.max(1, (int) ((getHeight() - displayer.margin) / lineHeight)) : Integer.MAX_VALUE;
        // A maxLines of 0 or less sets no limit of its own.
        int limit = maxLines > 0 ? Math.min(maxLines, fitLines) : fitLines;
        boolean preventOverlap = config.preventsOverlap(type);
        for (int i = 0; i < limit; i++) {
            // A line that is new or empty this frame takes it straight away.
            if (i >= lines.size() || lines.get(i).isEmpty()) {
                return i;
            }
            if (!preventOverlap) {
                continue;
            }
            // Only the last danmaku on the line is checked, since the earlier ones entered sooner.
            BaseDanmaku last = lines.get(i).get(lines.get(i).size() - 1);
            if (!collides(last, danmaku, width, now)) {
                return i;
            }
        }
        // Reached only when every line up to the limit exists and is occupied.
        if (!preventOverlap && limit > 0) {
            // overlapping is allowed: the line with the fewest danmakus takes it
            int best = 0;
            for (int i = 1; i < Math.min(limit, lines.size()); i++) {
                if (lines.get(i).size() < lines.get(best).size()) {
                    best = i;
                }
            }
            return best;
        }
        return danmaku.exg > 0 ? 0 : -2;
    }

    /** Whether the later danmaku runs into the earlier one now or before the earlier one leaves. */
    private static boolean collides(BaseDanmaku earlier, BaseDanmaku later, int width, long now) {
        // Checked both now and when the earlier one's time ends: one that is clear now can still
        // catch up before the earlier one leaves.
        long earlierEnd = earlier.getActualTime() + earlier.duration.value;
        return earlier.getLeft(width, now) + earlier.paintWidth > later.getLeft(width, now)
                || earlier.getLeft(width, earlierEnd) + earlier.paintWidth > later.getLeft(width, earlierEnd);
    }
}
