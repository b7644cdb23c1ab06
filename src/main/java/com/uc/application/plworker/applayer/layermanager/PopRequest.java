/*
 * One request to show a layer view over a weakly held target, keyed by a layer key and carrying
 * its config. Status starts at WAITING and is changed by PopRequestDispatcher, which calls the
 * listener on SHOWING and REMOVED.
 */
package com.uc.application.plworker.applayer.layermanager;

import android.view.View;

import com.uc.application.plworker.applayer.api.LayerConfigItem;

import java.lang.ref.WeakReference;

public final class PopRequest<Target> {
    public PopRequest.StatusListener listener;

    PopRequest.Status status;
    public PopRequest(Target batchKey, String popUuid, LayerConfigItem config) {
        this.status = PopRequest.Status.WAITING;
        this.targetRef = new WeakReference<>(batchKey);
        this.layerKey = popUuid;
        this.config = config;
    }

    public LayerConfigItem config;
    public View view;
    public String closeReason;
    public String label;

    WeakReference<Target> targetRef;
    String layerKey;


    public enum Status {
        WAITING,
        READY,
        REMOVED,
        SHOWING
    }

    public final int getLevel() {
        // Without config the level defaults to 1 and the uuid to an empty string.
        return config != null ? config.getLevel() : 1;
    }

    public final String getUuid() {
        return config == null ? "" : config.getUuid();
    }


    public interface StatusListener {
        void onShowing(PopRequest request);

        void onRemoved(PopRequest request);
    }
}
