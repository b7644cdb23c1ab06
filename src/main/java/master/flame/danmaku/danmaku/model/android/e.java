/*
 * Keeps a view's danmakus sorted by time through insertion on add, so sub can scan in order and
 * stop early. Every method synchronizes on the list.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.l;

import java.util.ArrayList;
import java.util.List;

/** The danmakus of one view (Danmakus), kept in time order; equal times keep their adding order. */
public class e implements l {
    private final ArrayList<BaseDanmaku> items = new ArrayList<>();

    @Override
    public synchronized void addItem(BaseDanmaku item) {
        int index = items.size();
        // Scans back from the end past later items only, so equal times land after the ones
        // already there, and in-order adds cost one comparison.
        while (index > 0 && items.get(index - 1).getActualTime() > item.getActualTime()) {
            index--;
        }
        items.add(index, item);
    }

    @Override
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized List<BaseDanmaku> sub(long startTime, long endTime) {
        List<BaseDanmaku> result = new ArrayList<>();
        for (BaseDanmaku item : items) {
            long time = item.getActualTime();
            // Sorting lets the scan stop at the first item past endTime. Both bounds are
            // inclusive, e.g. times 100, 200, 300 with sub(200, 300) give the last two.
            if (time > endTime) {
                break;
            }
            if (time >= startTime) {
                result.add(item);
            }
        }
        return result;
    }
}
