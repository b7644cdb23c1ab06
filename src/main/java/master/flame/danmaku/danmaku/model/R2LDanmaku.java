package master.flame.danmaku.danmaku.model;

/** A comment that enters at the right edge and leaves at the left edge within its duration. */
public class R2LDanmaku extends BaseDanmaku {

    public R2LDanmaku(Duration duration) {
        this.duration = duration;
    }

    @Override
    public int getType() {
        return TYPE_SCROLL_RL;
    }

    @Override
    public float getLeft(int displayWidth, long currTime) {
        long elapsed = currTime - getActualTime();
        // Travels displayWidth plus paintWidth over the duration. E.g. width 1000, paintWidth 200,
        // duration 3800 and elapsed 1900 give left 1000 − 600 = 400.
        return displayWidth - elapsed * (displayWidth + paintWidth) / duration.value;
    }
}
