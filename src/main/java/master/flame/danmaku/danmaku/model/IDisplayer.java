package master.flame.danmaku.danmaku.model;

/**
 * What a danmaku is shown on (the library's IDisplayer): its size and density, whether it draws with hardware
 * acceleration, and the largest bitmap it can draw.
 */
public interface IDisplayer {
    int getWidth();

    int getHeight();

    int getDensityDpi();

    boolean isHardwareAccelerated();

    /**
     * The largest bitmap size in pixels. splitWith cuts caches larger than this into tiles.
     */
    int getMaximumCacheWidth();

    int getMaximumCacheHeight();
}
