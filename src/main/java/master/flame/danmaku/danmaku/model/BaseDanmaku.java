package master.flame.danmaku.danmaku.model;

/**
 * One comment on the danmaku layer: its text and look, the player time it belongs to, and what
 * the engine worked out for it (measured size, line).
 */
public abstract class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays at the top. */
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int padding = 0;
    /** Priority: 1 is always shown, even past the line limit; 0 may be filtered. */
    public byte exg = 0;
    /** A live comment (sent now) rather than one from the list. */
    public boolean exp;
    public float textSize = -1;
    /** Text colour. */
    public int exd;
    /** Text shadow or stroke colour. */
    public int exe;
    /** Underline colour, 0 for none. */
    public int exf;
    public int borderColor;
    public Object tag;
    /**
     * Both sizes stay -1 until measured; isMeasured needs both to be at least 0.
     */
    public float paintWidth = -1;
    public float paintHeight = -1;
    public Duration duration;

    /** What the cache stuffer keeps between frames (a text layout). */
    public Object obj;
    /**
     * The flags of GlobalFlagValues start at 0 and only increase, so -1 never matches a generation
     * and a new danmaku counts as stale. measure also reads a negative measureResetFlag as "never
     * measured".
     */
    public int measureResetFlag = -1;
    public int visibleResetFlag = -1;
    public int filterResetFlag = -1;
    /** Line on screen; -1 not laid out, -2 filtered out. */
    public int line = -1;

    private long time;
    /** The clock of the view showing it (set when it is added); the checks without a time read it. */
    public f timer;

    public void setTime(long time) {
        this.time = time;
    }

    public long getActualTime() {
        return time;
    }

    public abstract int getType();

    public boolean isMeasured(GlobalFlagValues flags) {
        // aug() invalidates every danmaku at once, because their stored generation no longer
        // matches.
        return paintWidth >= 0 && paintHeight >= 0 && measureResetFlag == flags.measureResetFlag;
    }

    /**
     * Records only the generation. The sizes come from the cache stuffer.
     */
    public void setMeasured(GlobalFlagValues flags) {
        measureResetFlag = flags.measureResetFlag;
    }

    /** Not yet on screen at currTime. */
    public boolean isLate(long currTime) {
        // At currTime equal to time the danmaku is already shown.
        return currTime < time;
    }

    /** Already off screen at currTime. */
    public boolean isTimeOut(long currTime) {
        // Shown for times from time up to but not including time plus duration. E.g. time 1000 and
        // duration 3800 give 1000 to 4799; it times out at 4800.
        return currTime - time >= duration.value;
    }

    public boolean isShownAt(long currTime) {
        return !isLate(currTime) && !isTimeOut(currTime);
    }

    /** Already off screen by its view's clock (or not on any view). */
    public boolean isTimeOut() {
        // duration.value is shared with the other danmakus of the factory and changes with the
        // speed factor, so the result can change without this danmaku changing.
        return timer == null || isTimeOut(timer.currMillisecond);
    }

    /** Not on screen by its view's clock (or not on any view). */
    public boolean isOutside() {
        return timer == null || !isShownAt(timer.currMillisecond);
    }

    /** Its rectangle (left, top, right, bottom) on the displayer at currTime, or null when it is not shown then. */
    public float[] getRectAtTime(IDisplayer displayer, long currTime) {
        if (!isShownAt(currTime)) {
            return null;
        }
        float left = getLeft(displayer.getWidth(), currTime);
        // The line times paintHeight, with no margin. Line -1 (not laid out) and -2 (filtered)
        // both land on the top row.
        float top = Math.max(line, 0) * paintHeight;
        return new float[]{left, top, left + paintWidth, top + paintHeight};
    }

    /** Left edge at currTime on a screen displayWidth wide. */
    public abstract float getLeft(int displayWidth, long currTime);
}
