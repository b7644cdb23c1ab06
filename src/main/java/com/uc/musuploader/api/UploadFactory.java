/*
 * Contract for turning a list of upload beans and a callback into a runnable upload task.
 */
package com.uc.musuploader.api;

import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.UploadRunnable;
import com.uc.musuploader.upload.bean.MusUploadBean;

import java.util.List;

public interface UploadFactory {
    UploadRunnable createTask(List<MusUploadBean> beans,UploadCallback callback);
}
