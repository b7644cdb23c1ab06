/*
 * Carries out SDK download requests with the browser downloader library. Each enqueue() first
 * makes sure the downloader environment has been set up with the app context, once per instance.
 * It then wraps the caller's listener in a DownloadTaskBridge and fills a CreateTaskInfo with the
 * request's URL, target path, file name and retry count. Finally it starts a DownloadTask, whose
 * success or failure comes back through the bridge.
 */
package com.uc.sdk.cms.download2;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadConfig;
import com.uc.browser.download.downloader.DownloadEnvironment;
import com.uc.browser.download.downloader.impl.DownloadTask;
import com.uc.browser.download.downloader.impl.RetryConfig;
import com.uc.sdk.cms.context.AppContextHolder;
import com.uc.sdk.cms.download.request.DownloadExecutor;
import com.uc.sdk.cms.download.request.DownloadRequest;
import com.uc.sdk.cms.download.request.DownloadTaskListener;
import com.uc.sdk.cms.utils.Logger;

public final class DownloadEngine
implements DownloadExecutor {
    /**
     * Volatile so a thread that has not entered the synchronized initDownloader still sees the
     * latest value of the flag.
     */
    private volatile boolean initialized = false;

    /**
     * Synchronized so concurrent enqueue calls cannot set up the environment twice; the flag is
     * set before init runs, so init is tried at most once per engine.
     */
    private synchronized void initDownloader() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        DownloadConfig downloadConfig = new DownloadConfig();
        DownloadEnvironment.init(AppContextHolder.InstanceHolder.getInstance().getContext(), downloadConfig);
    }

    @Override
    public final void enqueue(DownloadRequest request, DownloadTaskListener downloadTaskListener) {
        this.initDownloader();
        DownloadTaskBridge taskListener = new DownloadTaskBridge(request, downloadTaskListener);
        CreateTaskInfo createTaskInfo = new CreateTaskInfo(request.url, request.savePath, request.fileName);
        Logger.d("createUcDownloadTask url:" + request.url + " path:" + request.savePath + " name:" + request.fileName + " id:" + request.id);
        createTaskInfo.url = request.url;
        createTaskInfo.savePath = request.savePath;
        createTaskInfo.fileName = request.fileName;
        // The request's maxRetries becomes the retry count of a new RetryConfig attached to the
        // task.
        createTaskInfo.taskRecord = new RetryConfig();
        createTaskInfo.taskRecord.retryCount = request.maxRetries;
        // The call returns once the task has started; results arrive later through the bridge's
        // listener methods.
        new DownloadTask(createTaskInfo, taskListener).start();
    }
}
