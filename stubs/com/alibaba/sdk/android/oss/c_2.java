/*
 * Stand-in for the OSS client interface of UC's fork of the Aliyun OSS Android SDK (not served; the served
 * oss-android-sdk has no record upload), under the name the upload session calls: only the record-based multipart
 * upload of a FileUploadRecord (`a(UploadRequest, callback)`).
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.uc.platform.upload.oss.UploadRequest;
import com.uc.platform.upload.oss.UploadResult;

public interface c_2 {
    OSSAsyncTask<UploadResult> a(UploadRequest request, OSSCompletedCallback<UploadRequest, UploadResult> callback);
}
