/*
 * Turns finished download tasks into results for the callbacks waiting on them. DownloadStarter
 * records callbacks in pendingListeners, keyed by task, and starts the request; the task then
 * reports back here through onFinished. A failed task is retried once on its fallback URL. A
 * successful one is handed to saver with its body or its file path. After saving, or after a final
 * failure, notifyListeners posts to the main thread, calls each waiting callback and removes the
 * task's entry.
 */
package com.uc.ucache.bundlemanager;

import android.os.Handler;
import android.os.Looper;

import com.uc.ucache.base.Request;
import com.uc.ucache.base.Response;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.support.UCacheLog;
import com.uc.ucache.support.UCacheStats;
import com.uc.ucache.support.UCacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BundleDownloader implements DownloadTask.TaskListener {
    /**
     * Receives each successful download; while it is null, a successful download is neither saved
     * nor reported to its callbacks.
     */
    BundleSaver saver;
    /**
     * Callbacks waiting on each task. DownloadTask equality uses only bundle name and version, so
     * every request for the same bundle version shares one entry.
     */
    final Map<DownloadTask, List<BundleResultCallback>> pendingListeners = new HashMap<>();
    /**
     * Bound to the main looper, so callback delivery runs on the UI thread.
     */
    final Handler mUiHandler = new Handler(Looper.getMainLooper());

    interface BundleSaver {
        void save(SaveSource saveSource, BundleInfo bundleInfo, BundleManager.SaveCallback upgradeCallback);
    }

    /**
     * Carries downloaded content to the saver: type 0 holds bytes in mData, and type 1 holds a
     * path in mPath.
     */
    static final class SaveSource {
        byte[] mData;
        String mPath;
        final int mType;

        public SaveSource(int type) {
            this.mType = type;
        }
    }

    @Override
    public final void onFinished(final DownloadTask task) {
        Response response = task.response;
        UCacheStats.reportDownload(task, response);
        // A 304 status is only logged; nothing further runs for it.
        boolean equals = "304".equals(response.status);
        String str = "UCache-Download";
        StringBuilder stringBuilder;
        if (equals) {
            stringBuilder = new StringBuilder("task 304 : ");
            stringBuilder.append(task.bundleName);
            UCacheLog.log(str, stringBuilder.toString());
            return;
        } else if (UCacheUtils.isFailed(task)) {
            stringBuilder = new StringBuilder("task failed : ");
            stringBuilder.append(task.bundleName);
            stringBuilder.append(" code : ");
            stringBuilder.append(response.status);
            stringBuilder.append(" url : ");
            stringBuilder.append(task.url);
            UCacheLog.log(str, stringBuilder.toString());
            // Retries only when a fallback exists and differs from the URL just tried. Because
            // task.url is set to the fallback below, a failure on the fallback is final. Example:
            // origin A fails with fallback B, so B is requested; if B also fails, url equals
            // fallbackUrl and the callbacks receive null.
            boolean z = task.fallbackUrl != null && !task.url.equals(task.fallbackUrl);
            // Retry with the fallback URL if it has not been tried yet
            if (z) {
                Request request = new Request();
                request.url = task.fallbackUrl;
                request.timeout = task.timeout;
                request.paramMap = task.mParams;
                // Type 2 marks the fallback attempt; DownloadStarter uses 1 for the first attempt.
                request.requestType = 2;
                request.extras.put("bundle_name", task.bundleName);
                request.extras.put("version_name", task.version);
                request.extras.put("version_code", task.versionCode);
                task.url = request.url;
                task.mStartTime = System.currentTimeMillis();
                task.retrying = true;
                // The task is again the request callback, so the retry's result comes back through
                // onFinished.
                UCacheGlobals.executor.request(request, task);
                return;
            }
            // Marks the payload as failed before the callbacks receive null.
            if (task.payload instanceof BundleInfo) {
                ((BundleInfo) task.payload).dlState = BundleInfo.STATE_FAILED;
            }
            notifyListeners(task, null);
            return;
        } else {
            // Fills the payload BundleInfo in place with name, version and cache headers; null
            // when the payload is not a BundleInfo.
            final BundleInfo toBundleInfo = toBundleInfo(task);
            stringBuilder = new StringBuilder("task success : ");
            stringBuilder.append(task.bundleName);
            stringBuilder.append(" url : ");
            stringBuilder.append(task.url);
            UCacheLog.log("UCache-Download", stringBuilder.toString());
            if (this.saver != null) {
                SaveSource source;
                String path;
                // A default-type response carries the body in memory; any other type is saved from
                // the path given in responseHeader.
                if (response.responseType == Response.defaultType) {
                    byte[] body = response.body;
                    source = new SaveSource(0);
                    source.mData = body;
                } else {
                    path = response.responseHeader;
                    source = new SaveSource(1);
                    source.mPath = path;
                }
                this.saver.save(source, toBundleInfo, new BundleManager.SaveCallback() {
                    @Override
                    public final void onSaved(boolean z) {
                        // Without a payload BundleInfo, callbacks get a new one holding just the
                        // task's name and version, whatever the saved flag says.
                        BundleInfo bundleInfo = toBundleInfo;
                        if (bundleInfo == null) {
                            bundleInfo = new BundleInfo(task.bundleName);
                            bundleInfo.mVersion = task.version;
                        }
                        BundleDownloader.this.notifyListeners(task, bundleInfo);
                    }
                });
            }
        }
    }

    /**
     * Posts delivery to the main thread, where pendingListeners is read and cleared; bundleInfo is
     * null for failures. Removing the entry afterwards lets a later request for the same bundle
     * and version start a new download instead of joining a finished one.
     */
    void notifyListeners(final DownloadTask task, final BundleInfo bundleInfo) {
        this.mUiHandler.post(new Runnable() {
            @Override
            public final void run() {
                List<BundleResultCallback> list = BundleDownloader.this.pendingListeners.get(task);
                if (list != null && !list.isEmpty()) {
                    for (BundleResultCallback bundleResultCallback : list) {
                        if (bundleResultCallback != null) {
                            bundleResultCallback.onResult(bundleInfo);
                        }
                    }
                }
                BundleDownloader.this.pendingListeners.remove(task);
            }
        });
    }

    private static BundleInfo toBundleInfo(DownloadTask task) {
        if (!(task.payload instanceof BundleInfo)) {
            return null;
        }
        BundleInfo bundleInfo = (BundleInfo) task.payload;
        bundleInfo.mName = task.bundleName;
        bundleInfo.mVersion = task.version;
        // Reads the headers stored by DownloadTask.onHeaders; the lookup ignores case and takes
        // the first value.
        bundleInfo.etag = task.getHeader("ETag");
        bundleInfo.lastModified = task.getHeader("Last-Modified");
        return bundleInfo;
    }

    @Override
    public final void onProgress(final DownloadTask task, final int current) {
        this.mUiHandler.post(new Runnable() {
            @Override
            public final void run() {
                List<BundleResultCallback> list = BundleDownloader.this.pendingListeners.get(task);
                if (list != null && !list.isEmpty()) {
                    for (BundleResultCallback bundleResultCallback : list) {
                    }
                }
            }
        });
    }
}
