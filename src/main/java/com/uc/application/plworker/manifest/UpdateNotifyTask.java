/*
 * Calls onUpdateType on every registered listener with one update type: 1 updated, 2 new or 3
 * removed.
 */
package com.uc.application.plworker.manifest;

final class UpdateNotifyTask implements Runnable {

    final ManifestManager manager;
    final int updateType;

    UpdateNotifyTask(ManifestManager manager, int updateType) {
        this.manager = manager;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        for (UpdateListener listener : manager.listeners) {
            listener.onUpdateType(updateType);
        }
    }
}
