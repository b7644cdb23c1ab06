/*
 * Stand-in for the UC web core's embed surface (org.chromium.content.browser, native web core's Java, a host that is not
 * here): one page element's surface that an app view draws into. It keeps its id, the layout it hosts the view in
 * (container) and the web view around it (hostView), the output surface, its draw/invalidate/frame counts, the event
 * flags (shown 1, scrolled in 2, resized 4) and the monitor's state (0 undecided, 1 check due at monitorDeadline, 2
 * paused, 3 done). No native surface backs it: nativePtr stays 0.
 */
package org.chromium.content.browser;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.ViewGroup;

public final class EmbedSurface {
    public final int id;
    public ViewGroup container;
    public ViewGroup hostView;
    public Surface outputSurface;
    public Bitmap bitmap;
    public EmbedSurfaceManager.SurfaceCallback surfaceCallback;
    public Runnable ensureUpdateRunnable;
    public boolean selfDraw;
    public boolean needNotifyDrawn;
    public int width;
    public int height;
    public int invalidateCount;
    public int frameCount;
    public long drawCount;
    public int eventFlags;
    public int monitorState;
    public long monitorDeadline;
    public long nativePtr;

    public EmbedSurface(int id) {
        this.id = id;
    }

    /** Usable while it has an output surface that is still valid. */
    public boolean isValid() {
        return outputSurface != null && outputSurface.isValid();
    }

    public void nativeDestroy(long nativePtr) {
    }
}
