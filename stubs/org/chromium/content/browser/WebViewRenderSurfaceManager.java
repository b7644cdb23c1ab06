/*
 * Stand-in for the UC core's in-process render surface manager of the native web core's Java (not served): tells the
 * in-process compositor a view's surface was made, changed or destroyed. The compositor is native and not here; the
 * surfaces are kept by view id, and an asynchronous destroy runs its callback at once (nothing holds the surface).
 */
package org.chromium.content.browser;

import android.util.SparseArray;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public final class WebViewRenderSurfaceManager {
    public static int nextDestroyCallbackId = 1;
    public static final List<DestroyCallback> pendingDestroyCallbacks = new ArrayList<>();
    static final SparseArray<Surface> surfaces = new SparseArray<>();

    private WebViewRenderSurfaceManager() {
    }

    public static final class DestroyCallback {
        public final int id;
        public final Runnable runnable;

        public DestroyCallback(int id, Runnable runnable) {
            this.id = id;
            this.runnable = runnable;
        }
    }

    public static void nativeRenderSurfaceCreated(int viewId, Surface surface) {
        surfaces.put(viewId, surface);
    }

    public static void renderSurfaceChanged(int viewId, int format, int width, int height, int displayFlag,
            Surface surface) {
        surfaces.put(viewId, surface);
    }

    public static void nativeRenderSurfaceDestroyed(int viewId) {
        surfaces.remove(viewId);
    }

    public static void nativeRenderSurfaceDestroyedASync(int viewId, int callbackId) {
        surfaces.remove(viewId);
        for (int i = 0; i < pendingDestroyCallbacks.size(); i++) {
            DestroyCallback callback = pendingDestroyCallbacks.get(i);
            if (callback.id == callbackId) {
                pendingDestroyCallbacks.remove(i);
                callback.runnable.run();
                return;
            }
        }
    }
}
