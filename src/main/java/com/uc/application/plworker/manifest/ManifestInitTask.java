/*
 * Loads the manifest JSON array from the manager's manifestPath once, on the manager's worker
 * thread, before any queued manifest edits run.
 */
package com.uc.application.plworker.manifest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.uc.ucache.support.FileUtils;

final class ManifestInitTask implements Runnable {

    final ManifestManager manager;

    ManifestInitTask(ManifestManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // mInit is set before the file is read, so an empty or unreadable file is never retried,
        // and the array keeps its previous contents.
        if (manager.mInit) {
            return;
        }
        manager.mInit = true;
        // content init
        String manifestPath = manager.manifestPath;
        String data = FileUtils.readFile(manifestPath);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // A file whose parse returns null leaves an empty array, never null.
        manager.manifestArray = JSON.parseArray(data);
        if (manager.manifestArray == null) {
            manager.manifestArray = new JSONArray();
        }
    }
}
