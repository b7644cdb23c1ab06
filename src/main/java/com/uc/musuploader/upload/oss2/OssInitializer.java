/*
 * Prepares a record before its multipart upload: it fills in the total size and an MD5 of the
 * file, then fetches and caches the init response that supplies endpoint, bucket, object key and
 * content type, and chooses the part size and thread count. OssCredentialProvider later reuses the
 * cached response under InitAuthentication to sign the initiate request. upload reports whether
 * the record changed, and isReady looks at the last record passed to upload.
 */
package com.uc.musuploader.upload.oss2;

import android.text.TextUtils;

import com.uc.musuploader.MusUploader;
import com.uc.musuploader.executor.FileHashUtil;
import com.uc.musuploader.executor.StringUtils;
import com.uc.musuploader.upload.bean.UploadItem;
import com.uc.musuploader.upload.bean.UploadSession;
import com.uc.musuploader.upload.task.MusUploadApi;
import com.uc.platform.upload.UploadUtils;
import com.uc.platform.upload.api.UploadHandler;
import com.uc.platform.upload.model.FileUploadRecord;

import java.io.File;

import org.json.JSONObject;

/**
 * Oss Upload Initializer
 *
 */
public final class OssInitializer implements UploadHandler {

    private final OssHandlerRegistry registry;
    private final String bizId;
    private FileUploadRecord currentRecord;

    OssInitializer(String bizId, OssHandlerRegistry registry) {
        this.bizId = bizId;
        this.registry = registry;
    }

    /**
     * Ready when no record has been handled yet or the last one has no upload id.
     */
    @Override
    public boolean isReady() {
        FileUploadRecord record = currentRecord;
        if (record == null) {
            return true;
        }
        return StringUtils.isEmpty(record.getUploadId());
    }

    @Override
    public boolean upload(FileUploadRecord record, UploadUtils.ThrowingRunnable onUpdate) throws Exception {
        // Stored before any work, so isReady reflects this record even if a later step throws.
        currentRecord = record;

        // Check MD5
        boolean update = false;
        File file = new File(record.getFilePath());
        // A zero total size counts as unknown and is replaced with the file's length.
        if (record.getTotalSize() == 0) {
            record.setTotalSize(file.length());
            update = true;
        }

        if (TextUtils.isEmpty(record.getMD5())) {
            // The hash is computed only when missing, with onUpdate handed to the hashing helper.
            record.setMD5(FileHashUtil.md5Base64WithProgress(file, onUpdate));
            update = true;
        }

        String initAuth = record.getMetaInfoItem("InitAuthentication");
        // With a cached init response no network call is made, and only size or MD5 changes count
        // as an update.
        if (StringUtils.isNotEmpty(initAuth)) {
            return update;
        }

        JSONObject initRsp = MusUploadApi.requestInit(record.getMetaInfoItem("ossBizId"), record.getMetaInfoItem("ossSubBizId"));
        if (null == initRsp) return false;

        JSONObject data = initRsp.optJSONObject("data");
        if (null == data) return false;
        String contentType = data.optString("content_type");
        String bucket = data.optString("bucket");
        String endpoint = data.optString("endpoint");
        String host = data.optString("host");

        endpoint = endpoint.trim();
        if (!endpoint.startsWith("http")) {
            String proto = "";
            if (null != host && host.length() != 0) {
                int index = host.indexOf("://");
                if (index > 0) {
                    proto = host.substring(0, index);
                }
            }

            endpoint = proto + "://" + endpoint;
        }

        UploadSession session = UploadSession.parse(data);
        UploadItem item = session.firstItem();
        String object = item.objectKey;

        record.setMetaInfoItem("InitAuthentication", initRsp.toString());
        // These settings are applied only while there is no upload id, so a record that already
        // has one keeps its earlier endpoint, bucket, key and part settings.
        if (TextUtils.isEmpty(record.getUploadId())) {
            record.setEndpoint(endpoint);
            record.setBucketName(bucket);
            record.setObjectKey(object);
            record.setContentType(contentType);
            // Upload thread.
            int threadCount = 3;
            record.setPartThread(threadCount);
            // Chunk size.
            long partSize = MusUploader.getInstance().getConfig().partSize;
            // Falls back to 300 KiB when the configured part size is not positive.
            if (partSize <= 0) partSize = 1024 * 300;

            long maxSize = 1024 * 1024 * 2;
            // Integer division; any file under 6 MiB gives a third below 2 MiB, which is then
            // raised to 2 MiB.
            long segmentSize = record.getTotalSize() / threadCount;
            if (segmentSize < maxSize) segmentSize = maxSize;

            // The part is the smaller of the configured size and that floored third: for a 30 MiB
            // file the third is 10 MiB, so 300 KiB stays 300 KiB while a 20 MiB setting becomes 10
            // MiB.
            partSize = Math.min(partSize, segmentSize);
            record.setPartSize(partSize);
            update = true;
        }
        return update;
    }
}
