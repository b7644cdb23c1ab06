package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

/**
 * Makes danmakus for one context (DanmakuFactory). The scroll (ezI) and fixed (ezJ) durations are
 * made with the first danmaku, with the context's scroll speed factor at that time; auC() works
 * out the longest of them, which is how far back the view looks for danmakus still on screen.
 */
public class d {
    /** A danmaku crosses the screen in 3.8 s at speed factor 1. */
    public static final long REAL_DANMAKU_DURATION = 3800;

    private final DanmakuContext context;
    public Duration ezI;
    public Duration ezJ;
    public long maxDanmakuDuration = REAL_DANMAKU_DURATION;

    d(DanmakuContext context) {
        this.context = context;
    }

    /** A new danmaku of the type, or null for a type this engine does not draw. */
    public BaseDanmaku jQ(int type) {
        // Both durations are made together on the first call. ezJ gets no factor and stays 3800.
        if (ezI == null || ezJ == null) {
            ezI = new Duration(REAL_DANMAKU_DURATION);
            ezI.U(context.ezl);
            ezJ = new Duration(REAL_DANMAKU_DURATION);
            // E.g. factor 1.2 gives 4560 for scrolling and 3800 for fixed danmakus, so 4560.
            auC();
        }
        if (type == BaseDanmaku.TYPE_SCROLL_RL) {
            return new R2LDanmaku(ezI);
        }
        // Only right-to-left scrolling is made. TYPE_FIX_TOP and every other type give null.
        return null;
    }

    public void auC() {
        maxDanmakuDuration = Math.max(ezI != null ? ezI.value : 0, ezJ != null ? ezJ.value : 0);
        // When neither duration exists or both are 0 or less, 3800 is used, so the look-back
        // window is never empty.
        if (maxDanmakuDuration <= 0) {
            maxDanmakuDuration = REAL_DANMAKU_DURATION;
        }
    }
}
