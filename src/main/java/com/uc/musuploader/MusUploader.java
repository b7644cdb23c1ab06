/*
 * Entry point of the uploader. init stores one MusUploadConfig, and the static getters hand out
 * its crypto, URL-parameter, user-info and task-factory parts. startUpload wraps the given beans
 * in a MultipleUploadTask inside an UploadRunnable and runs it on the shared AsyncExecutor. The
 * returned runnable is the handle cancelUpload takes. Every getter reads the stored config, so
 * init must run first with a non-null config.
 */
package com.uc.musuploader;

import com.uc.musuploader.api.CryptoHelper;
import com.uc.musuploader.api.UploadFactory;
import com.uc.musuploader.api.UploadInfoProvider;
import com.uc.musuploader.api.UrlParamGenerator;
import com.uc.musuploader.executor.AsyncExecutor;
import com.uc.musuploader.upload.MultipleUploadTask;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.UploadRunnable;
import com.uc.musuploader.upload.bean.MusUploadBean;

import java.util.List;

/**
 * 上传器入口, 持有全局配置并调度上传任务.
 */
public class MusUploader {
    private static volatile MusUploader instance;

    /**
     * Double-checked locking on the volatile field creates a single instance; no other member of
     * this class reads it.
     */
    public static MusUploader getInstance() {
        if (instance == null) {
            synchronized (MusUploader.class) {
                if (instance == null) {
                    instance = new MusUploader();
                }
            }
        }
        return instance;
    }

    private static boolean mInited = false;
    private static MusUploadConfig config;
    /**
     * 初始化时调用, 只有第一次调用生效
     */
    public static void init(final MusUploadConfig config) {

        // Later calls are ignored even when they pass a different config, and a null config still
        // marks the uploader as initialized.
        if (mInited) {
            return;
        }

        mInited = true;

        MusUploader.config = config;
    }

    public static MusUploadConfig getConfig() {
        return config;
    }

    public static CryptoHelper getCryptoHelper() {
        return config.cryptoHelper;
    }

    public static UrlParamGenerator getUrlParamGenerator() {
        return config.urlParamGenerator;
    }

    public static UploadInfoProvider getUploadInfoProvider() {
        return config.infoProvider;
    }

    public static UploadFactory getUploadFactory() {
        return config.uploadFactory;
    }

    /**
     * 开启一个任务
     * @param beans bean
     */
    public static UploadRunnable startUpload(List<MusUploadBean> beans,UploadCallback callback) {

        final MultipleUploadTask multiTask = new MultipleUploadTask(beans,callback);
        UploadRunnable runnable = new UploadRunnable(multiTask);
        // The shared executor is created on the first upload start.
        AsyncExecutor.initExecutor();
        AsyncExecutor.sharedExecutor.execute(runnable);
        return runnable;
    }

    /**
     * 取消一个任务
     * @param runnable 任务
     */
    public static void cancelUpload(UploadRunnable runnable) {
        runnable.cancel();
    }


}
