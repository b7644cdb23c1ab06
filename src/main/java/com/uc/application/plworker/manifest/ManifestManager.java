/*
 * Keeps a list of installed bundle manifests as a JSON array persisted at a file path. Every
 * public call stores the path, posts a one-time load task, and then posts its own work to the same
 * single worker thread. Queue order therefore runs the load before any edit or read, and the save
 * after it. Edits compare versions per biz_id and bundle_name, rewrite the file, and notify
 * listeners on a background thread with an update type.
 */
package com.uc.application.plworker.manifest;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.base.WorkerThread;
import com.uc.ucache.base.VersionNumber;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ManifestManager implements ManifestManagerApi {
    /**
     * The handler of this worker serialises init, edits, reads and saves of manifestArray.
     */
    WorkerThread worker;
    String manifestPath;
    JSONArray manifestArray = new JSONArray();
    boolean mInit;
    /**
     * UpdateNotifyTask iterates this list on a BackgroundExecutor thread, while addListener
     * appends from whatever thread calls it.
     */
    List<UpdateListener> listeners = new ArrayList<>();

    public ManifestManager() {
        worker = new WorkerThread("manifest");
    }

    @Override
    public void onManifestReceived(String manifestPath, String bundleVersion, String encodedManifest) {
        // Empty input returns before manifestPath is stored or init is scheduled.
        if (TextUtils.isEmpty(encodedManifest) || TextUtils.isEmpty(bundleVersion)) {
            return;
        }
        this.manifestPath = manifestPath;
        // Posted before the update task, so the stored file is loaded before this manifest is
        // merged into it.
        scheduleInit();

        worker.mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String manifestData = URLDecoder.decode(encodedManifest, "UTF-8");
                    JSONObject manifest = JSON.parseObject(manifestData);
                    String bizId = manifest.getString("biz_id");
                    String bundleName = manifest.getString("bundle_name");
                    if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(bundleName)) {
                        return;
                    }
                    manifest.put("bundle_version", bundleVersion);
                    // 无更新：0 有更新：1 新包：2
                    int updateType = 2;
                    Iterator<Object> iterator = manifestArray.iterator();
                    while (iterator.hasNext()) {
                        JSONObject json = (JSONObject) iterator.next();
                        String item = json.getString("biz_id");
                        String bundle = json.getString("bundle_name");
                        if (TextUtils.equals(item, bizId)
                                && TextUtils.equals(bundle, bundleName)) {
                            // update
                            String oldBundleVersion = json.getString("bundle_version");
                            // An old version of 1.0.0 against a new 1.0.1 compares below 0, giving
                            // 1 (updated). An equal or older incoming version gives 0. The
                            // matching entry is removed either way, so the new manifest replaces
                            // it at the end of the array.
                            updateType = VersionNumber.compare(oldBundleVersion, bundleVersion) < 0 ? 1 : 0;
                            iterator.remove();
                            break;
                        }
                    }
                    manifestArray.add(manifest);
                    // Listeners are not notified for type 0, but the file is still rewritten
                    // below.
                    if (updateType != 0) {
                        // 无更新：0 有更新：1 新包：2
                        BackgroundExecutor.post(2, new UpdateNotifyTask(ManifestManager.this, updateType));
                    }
                    // write
                    worker.mHandler.post(new ManifestSaveTask(ManifestManager.this));
                } catch (UnsupportedEncodingException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void removeBundle(String manifestPath, String bundleName) {
        this.manifestPath = manifestPath;
        scheduleInit();

        worker.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (manifestArray == null) {
                    return;
                }
                Iterator<Object> iterator = manifestArray.iterator();
                while (iterator.hasNext()) {
                    JSONObject json = (JSONObject) iterator.next();
                    String bundle = json.getString("bundle_name");
                    if (TextUtils.equals(bundle, bundleName)) {
                        iterator.remove();
                        break;
                    }
                }
                BackgroundExecutor.post(2, new UpdateNotifyTask(ManifestManager.this, 3));
                worker.mHandler.post(new ManifestSaveTask(ManifestManager.this));
            }
        });
    }

    @Override
    public void addListener(UpdateListener l) {
        // A listener already in the list, by equals, is not added twice.
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    @Override
    public void getManifest(String manifestPath, ValueCallback<String> callback) {
        this.manifestPath = manifestPath;
        scheduleInit();

        worker.mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveValue(manifestArray == null ? "" : manifestArray.toJSONString());
            }
        });
    }

    /**
     * Posted by each public call, but ManifestInitTask's mInit flag makes only the first run load
     * the file. It reads manifestPath as it stands when the task runs.
     */
    private void scheduleInit() {
        worker.mHandler.post(new ManifestInitTask(this));
    }
}
