package com.rallevo.upload;

import java.io.File;

public interface FileUploader {

    /**
     * 上传一个文件
     * @param logFile	需要上传的日志文件
     * @return 	上传结果
     */
    int uploadFile(File logFile);
}
