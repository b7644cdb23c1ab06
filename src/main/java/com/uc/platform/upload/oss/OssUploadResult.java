package com.uc.platform.upload.oss;

/**
 * OSS 完成分片上传时的回调结果。
 */
public final class OssUploadResult {
    /**
     * The body the upload callback answered (the bucket's completion answer when there is no callback).
     */
    public final String responseBody;

    /**
     * The body is kept as text; nothing here parses it.
     */
    public OssUploadResult(String responseBody) {
        this.responseBody = responseBody;
    }
}
