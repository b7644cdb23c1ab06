/*
 * Uploads a single local file under the business id in BIZ_ID. It reports through UploadCallback:
 * success with the remote URL, or failure with an empty string.
 */
package com.uc.platform.account.avatar;

import com.uc.musuploader.MusUploader;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.platform.base.log.PlatformLog;

import java.util.Collections;
import java.util.List;

public final class AvatarUploader {
    /**
     * Non-final and read on every upload call, so reassigning it changes the id used by later
     * uploads.
     */
    public static String BIZ_ID = "food_community";
    public static String TEST_BIZ_ID = "uctest";

    /**
     * Uploads one local avatar file through the uploader and reports its remote URL.
     */
    public final void uploadFile(String localUri, final UploadCallback callback) {
        // The path is wrapped as a one-element list of default upload beans, so the first bean of
        // any reply is the avatar.
        MusUploader.getInstance().startUpload(Collections.singletonList(MusUploadBean.obtainDefault(BIZ_ID, localUri)),
                new com.uc.musuploader.upload.UploadCallback() {
                    @Override
                    public final void onSuccess(List<MusUploadBean> list) {
                        // A null or empty success list produces no callback at all.
                        if (list != null && list.size() != 0) {
                            callback.onUploadResult(true, list.get(0).getRemoteUrl());
                        }
                    }

                    @Override
                    public final void onFailure(List<MusUploadBean> list, String code, String errorMsg) {
                        if (list != null && list.size() != 0) {
                            // Failure reaches the caller only when the list is non-empty; the code
                            // and message go only to the debug log.
                            callback.onUploadResult(false, "");
                            PlatformLog.d("AvatarUploader", "onUploadFail, code:" + code + ", errorMsg:" + errorMsg);
                        }
                    }

                    @Override
                    public final void onProgress(int i, int i2, long j, long j2) {
                    }
                });
    }

    public interface UploadCallback {
        public void onUploadResult(boolean success, String fileUrl);
    }
}
