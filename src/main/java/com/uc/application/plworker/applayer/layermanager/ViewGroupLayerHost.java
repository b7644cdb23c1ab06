/*
 * Places layers inside a given view group. The first show after creation, or after a target
 * change, finds a full-size AppLayerViewContainer child by id or adds one. It then points its
 * LayerCanvasModel (domain 2) at that container's canvas, and show and hide go to the model.
 */
package com.uc.application.plworker.applayer.layermanager;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.plworker.ResIds;
import com.uc.application.plworker.applayer.layermanager.view.AppLayerViewContainer;
import com.uc.application.plworker.applayer.util.AppLayerUtils;

import java.lang.ref.WeakReference;

public final class ViewGroupLayerHost implements LayerSink {
    private LayerCanvasModel canvasModel;
    // whether the container has been attached to the view group
    private boolean attached = false;
    private LayerManager manager;
    /**
     * Held weakly, so the host does not keep a detached view group alive.
     */
    private WeakReference<ViewGroup> groupRef;

    private WeakReference<AppLayerViewContainer> container;

    public ViewGroupLayerHost(LayerManager manager, ViewGroup mainViewGroup) {
        this.manager  = manager;
        groupRef = new WeakReference(mainViewGroup);
        canvasModel = new LayerCanvasModel(2);
    }

    /**
     * Attaches the layer container to the view group on first use, then shows the request.
     *
     * @param request PopRequest
     */
    @Override
    public final void show(final PopRequest request) {
        if (!attached) {
            // If the group was collected, attached stays false and the model draws on any canvas
            // it already has.
            final ViewGroup viewGroup = AppLayerUtils.unwrapRef(groupRef);

            if (viewGroup != null) {
                ViewGroupLayerRegistry reg = manager.viewGroupRegistry;

                // findViewById searches the whole subtree, so a container placed deeper under this
                // group is reused.
                AppLayerViewContainer frameLayout = (AppLayerViewContainer) viewGroup.findViewById(ResIds.ViewIds.layermanager_penetrate_webview_container_id);
                if (frameLayout == null) {
                    frameLayout = new AppLayerViewContainer(viewGroup.getContext());
                    frameLayout.setId(ResIds.ViewIds.layermanager_penetrate_webview_container_id);
                    frameLayout.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                    // Added as the last child and brought to front, so it draws above the group's
                    // other children.
                    viewGroup.addView(frameLayout, lp);
                    frameLayout.bringToFront();
                }

                canvasModel.canvas = frameLayout.getCanvas();

                container = new WeakReference(frameLayout);
                attached = true;
            }
        }

        canvasModel.show(request);
    }

    @Override
    public final void hide(PopRequest request) {
        canvasModel.hide(request);
    }


    @Override
    public void onTargetChanged(Object newTarget) {
        // The stored group stays the one given at construction; only the container lookup is
        // repeated on the next show.
        attached = false;
    }
}
