/*
 * Owns the configuration and task list for uploading per-process log files, used as one
 * process-wide instance. init must run first: it installs the preferences store, restores a pushed
 * log level still within its age, installs or updates ULogSetup, and stores the instance that
 * getInstance and isInit read. uploadULog validates a request, builds an UploadTask, skips it when
 * an equal task is already listed, and otherwise records it and runs an UploadTaskRunner on a
 * single-thread executor, so queued work runs one item at a time in submission order. The
 * constructor also schedules one pass over the retry directory for the main thread's first idle
 * moment.
 */
package com.rallevo.upload;

import android.content.Context;
import android.text.TextUtils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.uc.sdk.ulog.LogInternal;
import com.uc.sdk.ulog.ULogSetup;
import com.rallevo.upload.callback.UploadCallback;
import com.rallevo.upload.FileUploader;
import com.rallevo.upload.UploadTask;
import com.g.util.DateUtils;
import com.g.util.FileUtils;
import com.g.util.PreferencesUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ULogUploader {

    /**
     * Volatile so that getInstance and isInit, which read without the lock, see the instance
     * written inside the synchronized block in init.
     */
    private static volatile ULogUploader instance;
    private final ULogSetup setup;


    /**
     * Public because PushMessageHandler uses it to query connectivity.
     */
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
    /**
     * A single-thread executor shared by the retry pass and every UploadTaskRunner, so the work
     * submitted to it never overlaps.
     */
    public final Executor executor;
    public final FileUploader config;
    /**
     * Accessed only while holding the list's own lock, in containsTask and addTask.
     */
    final ArrayList<UploadTask> tasks;
    /**
     * Starts as a weak reference to null, so get() returns null until it is replaced; uploadULog
     * uses it when no listener is given.
     */
    public WeakReference<UploadCallback> listenerRef = new WeakReference<>(null);
    private final boolean uploadEnabled;

    public ULogUploader(Context context, ULogSetup uLogSetup, String product, String sdkName, String appVersion,
                        String appId, String appKey, String buildSeq, String userId,
                        Map<String, String> extraInfo, boolean uploadEnabled, FileUploader config) {
        this.context = context;
        this.setup = uLogSetup;
        this.product = product;
        this.appVersion = appVersion;
        // A null app id or key is stored as an empty string.
        this.appId = appId == null ? "" : appId;
        this.appKey = appKey == null ? "" : appKey;
        this.buildSeq = buildSeq;
        this.userId = userId;
        this.extraInfo = extraInfo;
        this.sdkName = sdkName;
        // An empty device model or release string is replaced with "unknown".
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
                // Adding the idle handler from inside a posted runnable attaches it to the main
                // looper's queue.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public final boolean queueIdle() {
                        // The idle handler only queues the retry pass; the file work runs on the
                        // executor, off the main thread.
                        executor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                UploadRetryManager retryManager = UploadRetryManager.getInstance(ULogUploader.this);
                                if (!retryManager.enabled) {
                                    LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck retry disabled, just return");
                                    return;
                                }
                                if (retryManager.retryDir != null && retryManager.retryDir.isDirectory()) {
                                    File[] listFiles = retryManager.retryDir.listFiles();
                                    if (listFiles != null) {
                                        for (File file : listFiles) {
                                            UploadRetryManager.RetryInfo fromFile = UploadRetryManager.RetryInfo.fromFile(file);
                                            String fileName = file.getName();
                                            // A retry record missing its file name, count or date
                                            // is treated as invalid and deleted.
                                            if (fromFile.fileName != null && fromFile.times != null && fromFile.date != null) {
                                                File logFile = new File(fromFile.fileName);
                                                // When the log a record points to no longer exists,
                                                // the record is deleted instead of retried.
                                                if (!logFile.exists()) {
                                                    LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck, upload ulog file:%s is not exist, just return", logFile.getAbsolutePath());
                                                    FileUtils.deleteRecursively(file);
                                                } else {
                                                    ULogUploader targetUploader = retryManager.uploader;
                                                    ULogUploader listenerUploader = retryManager.uploader;
                                                    // The callback is the current referent of the retry
                                                    // manager's uploader's listenerRef, or null when
                                                    // that reference is null or has been cleared.
                                                    FileUtils.uploadWithRetry(logFile, targetUploader, listenerUploader.listenerRef == null ? null : listenerUploader.listenerRef.get(), fileName, fromFile.date);
                                                    LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck, retry upload ulog file:%s, times:%s, date:%s", fromFile.fileName, fromFile.times, fromFile.date);
                                                }
                                            } else {
                                                FileUtils.deleteRecursively(file);
                                                LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck processFile is illegal, file:" + fileName);
                                            }
                                        }
                                        // Both returns skip the warning below, which is reached
                                        // only when retryDir is null or not a directory.
                                        return;
                                    }
                                    return;
                                }
                                LogInternal.w("ULog.UpgradePatchRetry", "onULogUpLoadCheck retryInfoDirectory %s is not exist, just return", retryManager.retryDir);
                            }
                        });
                        // Returning false removes the idle handler, so each constructed uploader
                        // queues the retry pass once.
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Uploads each log name collected for the date over the full day, hours 0 to 24, with the
     * default listener. It goes through getInstance(), which throws if init has not stored an
     * instance.
     */
    public final void uploadAll(Date date, Map<String, String> map) {
        for (String current : FileUtils.collectLogNames(this, date)) {
            //设置一个空监听
            LogInternal.w("ULog.UploadClient", "uploadAllULog uploadULog. try to upload all process, current: %s", current);
            ULogUploader.getInstance().uploadULog(current, date, null, 0, 24, map);
        }
    }

    /**
     * A linear scan under the list lock that uses UploadTask.equals to find an equal task.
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

    /**
     * A null argument throws. Only the first call with no instance stored takes effect; later
     * calls log, ignore their argument and return the existing instance.
     */
    public static ULogUploader init(ULogUploader uploader) {
        
        if(uploader == null){
            throw new RuntimeException("ulog uploader init, uploadSetup should not be null.");
        }
        
        synchronized(ULogUploader.class) {
            if(instance == null) {
                final ULogSetup setup = uploader.setup;
                // Sets the shared preferences store that the reads below and PushMessageHandler
                // use.
                PreferencesUtils.sp = com.alibaba.android.prefs.SharedPreferencesFactory.getSharedPreferences(setup.mContext, "ulog_flags");
                int maxPushLevel;
                if(PreferencesUtils.sp != null && !TextUtils.isEmpty("ulog_push_level")) {
                    maxPushLevel = PreferencesUtils.sp.getInt("ulog_push_level", -1);
                } else {
                    maxPushLevel = -1;
                }
                // A stored level applies only when it was pushed strictly less than its age ago.
                // For example, a push at 1000000 s with an age of 259200 applies while the current
                // time is in (1000000, 1259200]. With nothing stored the age is 0, so no diff can
                // qualify.
                long maxDiffTime = PreferencesUtils.getLongValue("ulog_push_level_age", 0);
                long pushLogTime = PreferencesUtils.getLongValue("ulog_push_level_tsp", 0);
                long currentTime = System.currentTimeMillis()/1000;
                long diffTime = currentTime - pushLogTime;
                boolean isValidTime = diffTime > 0 && diffTime <= maxDiffTime;
                // Before the first install the level is set and then ULogSetup is installed; if it
                // is already installed, only the level is changed.
                if(!ULogSetup.isInitialized()) {
                    if(maxPushLevel != -1 &&  isValidTime)
                        ULogSetup.setLogLevel(maxPushLevel);
                    ULogSetup.install(setup);
                } else if (maxPushLevel != -1 &&  isValidTime) {
                    LogInternal.w("ULog.UploadSetup", "ulog sdk is already init, just set the remote log level to %d", maxPushLevel);
                    ULogSetup.getInstance();
                    ULogSetup.setLogLevel(maxPushLevel);
                }

                instance = uploader;
            } else {
                LogInternal.e("ULog.UploadSetup", "ulog uploader instance is already set. this invoking will be ignored");
            }
        }
        return instance;
    }

    /**
     * Throws instead of returning null, so callers must make sure init has run first.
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
        this.uploadAll(logTime, extraData);
    }

    /**
     * 上传某一个进程的log文件
     */
    public final void uploadULog(String processName, Date logTime, UploadCallback listener, int beginH, int endH, Map<String, String> extraInfo) {
        ULogUploader client = this;
        // Requests with an empty process, a null date, hours outside 0 to 24, or a begin hour not
        // below the end hour only log an error and return. For example, 0 to 24 covers a whole
        // day, while 9 to 9 is rejected.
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
        // An explicit listener is held only weakly, so the caller must keep its own reference for
        // it to receive events.
        if(callback != null) {
            callbackRef = new WeakReference<>(callback);
        } else {
            callbackRef = client.listenerRef;
        }
        UploadTask task = new UploadTask(client, processName, logTime, callbackRef, beginH, endH, extraInfo);
        task.listener = new UploadTaskListener(client);
        // For a duplicate, the live callback, if any, gets onTaskSkipped with the process name and
        // formatted day, and nothing is queued.
        if(client.containsTask(task)) {
            if(callbackRef.get() != null) {
                callbackRef.get().onTaskSkipped(processName, DateUtils.formatDay(logTime));
            }
            return;
        }
        // The task is recorded before it is submitted, so a later equal request finds it and is
        // skipped.
        client.addTask(task);
        client.executor.execute(new UploadTaskRunner(client, task));
    }

    /**
     * 检测指定字段是否已指定
     */
    public static void checkNotEmpty(String fieldName, String value) {
        // Null and empty values both throw, with the field name in the message.
        if(TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("ULogUploadSetup build error: " + fieldName + " should not be empty! ");
        }
    }

    /**
     * Collects setup values in public fields; the constructor rejects a null context. appId and
     * secret default to "", serverUrl has a preset default, and debugMode is false.
     */
    public static final class UploadBuilder {

        /**
         * 上下文环境
         */
        public final Context context;

        public ULogSetup setup;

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
        /**
         * Final, so callers add entries to this map rather than replace it.
         */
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
