package com.rallevo.upload;

import android.content.Context;
import android.text.TextUtils;

import com.uc.sdk.ulog.LogInternal;
import com.uc.sdk.ulog.c;
import com.rallevo.upload.callback.UploadCallback;
import com.rallevo.upload.FileUploader;
import com.rallevo.upload.client.TaskStateListener;
import com.rallevo.upload.client.UploadClient;
import com.rallevo.upload.client.UploadRunnable;
import com.rallevo.upload.UploadTask;
import com.g.util.DateUtils;
import com.g.util.PreferencesUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ULogUploader {

    /**
     * Volatile so that getInstance and isInit see the instance published inside the synchronized
     * block without taking the lock.
     */
    private static volatile ULogUploader instance;
    private final c setup;

    /**
     * 客户端
     */
    public final UploadClient client;

    public ULogUploader(Context context, c uLogSetup, String appId, String productVer, String buildSeq, String appVer, String secret, String utdid, String serverUrl, Map<String, String> extraInfo, boolean debug, FileUploader fileUploader) {
        this.client = new UploadClient(context, appId, productVer, buildSeq, appVer, secret, utdid, serverUrl, extraInfo, debug, fileUploader);
        this.setup = uLogSetup;
    }

    /**
     * Only the first non-null uploader is kept. Later calls log and return the existing instance,
     * not their argument.
     */
    public static ULogUploader init(ULogUploader uploader) {
        
        if(uploader == null){
            throw new RuntimeException("ulog uploader init, uploadSetup should not be null.");
        }
        
        synchronized(ULogUploader.class) {
            if(instance == null) {
                // Restores a log level pushed remotely and saved by PushMessageHandler, but only
                // while it has not expired.
                final c setup = uploader.setup;
                PreferencesUtils.sp = com.alibaba.android.a.b_2.getSharedPreferences(setup.mContext, "ulog_flags");
                int maxPushLevel;
                if(PreferencesUtils.sp != null && !TextUtils.isEmpty("ulog_push_level")) {
                    maxPushLevel = PreferencesUtils.sp.getInt("ulog_push_level", -1);
                } else {
                    maxPushLevel = -1;
                }
                // Age and timestamp are in seconds. For example, saved at 1000 with age 259200 (3
                // days), the level applies while the current time is in 1001..260200.
                long maxDiffTime = PreferencesUtils.getLongValue("ulog_push_level_age", 0);
                long pushLogTime = PreferencesUtils.getLongValue("ulog_push_level_tsp", 0);
                long currentTime = System.currentTimeMillis()/1000;
                long diffTime = currentTime - pushLogTime;
                // A zero or negative difference, from the same second or a clock moved back,
                // rejects the saved level.
                boolean isValidTime = diffTime > 0 && diffTime <= maxDiffTime;
                if(!c.DR()) {
                    if(maxPushLevel != -1 &&  isValidTime)
                        c.setLogLevel(maxPushLevel);
                    c.b(setup);
                } else if (maxPushLevel != -1 &&  isValidTime) {
                    LogInternal.w("ULog.UploadSetup", "ulog sdk is already init, just set the remote log level to %d", maxPushLevel);
                    c.ail();
                    c.setLogLevel(maxPushLevel);
                }

                // Set last, so the instance is published only after the saved level has been
                // handled.
                instance = uploader;
            } else {
                LogInternal.e("ULog.UploadSetup", "ulog uploader instance is already set. this invoking will be ignored");
            }
        }
        return instance;
    }

    /**
     * Throws instead of returning null. Call isInit first to test.
     */
    public static ULogUploader getInstance() {
        if(null == instance) {
            throw new RuntimeException("you must init ULogUpload sdk first");
        } else {
            return instance;
        }
    }

    public static boolean isInit() {
        return instance != null;
    }

    /**
     * 上传所有进程的log文件（可指定时间）
     */
    public final void uploadLogs(Date logTime, Map<String, String> extraData) {
        this.client.uploadAll(logTime, extraData);
    }

    /**
     * 上传某一个进程的log文件
     */
    public final void uploadULog(String processName, Date logTime, UploadCallback listener, int beginH, int endH, Map<String, String> extraInfo) {
        UploadClient client = this.client;
        // Hours must be in 0..24 with begin strictly before end. For example, 22..24 passes and
        // 5..5 is rejected.
        if(TextUtils.isEmpty(processName) || logTime == null) {
            LogInternal.e("ULog.UploadClient", "uploadULog, param should not be null.");
            return;
        }
        if(beginH > 24 || beginH < 0) {
            LogInternal.e("ULog.UploadClient", "uploadULog, beginHour: %d, is illegal.", beginH);
            return;
        }
        if(endH > 24 || endH < 0) {
            LogInternal.e("ULog.UploadClient", "uploadULog, endHour: %d, is illegal.", endH);
            return;
        }
        if(beginH >= endH) {
            LogInternal.e("ULog.UploadClient", "uploadULog, beginH >= endH, beginTime : %s,endTime : %s", beginH, endH);
            return;
        }
        UploadCallback callback = listener;
        if(logTime == null || TextUtils.isEmpty(processName)) {
            LogInternal.e("ULog.UploadClient", "uploadULog, param should not be null.");
            return;
        }
        // 未指定回调时使用客户端默认回调
        WeakReference<UploadCallback> callbackRef;
        if(callback != null) {
            callbackRef = new WeakReference<>(callback);
        } else {
            callbackRef = client.callbackRef;
        }
        UploadTask task = new UploadTask(client, processName, logTime, callbackRef, beginH, endH, extraInfo);
        task.stateListener = new TaskStateListener(client);
        // A task the client already considers queued is not added again. The callback gets
        // onTaskSkipped instead.
        if(client.isTaskQueued(task)) {
            // The referent may already have been collected, so it is checked before use.
            if(callbackRef.get() != null) {
                callbackRef.get().onTaskSkipped(processName, DateUtils.formatDate(logTime));
            }
            return;
        }
        // The task is added to the client before the runnable is submitted, so isTaskQueued can
        // see it while it runs.
        client.addTask(task);
        client.executor.execute(new UploadRunnable(client, task));
    }

    /**
     * 检测指定字段是否已指定
     */
    public static void checkNotEmpty(String fieldName, String value) {
        // Null and empty both count as missing.
        if(TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("ULogUploadSetup build error: " + fieldName + " should not be empty! ");
        }
    }

    /**
     * Mutable holder of uploader settings. Only context is required at construction.
     */
    public static final class UploadBuilder {

        /**
         * 上下文环境
         */
        public final Context context;

        public c setup;

        /**
         * 默认空字符串
         */
        public String appId = "";

        public String appVersion;

        public String appSubVersion;

        public String buildSeq;

        /**
         * 默认空字符串
         */
        public String secret = "";

        public String appKey;

        public String buildChannel;
        
        public String serverUrl = "http://upload.test.example";
        public final Map<String, String> extraInfo = new HashMap();
        public boolean debugMode = false;

        public FileUploader fileUploader;

        public UploadBuilder(Context context) {
            if(context == null)
                throw new RuntimeException("ulog upload init, context is null");
            this.context = context;
        }
    }
}
