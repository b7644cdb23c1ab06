/*
 * Stand-in for the UC web core's embed surface manager (org.chromium.content.browser, native web core's Java, a host that
 * is not here): the page's embed surfaces by id. Attaching makes the surface's layout (a FrameLayout in the web view)
 * that holds the app's view; sizes and update marks are kept on the surface. There is no compositor: no virtual display
 * is used, the native surface calls (release, bitmap update, consume check) reach nothing, and no output surface is
 * made, so nothing is drawn into one.
 */
package org.chromium.content.browser;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public final class EmbedSurfaceManager {
    public static final boolean logEnabled = false;
    public static final Map<Integer, EmbedSurface> surfaceMap = new HashMap<>();
    /** The number of embed view managers made (each takes the next as its id). */
    public static long managerCount;
    public static DrawListener drawListener;

    private EmbedSurfaceManager() {
    }

    /** Hears an app view's surface when it is made, resized and destroyed. */
    public interface SurfaceCallback {
        void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback<Integer> callback);

        void onSurfaceSizeChanged(Surface surface, int width, int height);

        boolean onSurfaceDestroyed(Surface surface);
    }

    public interface DrawListener {
        void onSurfaceDrawn();
    }

    public static EmbedSurface getSurface(int id) {
        return surfaceMap.get(id);
    }

    public static void attach(long timeStamp, int id, int width, int height, View view, ViewGroup hostView,
            boolean selfDraw, SurfaceCallback callback) {
        EmbedSurface surface = surfaceMap.get(id);
        if (surface == null) {
            surface = new EmbedSurface(id);
            surfaceMap.put(id, surface);
        }
        if (surface.container == null) {
            surface.container = new FrameLayout(hostView.getContext());
        }
        surface.hostView = hostView;
        surface.selfDraw = selfDraw;
        surface.surfaceCallback = callback;
        surface.width = width;
        surface.height = height;
    }

    public static FrameLayout getLayout(int id) {
        EmbedSurface surface = surfaceMap.get(id);
        return surface == null ? null : (FrameLayout) surface.container;
    }

    public static void setSurfaceSize(int id, int width, int height) {
        EmbedSurface surface = surfaceMap.get(id);
        if (surface != null) {
            ensureSurfaceSize(surface, width, height);
        }
    }

    public static void ensureSurfaceSize(EmbedSurface surface, int width, int height) {
        if (surface.width != width || surface.height != height) {
            surface.width = width;
            surface.height = height;
            if (surface.surfaceCallback != null && surface.outputSurface != null) {
                surface.surfaceCallback.onSurfaceSizeChanged(surface.outputSurface, width, height);
            }
        }
    }

    public static boolean isVirtualDisplayEnabled(int id) {
        return false;
    }

    public static boolean usesVirtualDisplay(EmbedSurface surface) {
        return false;
    }

    public static void refreshVirtualDisplay(EmbedSurface surface) {
    }

    public static void resumeSurface(int id) {
    }

    /** The surface's layout leaves the web view. */
    public static void detachSurface(EmbedSurface surface) {
        if (surface.container != null && surface.container.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.container.getParent()).removeView(surface.container);
        }
    }

    /** A frame reached the surface. */
    public static void markSurfaceUpdated(EmbedSurface surface, boolean invalidate, boolean force) {
        if (invalidate) {
            surface.invalidateCount++;
        } else {
            surface.frameCount = surface.invalidateCount;
        }
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static boolean nativeIsEmbedSurfaceConsumeLastUpdate(int id) {
        return true;
    }

    public static void nativeUpdateEmbedSurfaceBitmap(int id, Bitmap bitmap) {
    }

    public static void nativeReleaseEmbedSurface(int id) {
    }

    /** Finds the first TextureView under a view group, depth first. */
    public static final class TextureFinder {
        public static TextureView find(ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextureView) {
                    return (TextureView) child;
                }
                if (child instanceof ViewGroup) {
                    TextureView found = find((ViewGroup) child);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
