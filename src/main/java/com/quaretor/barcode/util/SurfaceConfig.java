package com.quaretor.barcode.util;

/**
 * Which preview view the scan uses: the SurfaceView ("new surface") or the TextureView.
 */
public final class SurfaceConfig {
    /**
     * true picks the SurfaceView, false the TextureView; static, so process-wide.
     */
    public static boolean useNewSurface;

    public static boolean useNewSurface() {
        return useNewSurface;
    }
}
