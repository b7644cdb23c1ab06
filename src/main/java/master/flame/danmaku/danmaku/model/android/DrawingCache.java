package master.flame.danmaku.danmaku.model.android;

/** A danmaku's drawing cache (the library's DrawingCache): build makes its holder's bitmap the danmaku's size. */
public class DrawingCache {
    private final DrawingCacheHolder holder = new DrawingCacheHolder();

    /** Builds a w by h cache at the density; a cache whose size in bytes would pass maxSize (when above 0) is not built. */
    public void build(int w, int h, int density, boolean checkSizeEquals, int maxSize) {
        // A bitmap of the same size is erased to transparent and reused, skipping the size limit.
        if (checkSizeEquals && holder.bitmap != null && holder.bitmap.getWidth() == w && holder.bitmap.getHeight() == h) {
            holder.bitmap.eraseColor(0);
            return;
        }
        // ARGB_8888 takes 4 bytes a pixel, and long keeps the product from overflowing. E.g. 300
        // by 60 is 72,000 bytes. When the cache is too large, any earlier bitmap stays in place.
        if (maxSize > 0 && (long) w * h * 4 > maxSize) {
            return;
        }
        holder.buildCache(w, h, density);
    }

    /** The holder, or null while nothing is built. */
    public DrawingCacheHolder get() {
        return holder.bitmap == null ? null : holder;
    }
}
