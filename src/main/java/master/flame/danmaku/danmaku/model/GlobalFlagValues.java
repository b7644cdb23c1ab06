package master.flame.danmaku.danmaku.model;

/**
 * Generation counters of the configuration: a danmaku measured, laid out or filtered under an
 * older generation is measured, laid out or filtered again.
 */
public class GlobalFlagValues {
    /**
     * New danmakus hold -1 in each flag, so a counter starting at 0 makes them stale until they
     * are first handled.
     */
    public int measureResetFlag = 0;
    public int visibleResetFlag = 0;
    public int filterResetFlag = 0;

    /** Text size or style changed: every danmaku is measured again. */
    public void aug() {
        measureResetFlag++;
    }

    /** Speed or margin changed: lines are laid out again. */
    public void auh() {
        visibleResetFlag++;
    }

    /** Filters (line limits, overlapping, merging) changed: filters run again. */
    public void aui() {
        filterResetFlag++;
    }
}
