/*
 * Uploads local image files through MusUploader, one task per file, and merges the separate
 * results into one UploadCallback: running progress, one success once every file has finished, or
 * the first failure. buildMusUploadBeans turns paths into beans and sums their sizes into
 * totalSize. uploadImages then starts the tasks and keeps them in tasks so that cancelAll can stop
 * them. The counters, uploadedBeans and isCancel are shared by all task callbacks and are reset
 * when uploadImages starts.
 */
package com.uc.platform.home.publisher.publish.ugc.upload;

import androidx.annotation.NonNull;

import com.uc.musuploader.MusUploader;
import com.uc.musuploader.executor.LogSink;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.upload.UploadRunnable;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImageUploader {
    private List<UploadRunnable> tasks = new ArrayList<>();
    public UploadRunnable uploadTask;
    /**
     * Number of files in the current batch; success is reported when uploadedBeans reaches it.
     */
    int expectedCount;
    int successCount;
    /**
     * Bytes of finished files only, reported as progress; in-flight bytes from the SDK are not
     * added.
     */
    int uploadedSize;
    int totalSize;
    List<MusUploadBean> uploadedBeans = new ArrayList<>();
    /**
     * Set by cancelAll; while it is true every task callback returns early, so nothing reaches the
     * outer callback after a failure or cancel.
     */
    public boolean isCancel = false;

    public final void uploadImages(@NonNull final ArrayList<String> filePathList, @NonNull final UploadCallback callback) {
        isCancel = false;
        uploadedSize = 0;
        uploadedBeans.clear();
        final List<MusUploadBean> beans = buildMusUploadBeans(filePathList);
        // An empty path list logs and returns without calling the callback at all.
        if (beans.isEmpty()) {
            PlatformLog.e("PublishUploader", "uploadImg: musUploadBeans is empty");
            return;
        }
        expectedCount = beans.size();
        //拉取上传SDK日志
        Logger.logSink = new LogSink() {
            @Override
            public void error(String msg, String tag) {
                PlatformLog.e(msg, tag);
            }

            @Override
            public void debug(String msg, String tag) {
                PlatformLog.i(msg, tag);
            }
        };
        //图片逐个单独上传
        for (final MusUploadBean bean : beans) {
            final UploadRunnable task = MusUploader.getInstance().startUpload(Collections.singletonList(bean), new com.uc.musuploader.upload.UploadCallback() {
                @Override
                public void onProgress(final int totalCount, final int failCount, final long curSize, final long totalSize) {
                    PlatformLog.i("PublishUploader", "async onUploadProgress: + successCount is" + totalCount + " currentIndex is" + failCount);
                    PlatformLog.i("PublishUploader", "async onUploadProgress: + currentSize is" + curSize + " totalSize is" + totalSize);
                    if (isCancel) {
                        return;
                    }
                    // Progress counts completed files only, e.g. with files of 100 and 300 bytes
                    // it reports 1, 100, 400 once the 100-byte file has finished.
                    callback.onProgress(uploadedBeans.size(), uploadedSize, ImageUploader.this.totalSize);
                }

                @Override
                public void onSuccess(List<MusUploadBean> list) {
                    PlatformLog.i("PublishUploader", "async onUploadSuccess:");
                    PlatformLog.i("hellowen", "thread" + Thread.currentThread() + totalSize);
                    if (isCancel) {
                        return;
                    }
                    MusUploadBean uploadBean = list.get(0);
                    uploadedBeans.add(uploadBean);
                    successCount += list.size();
                    uploadedSize += uploadBean.getSize();
                    // Fires once, when the last expected file succeeds, e.g. the third of three.
                    if (uploadedBeans.size() == expectedCount) {
                        callback.onSuccess(beans);
                    }
                }

                @Override
                public void onFailure(List<MusUploadBean> list, String code, String errorMsg) {
                    PlatformLog.i("PublishUploader", "async onUploadFail: errorCode is " + code);
                    PlatformLog.i("PublishUploader", "async onUploadFail: errorMsg is " + errorMsg);
                    handleFailure(code, errorMsg, callback);
                }
            });
            tasks.add(task);
        }
    }

    /**
     * The isCancel check keeps a second failure from calling onFail again after the first one.
     * cancelAll sets isCancel.
     */
    public final void handleFailure(String code, String msg, UploadCallback callback) {
        if (isCancel) {
            return;
        }
        //cancel all upload
        //回调外层失败方法
        cancelAll();
        callback.onFail(code, msg);
    }

    /**
     * The flag is set before cancelling so that callbacks arriving during or after cancellation
     * are dropped; uploadedSize is reset by the next uploadImages rather than here.
     */
    public void cancelAll() {
        isCancel = true;
        for (UploadRunnable task : tasks) {
            task.cancel();
        }
        tasks.clear();
        uploadedBeans.clear();
    }


    /**
     * onProgress may come many times, onSuccess comes after every file has succeeded, and onFail
     * comes at most once per batch.
     */
    public interface UploadCallback {
        void onFail(String code, String msg);

        void onProgress(int uploadedCount, long uploadedSize, long totalSize);

        void onSuccess(List<MusUploadBean> beans);
    }

    @NonNull
    public List<MusUploadBean> buildMusUploadBeans(@NonNull final ArrayList<String> filePathList) {
        final List<MusUploadBean> uploadBeans = new ArrayList<>();
        final String bizId = getBizId();
        PlatformLog.i("PublishUploader", "buildMusUploadBeans: bizId is " + bizId);
        //计算总文件大小（用于计算进度）
        totalSize = 0;
        for (String image : filePathList) {
            MusUploadBean musUploadBean = MusUploadBean.obtainDefault(bizId, image);
            // File length is narrowed to int and is 0 for a missing file; these sizes feed both
            // totalSize and uploadedSize.
            musUploadBean.setSize((int) new File(image).length());
            uploadBeans.add(musUploadBean);
            totalSize += musUploadBean.getSize();
        }
        return uploadBeans;
    }

    /**
     * Picks the upload business id: the "test" environment gets the test id, and anything else,
     * including no config service, gets the release id.
     */
    private static String getBizId() {
        final IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        final String bizEnv = appConfig != null ? appConfig.getBizEnv() : "release";
        if ("test".equals(bizEnv)) {
            return "uctest";
        } else {
            //正式环境使用这个ID
            return "food_community";
        }
    }
}
