/*
 * Runnable that attaches a callback to a download, starting the request only when none is pending.
 * DownloadTask equality uses bundle name and version, so a second task for the same bundle version
 * finds the existing pendingListeners entry and just adds its callback. A new task's entry is
 * created before the request is sent, so results arriving through BundleDownloader always find
 * their callback list.
 */
package com.uc.ucache.bundlemanager;

import com.uc.ucache.base.Request;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.support.UCacheStats;

import java.util.ArrayList;
import java.util.List;

final class DownloadStarter implements Runnable {
    final BundleDownloader downloader;
    final DownloadTask task;
    final BundleResultCallback listener;

    DownloadStarter(BundleDownloader downloader, DownloadTask task, BundleResultCallback listener) {
        this.downloader = downloader;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BundleDownloader bundleDownloader = this.downloader;
        DownloadTask downloadTask = this.task;
        BundleResultCallback bundleResultCallback = this.listener;
        List<BundleResultCallback> list = bundleDownloader.pendingListeners.get(downloadTask);
        // No entry means no download for this bundle version is in flight, so this run starts one.
        if (list == null) {
            list = new ArrayList<>();
            list.add(bundleResultCallback);
            bundleDownloader.pendingListeners.put(downloadTask, list);
            // Makes the downloader receive this task's onFinished and onProgress.
            downloadTask.listener = bundleDownloader;
            Request request = new Request();
            request.url = downloadTask.originUrl;
            request.timeout = downloadTask.timeout;
            request.paramMap = downloadTask.mParams;
            // Type 1 marks the first attempt; BundleDownloader uses 2 for the fallback retry.
            request.requestType = 1;
            request.extras.put("bundle_name", downloadTask.bundleName);
            request.extras.put("version_name", downloadTask.version);
            request.extras.put("version_code", downloadTask.versionCode);
            // url restarts from originUrl, so the fallback check in BundleDownloader compares
            // against the first URL tried.
            downloadTask.url = request.url;
            downloadTask.mStartTime = System.currentTimeMillis();
            downloadTask.retrying = false;
            UCacheGlobals.executor.request(request, downloadTask);
            UCacheStats.reportDownloadStart(downloadTask);
            return;
        }
        // Joins the pending download; this callback is called with that download's result.
        list.add(bundleResultCallback);
    }
}
