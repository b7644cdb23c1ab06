package master.flame.danmaku.danmaku.model;

/**
 * How long a danmaku stays on screen: the initial duration times the scroll speed factor. The
 * danmakus made by one factory share one Duration, so a new factor applies to all of them.
 */
public class Duration {
    private final long mInitialDuration;
    private float factor = 1.0f;
    public long value;

    public Duration(long initialDuration) {
        mInitialDuration = initialDuration;
        value = initialDuration;
    }

    public void U(float f) {
        // The value is always recomputed from the initial duration, so factors do not compound.
        // E.g. 3800 at 1.5 gives 5700; then 0.5 gives 1900, not 2850.
        if (factor != f) {
            factor = f;
            value = (long) (mInitialDuration * f);
        }
    }
}
