/*
 * Collision checks and cache drawing for danmaku. collides rejects pairs of different type, an
 * outside first danmaku, or pairs too far apart in time. Types 4 and 5 then collide on timing
 * alone; other types go to collidesAt, which compares both rectangles at the current time and at
 * the first danmaku's end time through rangesOverlap. drawToCache builds a cache sized to the
 * painted danmaku and draws the danmaku into it.
 */
package master.flame.danmaku.danmaku.util;

import master.flame.danmaku.danmaku.model.android.DrawingCache;
import master.flame.danmaku.danmaku.model.android.DrawingCacheHolder;
import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public final class DanmakuUtils {

    public static boolean collides(IDisplayer danmakuView2, BaseDanmaku danmaku1, BaseDanmaku danmaku2, long spaceTime, long currTime) {
        int type1 = danmaku1.getType();
        if (type1 != danmaku2.getType()) {
            return false;
        }
        if (danmaku1.isOutside()) {
            return false;
        }
        long delta = danmaku2.getActualTime() - danmaku1.getActualTime();
        // A second danmaku starting no later than the first always counts as colliding, e.g. times
        // 2000 and 1800 give a delta of -200.
        if (delta <= 0) {
            return true;
        }
        // delta is positive here, e.g. with spaceTime 500 a gap of 600 means no collision, while a
        // gap of 300 goes on to the checks below.
        if (Math.abs(delta) >= spaceTime || danmaku1.isTimeOut() || danmaku2.isTimeOut()) {
            return false;
        }
        boolean collisionDetectionByTimeBased = type1 == 5 || type1 == 4;
        return collisionDetectionByTimeBased || collidesAt(danmakuView2, danmaku1, danmaku2, currTime)
                || collidesAt(danmakuView2, danmaku1, danmaku2, danmaku1.getActualTime() + danmaku1.duration.value);
    }

    // Compares the rectangles of both danmaku at the given time.
    private static boolean collidesAt(IDisplayer danmakuView2, BaseDanmaku danmaku1, BaseDanmaku danmaku2, long currTime) {
        float[] rect1 = danmaku1.getRectAtTime(danmakuView2, currTime);
        float[] rect2 = danmaku2.getRectAtTime(danmakuView2, currTime);
        if (rect1 == null || rect2 == null) {
            return false;
        }
        return rangesOverlap(danmaku1.getType(), danmaku2.getType(), rect1, rect2);
    }

    private static boolean rangesOverlap(int type1, int type2, float[] rect1, float[] rect2) {
        if (type1 != type2) {
            return false;
        }
        // Type 1 overlaps when element 0 of the second rectangle is below element 2 of the first;
        // type 6 is the mirror test, and any other type gives false.
        if (type1 == 1) {
            return rect2[0] < rect1[2];
        } else if (type1 == 6) {
            return rect2[2] > rect1[0];
        }
        return false;
    }

    public static DrawingCache drawToCache(BaseDanmaku danmaku, IDisplayer danmakuView2, DrawingCache danmakuCache, int maxSize) {
        if (danmakuCache == null) {
            danmakuCache = new DrawingCache();
        }
        // Sizes are rounded up, e.g. a paint size of 10.2 by 5.0 builds an 11 by 5 cache.
        danmakuCache.build((int) Math.ceil(danmaku.paintWidth), (int) Math.ceil(danmaku.paintHeight), danmakuView2.getDensityDpi(), false, maxSize);
        DrawingCacheHolder cacheLayer = danmakuCache.get();
        if (cacheLayer != null) {
            ((AbsDisplayer) danmakuView2).drawDanmaku(danmaku, cacheLayer.canvas, 0f, 0f, true);
            if (danmakuView2.isHardwareAccelerated()) {
                cacheLayer.splitWith(danmakuView2.getWidth(), danmakuView2.getHeight(), danmakuView2.getMaximumCacheWidth(), danmakuView2.getMaximumCacheHeight());
            }
        }
        return danmakuCache;
    }

    public final static boolean isSameText(BaseDanmaku l, BaseDanmaku r) {
        // The same object is not counted as a duplicate of itself, while two null texts match
        // through the reference check.
        if (l == r)
            return false;
        if (l.text == r.text)
            return true;
        return l.text != null && l.text.equals(r.text);
    }
}
