/*
 * Tracks the embedded-view containers of one manager in two lists, split by each container's
 * hybrid-render flag, and works on each list as a group. Normal overlays are drawn onto a bitmap
 * for screenshots. Hybrid ones are drawn onto a given canvas and asked to refresh their surfaces,
 * reporting whether a redraw is needed. sortContainers makes the view z-order follow each
 * container's mIndex while keeping a tail of sibling views above them. Pending motion events are
 * held in a queue and taken out one at a time by event time.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.chromium.base.ak;
import org.chromium.base.UcLog;
import org.chromium.content.browser.EmbedSurfaceManager;

public final class EmbedViewContainerManager {

    /**
     * Gates the info logging in sortContainers and in both draw methods.
     */
    private static final boolean verbose = ak.k;
    public final Vector<EmbedViewContainer> overlays = new Vector<EmbedViewContainer>();
    public final Vector<EmbedViewContainer> hybridOverlays = new Vector<EmbedViewContainer>();
    /**
     * Events held until takeEventByTime finds the one matching a given time.
     */
    Vector<MotionEvent> pendingEvents = new Vector<MotionEvent>();
    long managerId = 0;
    EmbedViewContainer focused;

    public EmbedViewContainerManager() {
        // Construction must happen on the main thread; the assert only checks this when assertions
        // are enabled.
        assert Looper.getMainLooper() == Looper.myLooper();
        // Increments the shared counter first and then uses the new value, so each new manager
        // gets a different id from the one before it.
        this.managerId = ++EmbedSurfaceManager.managerCount;
    }

    @Override
    protected final void finalize() {
        this.overlays.clear();
        this.hybridOverlays.clear();
    }

    /**
     * The container's hybrid-render flag decides its list, so removeContainer must see the same
     * flag value to search the list that holds it.
     */
    protected final void addContainer(EmbedViewContainer container) {
        if (container.mIsHybridRenderMode) {
            this.hybridOverlays.add(container);
        } else {
            this.overlays.add(container);
        }

    }

    protected final void removeContainer(EmbedViewContainer container) {
        if (container.mIsHybridRenderMode) {
            this.hybridOverlays.remove(container);
        } else {
            this.overlays.remove(container);
        }

    }

    /**
     * Works on the given list in place. The first pass only checks whether the mIndex values
     * already run in non-decreasing order. For example, indexes 1, 3, 2 stop at 2 and trigger a
     * sort, while 1, 2, 2 leave every view untouched.
     */
    final void sortContainers(Vector<EmbedViewContainer> containers, View topmostView) {
        boolean needToSort = false;
        int maxIndex = -1;

        for (EmbedViewContainer container : containers) {
            int index = container.mIndex;
            if (index < maxIndex) {
                needToSort = true;
                break;
            }
            maxIndex = index;
        }

        if (needToSort) {
            // Views from topmostView onwards are brought to front again after the containers.
            ArrayList<View> tail = null;
            // Captures topmostView and every later sibling in its parent before the containers are
            // raised, so they can be raised again afterwards and stay above the containers in
            // their original order.
            if (topmostView != null) {
                int idx;
                ViewParent parent = topmostView.getParent();
                ViewGroup p;
                if (parent != null && parent instanceof ViewGroup && (idx = (p = (ViewGroup) parent).indexOfChild(topmostView)) >= 0) {
                    tail = new ArrayList<View>();
                    int total = p.getChildCount();
                    for (int i = idx; i < total; i++) {
                        tail.add(p.getChildAt(i));
                    }
                }
            }

            // Sorts ascending by mIndex; Collections.sort is stable, so containers with equal
            // indexes keep their list order.
            Collections.sort(containers, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    EmbedViewContainer firstContainer = (EmbedViewContainer) first;
                    EmbedViewContainer secondContainer = (EmbedViewContainer) second;
                    return firstContainer.mIndex - secondContainer.mIndex;
                }
            });

            // Raising each base layout in ascending order leaves the container with the highest
            // mIndex topmost within its parent.
            for (EmbedViewContainer container : containers) {
                container.mBaseLayout.bringToFront();
            }

            // Re-raising the tail in its captured order puts topmostView and its later siblings
            // back above the containers.
            if (tail != null) {
                for (View view : tail) {
                    view.bringToFront();
                }
                tail.clear();
            }

            if (verbose) {
                UcLog.logInfo("EmbedViewContainerManager", "sortEmbedViewContainers needToSort size=" + containers.size() + ", topmostView=" + topmostView);
            }
        }
    }

    /**
     * Draws each normal overlay, in list order, onto one canvas that wraps the given bitmap.
     */
    public final void drawOverlaysToBitmap(Bitmap bitmap) {
        if (verbose) {
            UcLog.logInfo("EmbedViewContainerManager", "drawOnTopEmbedViewToBitmap size=" + this.overlays.size());
        }

        Canvas canvas = new Canvas(bitmap);

        for (EmbedViewContainer mEmbedViewContainer : this.overlays) {
            mEmbedViewContainer.drawToScreenShot(canvas);
        }

    }

    public final void drawHybridOverlays(Canvas canvas) {
        if (verbose) {
            UcLog.logInfo("EmbedViewContainerManager", "drawHybridRenderEmbedViewToBitmap size=" + this.hybridOverlays.size());
        }

        for (EmbedViewContainer container : this.hybridOverlays) {
            container.drawToScreenShot(canvas);
        }

    }

    /**
     * Asks every hybrid container to draw its surface without stopping early, because the
     * non-short-circuit OR still calls each one. Returns true if any container reported that an
     * invalidate is needed.
     */
    public final boolean updateHybridOverlays(boolean forceDrawEmbedView, Rect dirtyRect) {
        boolean needInvalidate = false;

        for (EmbedViewContainer container : this.hybridOverlays) {
            needInvalidate |= container.drawEmbedSurface(forceDrawEmbedView, dirtyRect);
        }

        return needInvalidate;
    }

    public final boolean hasOverlays() {
        return !this.overlays.isEmpty();
    }

    /**
     * Returns true as soon as any hybrid container still has an mEmbedSurfaceId of 0, and false
     * for an empty list.
     */
    public final boolean hasPendingHybrid() {
        if (this.hybridOverlays.size() > 0) {
            for (EmbedViewContainer hybridOverlay : this.hybridOverlays) {
                if ((hybridOverlay.mEmbedSurfaceId != 0) == false) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans from index 0. An event with history is matched on its first historical time rather
     * than its current time. Only the first match is removed and returned; null means no event
     * matched.
     */
    public final MotionEvent takeEventByTime(long eventTime) {
        for (int i = 0; i < this.pendingEvents.size(); i++) {

            MotionEvent tmp = this.pendingEvents.elementAt(i);
            long tmpEventTime = 0;
            if (tmp.getHistorySize() > 0) {
                tmpEventTime = tmp.getHistoricalEventTime(0);
            } else {
                tmpEventTime = tmp.getEventTime();
            }
            if (tmpEventTime == eventTime) {
                this.pendingEvents.removeElementAt(i);
                return tmp;
            }
        }

        return null;
    }

}
