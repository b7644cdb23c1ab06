/*
 * Keeps one slot per stacking level and syncs the slots onto a Canvas. show binds a request to the
 * slot for its level, replacing any request already there. hide clears the slot only if it still
 * holds the same request or uuid. Both mark the slot dirty and call refreshCanvas, which walks
 * dirty slots in ascending level: it removes and destroys the old view at that level, then adds
 * the bound request's view. Status changes go through PopRequestDispatcher, and show and hide are
 * synchronized on the model.
 */
package com.uc.application.plworker.applayer.layermanager;

import android.text.TextUtils;
import android.view.View;

import com.uc.application.plworker.applayer.layermanager.view.AppLayerBaseView;
import com.uc.application.plworker.applayer.layermanager.view.Canvas;

import java.util.HashMap;

public final class LayerCanvasModel {

    /**
     * Set by the owning host once its container exists. While it is null, drawing is skipped and
     * slots stay dirty.
     */
    Canvas canvas;
    /**
     * 1 for activity hosts and 2 for view-group hosts; read only by toString.
     */
    private final int domain;

    public LayerCanvasModel(int domain) {
        this.domain = domain;
    }

    private LayerInfoOrderList orderList = new LayerInfoOrderList();

    public final synchronized void show(PopRequest request) {
        HashMap<LayerSlot, PopRequest> targets = this.buildRequestMap(request);

        LayerSlot next;
        PopRequest tmpRequest;
        for (LayerSlot slot : targets.keySet()) {
            next = slot;

            tmpRequest = targets.get(next);

            // A request already bound at this level is replaced without a status change. Its view
            // is removed, and destroyed if it is an AppLayerBaseView, in refreshCanvas.
            next.boundRequest = tmpRequest;
            next.dirty = true;

            // 没有view的请求提醒异步填充
            if (next.boundRequest != null && next.boundRequest.view == null) {
                PopRequestDispatcher.setStatus(next.boundRequest, PopRequest.Status.READY);
            }
        }

        refreshCanvas();
    }

    public final synchronized void hide(PopRequest request) {
        LayerSlot next;
        PopRequest tmpRequest;

        HashMap<LayerSlot, PopRequest> targets = this.buildRequestMap(request);
        for (LayerSlot slot : targets.keySet()) {
            next = slot;

            tmpRequest = targets.get(next);
            if (next.boundRequest == null) {
                continue;
            }
            boolean needClear = tmpRequest == next.boundRequest || TextUtils.equals(tmpRequest.getUuid(), next.boundRequest.getUuid());
            if (!needClear) {
                continue;
            }
            // Marked dirty only when cleared, so a newer request's view at this level is left as it is.
            next.dirty = true;

            PopRequestDispatcher.setStatus(next.boundRequest, PopRequest.Status.REMOVED);

            next.boundRequest = null;
        }
        refreshCanvas();
    }

    /**
     * The map always has exactly one entry: the slot for the request's level, created if needed.
     */
    private HashMap<LayerSlot, PopRequest> buildRequestMap(PopRequest request) {
        HashMap<LayerSlot, PopRequest> orders = new HashMap<>();

        LayerSlot vo = orderList.getOrCreateSlot(request.getLevel());

        orders.put(vo, request);
        return orders;
    }

    private void refreshCanvas() {
        if (this.canvas == null) {
            return;
        }

        int targetIndex;
        for (LayerSlot next : orderList) {

            LayerSlot slot = next;

            // Clean slots are skipped, so views at untouched levels stay in place.
            if (!slot.dirty) continue;

            targetIndex = slot.level;

            // Whatever view sits at this level is removed and, if it is an AppLayerBaseView,
            // destroyed.
            View fetchedWebView = canvas.getLayerView(targetIndex);
            if (fetchedWebView != null) {
                canvas.removeView(fetchedWebView);
                if (fetchedWebView instanceof AppLayerBaseView) {
                    ((AppLayerBaseView)fetchedWebView).onDestroy();
                }
            }

            // A request without a view leaves the level empty; show marked it READY.
            if (slot.boundRequest != null && slot.boundRequest.view != null) {
                View view = slot.boundRequest.view;
                if (view != null) {
                    PopRequest targetRequest = slot.boundRequest;

                    this.canvas.addLayerView(view, targetIndex, false);

                    PopRequestDispatcher.setStatus(targetRequest, PopRequest.Status.SHOWING);
                }

            }

            // Cleared even when nothing was added, so the slot is redrawn only after a later show
            // or hide marks it again.
            slot.dirty = false;
        }

    }

    @Override
    public String toString() {
        String title = domain == 1 ? "App" : (domain == 2 ? "Page" : "Unknown");
        return "CanvasViewModel{" +
                "mDomain=" + title +
                '}';
    }
}
