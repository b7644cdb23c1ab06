package master.flame.danmaku.danmaku.model;

import java.util.List;

/** A set of danmakus ordered by time (IDanmakus). */
public interface l {
    void addItem(BaseDanmaku item);

    void clear();

    int size();

    /** The danmakus whose time is in [startTime, endTime], in time order. */
    List<BaseDanmaku> sub(long startTime, long endTime);
}
