/*
 * Wraps a native surface object held as a long handle. The handle is created from an Android
 * Surface and a size, freed once by destroy(), and finalize() calls destroy() as a late fallback.
 */
package com.uc.apollo.media.impl;

import android.view.Surface;

import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.impl.NativeLoader;

public class UCSurface {

    private static final String TAG = MediaConstants.LOG_PREFIX + "UCSurface";

    long nativeHandle;
    @KeepForRuntime
    int mWidth;
    @KeepForRuntime
    int mHeight;
    private Surface mSurface;

    public UCSurface(Surface surface, int width, int height) {
        mSurface = surface;
        // Runs before create, which is the first native call made here.
        NativeLoader.valid();
        nativeHandle = create(this, surface, width, height);
    }

    /**
     * Leaves nativeHandle at 0, so valid() is false and destroy() does nothing.
     */
    public UCSurface() {}

    static native boolean lock(long ucSurfaceHandle);

    static native void unlock(long ucSurfaceHandle);

    static native void drawBitmap(long ucSurfaceHandle, int[] data);

    static native void setSize(long ucSurfaceHandle, int width, int height);

    private static native long create(UCSurface self, Surface surface, int width, int height);

    private static native void destroy(long h);

    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    final boolean valid() {
        return nativeHandle != 0;
    }

    public final void destroy() {
        if (nativeHandle != 0) {
            destroy(nativeHandle);
            // Zeroing the handle makes a second destroy(), including the one from finalize(), a
            // no-op.
            nativeHandle = 0;
        }
    }
}
