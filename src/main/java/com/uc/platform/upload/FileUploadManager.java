/*
 * Process-wide registry of upload sessions keyed by upload id. initialize creates the single
 * instance with the given Context and wakes any thread blocked in getInstance. getInstance returns
 * the instance at once if it exists, and otherwise waits on the shared lock until initialize runs.
 * createSession and getSession both synchronize on the sessions map, so the check-then-put in
 * createSession cannot interleave with another createSession call.
 */
package com.uc.platform.upload;

import android.annotation.SuppressLint;
import android.content.Context;

import com.uc.platform.upload.session.FileUploadSession;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 上传管理类
 */
public final class FileUploadManager {
    /**
     * Handed to every session that createSession builds.
     */
    private Context context;
    @SuppressLint("StaticFieldLeak")
    private static FileUploadManager instance;
    private static final Object lock = new Object();

    /**
     * 上传session列表
     */
    public final ConcurrentHashMap<String, FileUploadSession> sessions = new ConcurrentHashMap<>();

    private FileUploadManager() {
    }

    private FileUploadManager(Context context) {
        this.context = context;
    }

    /**
     * 初始化
     */
    public static void initialize(Context context) {
        // A second call keeps the first instance and its Context.
        if (instance != null) {
            return;
        }

        synchronized (lock) {
            instance = new FileUploadManager(context);
            // Wakes the threads waiting in getInstance; they resume once this block releases the
            // lock.
            lock.notifyAll();
        }
    }

    /**
     * 获取{@link FileUploadManager} 实例。
     */
    public static FileUploadManager getInstance() {
        FileUploadManager ref = instance;
        if (ref != null) {
            return ref;
        }
        synchronized (lock) {
            if (instance == null) {
                try {
                    // Blocks until initialize stores an instance. If the thread is interrupted,
                    // the wait ends early and the method may return null.
                    lock.wait();
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
            }
            return instance;
        }
    }

    /**
     * 创建上传session，uploadId 已存在时不重复创建
     * 后三个参数未使用，session 固定以 -1、false、false 创建
     * @param queryIndexUrl 查询索引url
     * @param uploadId 一次上传的唯一id
     */
    public final void createSession(final String queryIndexUrl,
                                    final String uploadId,
                                    int limitTokenCount, boolean enableHttps,boolean enableLog) {
        synchronized (this.sessions) {
            // An existing session for the id is kept as it is, so a repeat call with a different
            // queryIndexUrl has no effect.
            if (this.sessions.get(uploadId) == null) {
                this.sessions.put(uploadId, new FileUploadSession(context, queryIndexUrl, uploadId,
                        -1, false, false));
            }
        }
    }

    /**
     * 从上传session列表中根据uploadId获取
     */
    public FileUploadSession getSession(String uploadId) {
        synchronized (this.sessions) {
            return sessions.get(uploadId);
        }
    }
}
