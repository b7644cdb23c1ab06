/*
 * Places layers over an activity's window. The first show after creation, or after a target
 * change, looks up a shared full-screen AppLayerViewContainer by id in the window, adding it as
 * content if absent. It then points its LayerCanvasModel (domain 1) at that container's canvas.
 * Show and hide then go to the model, which stacks requests by level.
 */
package com.uc.application.plworker.applayer.layermanager;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.uc.application.plworker.ResIds;
import com.uc.application.plworker.applayer.layermanager.view.AppLayerViewContainer;
import com.uc.application.plworker.applayer.util.AppLayerUtils;

import java.lang.ref.WeakReference;

public final class ActivityLayerHost implements LayerSink {
    private LayerCanvasModel canvasModel;
    // whether the container has been attached to the activity window
    private boolean attached = false;
    private LayerManager manager;
    /**
     * Held weakly, so the host does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;

    private WeakReference<AppLayerViewContainer> container;

    @Override
    public void onTargetChanged(Object target) {
        // target must be an Activity. Only a child activity (see AppLayerUtils.isChildActivity)
        // replaces the stored one, but any target resets attached, so the next show looks up the
        // container again.
        Activity activity = (Activity)target;
        if (AppLayerUtils.isChildActivity(activity)) {
            this.activityRef = new WeakReference(target);
        }

        this.attached = false;
    }

    public ActivityLayerHost(LayerManager manager,  Activity mainActivity) {
        this.manager  = manager;
        activityRef = new WeakReference(mainActivity);
        canvasModel = new LayerCanvasModel(1);
    }

    /**
     * Attaches the layer container to the activity window on first use, then shows the request.
     *
     * @param request PopRequest
     */
    @Override
    public final void show(final PopRequest request) {
        // If the activity was collected, attached stays false. The model then shows the request on
        // whatever canvas it already has, or skips drawing if it has none.
        if (!attached) {
            final Activity activity = AppLayerUtils.unwrapRef(activityRef);

            if (activity != null) {
                ActivityLayerRegistry reg = manager.activityRegistry;
                // find in decor view
                Activity sourceActivity = AppLayerUtils.isChildActivity(activity) ? activity.getParent() : activity;
                // For a child activity the parent's window is searched, so children of one parent
                // reuse the container found there.
                AppLayerViewContainer frameLayout = (AppLayerViewContainer) sourceActivity.getWindow().findViewById(ResIds.ViewIds.layermanager_penetrate_webview_container_id);
                if (frameLayout == null) {
                    Activity container = AppLayerUtils.isChildActivity(activity) ? activity.getParent() : activity;

                    frameLayout = new AppLayerViewContainer(container);
                    frameLayout.setId(ResIds.ViewIds.layermanager_penetrate_webview_container_id);
                    frameLayout.setVisibility(View.VISIBLE);

                    // overlay the container on the activity window
                    Window activityWindow = AppLayerUtils.isChildActivity(container) ? container.getParent().getWindow() : container.getWindow();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                    // addContentView lays the container over the existing content, and
                    // bringToFront keeps it above views added earlier.
                    activityWindow.addContentView(frameLayout, lp);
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
}
