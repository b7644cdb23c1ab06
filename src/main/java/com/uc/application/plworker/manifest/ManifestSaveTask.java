/*
 * Writes the manager's whole manifest array as JSON to manifestPath on the worker thread.
 */
package com.uc.application.plworker.manifest;

import com.uc.ucache.support.FileUtils;

final class ManifestSaveTask implements Runnable {

    final ManifestManager manager;

    ManifestSaveTask(ManifestManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The false flag is passed to FileUtils.writeFile; it is assumed here to mean overwrite
        // rather than append, and getBytes uses the platform charset.
        FileUtils.writeFile(manager.manifestPath, manager.manifestArray.toJSONString().getBytes(), false);
    }
}
