/*
 * Receives the image uploader's events on the asynchronous upload path and hands each one back to
 * the shared PublisherUgcManager. Progress updates the manager's current index and listener.
 * Success turns the uploaded beans into post images and moves on to the UGC request. Failure
 * records statistics, stops the listener and schedules a feedback prompt. The constructor captures
 * the model, data and file list of the run so the manager can continue it from here.
 */
package com.uc.platform.home.publisher.manager;

import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcData;
import com.uc.platform.home.publisher.publish.ugc.upload.ImageUploader;
import com.uc.platform.home.publisher.stats.PostStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AsyncUploadCallback implements ImageUploader.UploadCallback {

    final PublisherUgcManager manager;
    /**
     * Timestamp taken just before the upload began; onSuccess logs the elapsed time from it.
     */
    final long startTime;
    final PublisherModel model;
    final PublishUgcData data;
    final int size;
    final ArrayList imagePaths;

    AsyncUploadCallback(PublisherUgcManager manager, long startTime, PublisherModel model, PublishUgcData data, int size, ArrayList imagePaths) {
        this.manager = manager;
        this.startTime = startTime;
        this.model = model;
        this.data = data;
        this.size = size;
        this.imagePaths = imagePaths;
    }

    @Override
    public void onProgress(int index, long totalProgress, long size) {
        manager.currentIndex = index;
        if (manager.callback != null) {
            manager.callback.onProgress(totalProgress, size);
        }
    }

    @Override
    public void onSuccess(List<MusUploadBean> musUploadBeans) {
        PlatformLog.i("PublishTrace", "uploadSuccess" + (System.currentTimeMillis() - startTime));
        if (musUploadBeans != null) {
            PlatformLog.i("PublisherUgcManager", "onUploadSuccess: " + musUploadBeans.size());
        }
        // fillUploadedImages also starts the UGC request through startUgc, so onResume below fires
        // only after that request has been issued.
        manager.fillUploadedImages(model, data, musUploadBeans);
        PostStats.reportImageResult("success", size);
        manager.reportUploadResult(imagePaths, true, "");
        // 通知图片上传完成
        if (manager.callback != null) {
            manager.callback.onResume();
        }
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        // With a null attachment nothing is written to the cached feed, so this only re-announces
        // a feed whose article already reports success; otherwise it returns without change.
        manager.updateUgcModelCache(data, null);
        PlatformLog.i("PublisherUgcManager", "onUploadFail: errorCode is " + errorCode);
        PlatformLog.i("PublisherUgcManager", "onUploadFail: errorMsg is " + errorMsg);
        PostStats.reportPostError("fail", errorMsg, errorCode);
        Map<String, String> m = PostStats.commonParams();
        m.put("result", "fail");
        m.put("message", errorMsg);
        m.put("error_code", String.valueOf(errorCode));
        m.put("image_size", String.valueOf(size));
        Analytics.custom("", "image_post_result", m);
        manager.reportUploadResult(imagePaths, false, errorMsg);
        if (manager.callback != null) {
            manager.callback.onStop();
        }
        // 错误时延迟触发一次反馈
        PublisherUgcManager.scheduleFeedbackTrigger();
    }
}
