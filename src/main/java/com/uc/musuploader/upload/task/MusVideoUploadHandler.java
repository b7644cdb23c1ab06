/*
 * Upload manager for the MUS video business: its shared instance sets up the upload platform,
 * registers the OSS handler registry under the business id and opens an upload session keyed by
 * the signed-in user. It maps each file path to the caller's UploadCallback and MusUploadBean,
 * which the OSS listener looks up when progress, errors and completion arrive. A login watcher
 * opens a session after each login result and, when auto login is switched, tears down the current
 * session by stopping its threads and moving unfinished records to Pause.
 */
package com.uc.musuploader.upload.task;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.account.sdk.core.callback.LoginStateCallback;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.musuploader.MusUploader;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.executor.StringUtils;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.musuploader.upload.oss2.OssHandlerRegistry;
import com.uc.platform.upload.FileUploadManager;
import com.uc.platform.upload.api.ParamsRegistry;
import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.model.UploadRecordManager;
import com.uc.platform.upload.session.FileUploadSession;
import com.uc.platform.upload.session.RecordFeeder;
import com.uc.platform.upload.session.UploadWorker;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传管理器
 *
 */
public final class MusVideoUploadHandler {

    private String bizId;
    private final OssHandlerRegistry registry;
    /**
     * Both maps are keyed by file path and filled together by putTask; removeTask drops only the
     * callback, so a path's bean stays until putTask overwrites it.
     */
    private Map<String, UploadCallback> uploadTasks = new HashMap<>();
    private Map<String, MusUploadBean> uploadBeans = new HashMap<>();
    /**
     * Set while a session is open; registerSession does nothing while it holds a value.
     */
    public String uploadSessionKey;

    /**
     * Every login result tries to open a session; one that already exists is kept.
     */
    private LoginStateCallback loginListener = new LoginStateCallback() {
        @Override
        public final void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdType, String msg, String url, String headImg, String token, boolean rememberLogin) {
            registerSession();
        }

        @Override
        public final void setRememberLogin(boolean rememberLogin) {

        }

        @Override
        public final void setAutoLoginEnabled(boolean autoLoginEnabled) {
            // The key is cleared before teardown, so a later login result can register a new
            // session.
            if (StringUtils.isNotEmpty(uploadSessionKey)) {
                String sessionKey = uploadSessionKey;
                uploadSessionKey = null;
                FileUploadManager manager = FileUploadManager.getInstance();
                // Stop the current session's threads and pause its unfinished records.
                synchronized (manager.sessions) {
                    // The session is taken out of the manager's map while holding that map's lock;
                    // if it is already gone, nothing else happens.
                    FileUploadSession session = manager.sessions.remove(sessionKey);
                    if (session != null) {
                        RecordFeeder sessionThread = session.recordFeeder;
                        // Each thread gets running=false and stopped=true and is then interrupted,
                        // so one blocked in a wait or sleep also wakes.
                        sessionThread.running = false;
                        sessionThread.stopped = true;
                        sessionThread.interrupt();
                        for (UploadWorker itemThread : session.workerPool.workers) {
                            itemThread.running = false;
                            itemThread.stopped = true;
                            itemThread.interrupt();
                        }
                        session.isRunning = false;
                        session.stopNetworkWatch();
                        UploadRecordManager recordManager = session.recordStore;
                        String sessionId = session.sessionId;
                        // Uploading, Queueing and Suspend records of this session all become
                        // Pause; without a session id no states change.
                        if (!TextUtils.isEmpty(sessionId)) {
                            recordManager.store.updateRecordState(sessionId, FileUploadRecord.State.Uploading, FileUploadRecord.State.Pause);
                            recordManager.store.updateRecordState(sessionId, FileUploadRecord.State.Queueing, FileUploadRecord.State.Pause);
                            recordManager.store.updateRecordState(sessionId, FileUploadRecord.State.Suspend, FileUploadRecord.State.Pause);
                        }
                    }
                }
            }
        }
    };

    /**
     * The instance is created when the holder class is first initialized, on the first getInstance
     * call, and the JVM makes that initialization thread-safe.
     */
    public static final class SingletonHolder {
        public static MusVideoUploadHandler getInstance() {
            return INSTANCE;
        }

        private static final MusVideoUploadHandler INSTANCE = new MusVideoUploadHandler();
    }

    public MusVideoUploadHandler() {
        this.bizId = "MUS_VIDEO_BIZ";
        // The platform is initialized here, before registerSession calls
        // FileUploadManager.getInstance().createSession.
        FileUploadManager.initialize(MusUploader.getInstance().getConfig().mContext);
        this.registry = new OssHandlerRegistry(bizId);
        ParamsRegistry.register(bizId, registry);
        WatcherManager.register(loginListener);
        registerSession();

        OSSLog.enableLog();
    }

    public final void registerSession() {
        // An existing key makes repeated calls, such as one per login result, do nothing.
        if (StringUtils.isNotEmpty(uploadSessionKey)) return;

        String sessionKey = buildSessionKey();
        // No user id means no session yet; a later login result tries again.
        if (TextUtils.isEmpty(sessionKey)) {
            return;
        }

        uploadSessionKey = sessionKey;
        Logger.debug("MusUploader", "MusVideoUploaderHandler registerSession");
        FileUploadManager.getInstance().createSession(bizId, sessionKey, -1, false, false);
    }

    /**
     * With MUS uid 42 the key is 42MUS_VIDEO_BIZ; without one, the account uid is returned on its
     * own, and with neither the key is empty.
     */
    private String buildSessionKey() {
        String key = "";
        String musUid = com.uc.musuploader.MusUploader.getInstance().getUploadInfoProvider().getUid();
        if (!TextUtils.isEmpty(musUid)) {
            key = musUid + bizId;
        } else {
            AccountInfo info = AccountSDKAPI.getAccountInfo();
            if (null != info) {
                return info.getUid();
            }
        }

        return key;
    }

    /**
     * Returns the callback for the record's file path, or null for a null record, a null path or a
     * path with no task.
     */
    public UploadCallback findTask(FileUploadRecord record) {
        if (null != record && null != record.getFilePath()) {
            String path = record.getFilePath();
            if (uploadTasks.containsKey(path) && uploadTasks.get(path) != null) {
                return uploadTasks.get(path);
            }
        }
        return null;
    }

    public void removeTask(UploadCallback callback) {
        if (null == callback) return;
        if (uploadTasks.containsValue(callback)) {
            // Removing from the values view drops a single entry mapped to this callback, so if
            // one callback was registered under several paths the others stay.
            uploadTasks.values().remove(callback);
        }
    }

    public MusUploadBean findBean(FileUploadRecord record) {
        if (null != record && null != record.getFilePath()) {
            String path = record.getFilePath();
            if (uploadBeans.containsKey(path)) {
                return uploadBeans.get(path);
            }
        }
        return null;
    }

    /**
     * Lookups use the record's file path as the key, so only entries stored under that path are
     * found.
     */
    public void putTask(String key, MusUploadBean bean, UploadCallback callback) {
        uploadTasks.put(key, callback);
        uploadBeans.put(key, bean);
    }
}
