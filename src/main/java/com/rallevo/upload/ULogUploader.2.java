package com.rallevo.upload;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.uc.sdk.ulog.LogInternal;
import com.rallevo.upload.UploadClient;
import com.rallevo.upload.callback.UploadListener;
import com.g.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ULogUploader {

    public final Context context;
    final String product;
    final String appVersion;
    private final String appId;
    private final String appKey;
    final String buildSeq;
    final String userId;
    final String model;
    final String rom;
    final Map<String, String> extraInfo;
    public final String sdkName;
    public final Executor executor;
    public final UploadConfig config;
    final ArrayList<UploadTask> tasks;
    public WeakReference<UploadListener> listenerRef = new WeakReference<>(null);
    private final boolean uploadEnabled;

    /**
     * Null appId or appKey become empty strings; a blank device model or OS release becomes
     * "unknown".
     */
    public ULogUploader(Context context, String product, String sdkName, String appVersion,
                        String appId, String appKey, String buildSeq, String userId,
                        Map<String, String> extraInfo, boolean uploadEnabled, UploadConfig config) {
        this.context = context;
        this.product = product;
        this.appVersion = appVersion;
        this.appId = appId == null ? "" : appId;
        this.appKey = appKey == null ? "" : appKey;
        this.buildSeq = buildSeq;
        this.userId = userId;
        this.extraInfo = extraInfo;
        this.sdkName = sdkName;
        this.model = TextUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL;
        this.rom = TextUtils.isEmpty(Build.VERSION.RELEASE) ? "unknown" : Build.VERSION.RELEASE;
        this.executor = Executors.newSingleThreadExecutor();
        this.tasks = new ArrayList<>();
        this.uploadEnabled = uploadEnabled;
        this.config = config;
        // Once the main thread first goes idle, retry the uploads recorded in the retry directory
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                // The retry scan waits until the main queue first drains, keeping it off startup
                // work.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public final boolean queueIdle() {
                        // Record parsing and upload run on the single-thread executor, so they
                        // queue behind other work on it rather than on the main thread.
                        executor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                // The retry manager may belong to an earlier uploader, so its
                                // uploader, not this one, receives retried uploads.
                                UploadRetryManager retryManager = UploadRetryManager.getInstance(ULogUploader.this);
                                if (!retryManager.enabled) {
                                    LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck retry disabled, just return");
                                    return;
                                }
                                // A missing or non-directory retryDir only logs; listFiles
                                // returning null ends the scan silently.
                                if (retryManager.retryDir != null && retryManager.retryDir.isDirectory()) {
                                    File[] listFiles = retryManager.retryDir.listFiles();
                                    if (listFiles != null) {
                                        for (File file : listFiles) {
                                            UploadRetryManager.RetryInfo fromFile = UploadRetryManager.RetryInfo.fromFile(file);
                                            String fileName = file.getName();
                                            // Records lacking name, times or date are deleted
                                            // rather than retried, so a bad record is not read
                                            // again on every start.
                                            if (fromFile.fileName != null && fromFile.times != null && fromFile.date != null) {
                                                File logFile = new File(fromFile.fileName);
                                                // The record is dropped when the log it names is
                                                // gone, since there is nothing left to upload.
                                                if (!logFile.exists()) {
                                                    LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck, upload ulog file:%s is not exist, just return", logFile.getAbsolutePath());
                                                    FileUtils.deleteRecursively(file);
                                                } else {
                                                    ULogUploader targetUploader = retryManager.uploader;
                                                    ULogUploader listenerUploader = retryManager.uploader;
                                                    // The record's own file name is passed along, so the
                                                    // upload can refer back to this same record.
                                                    FileUtils.uploadWithRetry(logFile, targetUploader, listenerUploader.listenerRef == null ? null : listenerUploader.listenerRef.get(), fileName, fromFile.date);
                                                    LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck, retry upload ulog file:%s, times:%s, date:%s", fromFile.fileName, fromFile.times, fromFile.date);
                                                }
                                            } else {
                                                FileUtils.deleteRecursively(file);
                                                LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck processFile is illegal, file:" + fileName);
                                            }
                                        }
                                        return;
                                    }
                                    return;
                                }
                                LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck retryInfoDirectory %s is not exist, just return", retryManager.retryDir);
                            }
                        });
                        // Returning false removes the idle handler, so the scan runs once per
                        // uploader.
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Starts one full-day (hours 0 to 24) upload per process log found for the date, with no
     * listener.
     */
    public final void uploadAll(Date date, Map<String, String> map) {
        for (String current : FileUtils.collectLogNames(this, date)) {
            //设置一个空监听
            LogInternal.w("ULog.UploadClient", "uploadAllULog uploadULog. try to upload all process, current: %s", current);
            UploadClient.getInstance().upload(current, date, null, 0, 24, map);
        }
    }

    /**
     * Lookup uses equals, so a task equal to a queued one counts as present even if it is a
     * different object.
     */
    public boolean containsTask(UploadTask task) {
        synchronized (tasks) {
            for (UploadTask next : tasks) {
                if (next.equals(task)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void addTask(UploadTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }
}
