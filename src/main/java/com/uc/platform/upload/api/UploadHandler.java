/*
 * Contract for the component that uploads a FileUploadRecord. isReady reports availability, and
 * upload takes a ThrowingRunnable callback that may throw checked exceptions.
 */
package com.uc.platform.upload.api;

import com.uc.platform.upload.UploadUtils;
import com.uc.platform.upload.model.FileUploadRecord;

public interface UploadHandler {

    /**
     *  是否就绪
     */
    boolean isReady();

    /**
     * 上传阿里云
     * @param record {@link FileUploadRecord}
     */
    boolean upload(FileUploadRecord record, UploadUtils.ThrowingRunnable callback)throws Exception ;

}
