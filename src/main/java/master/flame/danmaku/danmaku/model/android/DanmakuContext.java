package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.GlobalFlagValues;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The configuration of one danmaku view: displayer (ezw), generation flags (ezx), factory (ezz),
 * cache stuffer (ezt), duplicate merging (exO), scroll speed factor (ezl), text scale (eyQ), line
 * limits (ezu, filter "1018_Filter") and overlap prevention (ezv, filter "1019_Filter"), and the
 * margin between lines. Views listen for changes through b().
 */
public class DanmakuContext {

    public enum DanmakuConfigTag {
        DANMAKU_STYLE, DUPLICATE_MERGING_ENABLED, SCROLL_SPEED_FACTOR, SCALE_TEXTSIZE, MAXIMUN_LINES,
        OVERLAPPING_ENABLE, DANMAKU_MARGIN
    }

    public interface ConfigChangedCallback {
        void onDanmakuConfigChanged(DanmakuContext config, DanmakuConfigTag tag, Object... values);
    }

    public static final String MAXIMUN_LINES_FILTER = "1018_Filter";
    public static final String OVERLAPPING_FILTER = "1019_Filter";

    public final AndroidDisplayer ezw = new AndroidDisplayer();
    public final GlobalFlagValues ezx = new GlobalFlagValues();
    /**
     * d only stores the context here; it reads the speed factor later, in jQ.
     */
    public final d ezz = new d(this);
    public b_2 ezt;
    public boolean exO = false;
    public float ezl = 1.0f;
    public float eyQ = 1.0f;
    public boolean ezu;
    public boolean ezv;
    public int margin = 0;

    private final Map<String, Object> filters = new HashMap<>();
    private final List<ConfigChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    public static DanmakuContext auA() {
        return new DanmakuContext();
    }

    /** Registers the data of a named filter (primary filters run before the others). */
    public void a(String name, Object data, boolean primary) {
        // primary is not used. A later call with the same name replaces the data.
        filters.put(name, data);
    }

    public DanmakuContext jP(int m) {
        // An unchanged margin bumps no generation and tells no callback.
        if (margin != m) {
            margin = m;
            ezw.setMargin(m);
            // The margin changes line heights, so both the filters and the layout run again.
            ezx.aui();
            ezx.auh();
            b(DanmakuConfigTag.DANMAKU_MARGIN, m);
        }
        return this;
    }

    public void b(DanmakuConfigTag tag, Object... values) {
        // The list is copy-on-write: a callback may register or unregister during the loop, and
        // the loop sees the list as it was when it began.
        for (ConfigChangedCallback callback : callbacks) {
            callback.onDanmakuConfigChanged(this, tag, values);
        }
    }

    public void registerConfigChangedCallback(ConfigChangedCallback callback) {
        // Null and repeated callbacks are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterConfigChangedCallback(ConfigChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** The line limit for a danmaku type, or -1 for none. */
    @SuppressWarnings("unchecked")
    public int maxLines(int type) {
        Object data = filters.get(MAXIMUN_LINES_FILTER);
        // Returns -1 when limits are off, no map is registered, or the type has no Integer entry.
        // E.g. the map {1: 3} limits scrolling danmakus to 3 lines.
        if (ezu && data instanceof Map) {
            Object lines = ((Map<Integer, Integer>) data).get(type);
            if (lines instanceof Integer) {
                return (Integer) lines;
            }
        }
        return -1;
    }

    /** Whether danmakus of the type may not overlap. */
    @SuppressWarnings("unchecked")
    public boolean preventsOverlap(int type) {
        Object data = filters.get(OVERLAPPING_FILTER);
        // True only when enabled and the type maps to TRUE. A missing entry allows overlap.
        return ezv && data instanceof Map && Boolean.TRUE.equals(((Map<Integer, Boolean>) data).get(type));
    }
}
