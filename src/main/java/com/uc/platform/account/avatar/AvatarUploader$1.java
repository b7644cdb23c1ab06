package com.uc.platform.account.avatar;

import com.uc.musuploader.upload.UploadListener;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.platform.base.log.PlatformLog;

import java.util.List;

/**
 * Forwards upload results to the callback, using the first bean's remote URL on success.
 */
public final class AvatarUploader$1 implements UploadListener {
    final AvatarUploader uploader;
    final int count;
    final AvatarUploader.UploadCallback callback;
    private int remaining;

    public AvatarUploader$1(AvatarUploader uploadProxy, int i, AvatarUploader.UploadCallback uploadCallback) {
        this.uploader = uploadProxy;
        this.count = i;
        this.callback = uploadCallback;
        this.remaining = this.count;
    }

    @Override
    public final void onSuccess(List<MusUploadBean> list) {
        // A null or empty list never invokes the callback, so the caller gets no result at all.
        if (list != null && list.size() != 0) {
            callback.onUploadResult(true, list.get(0).getRemoteUrl());
        }
    }

    @Override
    public final void onFailure(List<MusUploadBean> list, String str, String str2) {
        // Failure is reported only when beans are present, and then is logged with its code and
        // message.
        if (list != null && list.size() != 0) {
            callback.onUploadResult(false, "");
            PlatformLog.d("AvatarUploader", "onUploadFail, code:" + str + ", errorMsg:" + str2);
        }
    }

    /**
     * Progress is ignored.
     */
    @Override
    public final void onProgress(int i, int i2, long j, long j2) {
    }
}
