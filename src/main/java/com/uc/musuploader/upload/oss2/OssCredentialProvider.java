/*
 * Produces the authorization string for each OSS multipart request by asking the upload service
 * for a signature or, for the initiate step, by reusing the init response cached on the record
 * under InitAuthentication. The request type picks a sub-resource query and an action name, which
 * are passed to MusUploadApi.requestAuthentication. The returned item supplies the date headers,
 * the content type, an optional host and, on complete, the callback parameters. Signing relies on
 * OssInitializer having stored the init response and the object key on the record first.
 */
package com.uc.musuploader.upload.oss2;

import com.alibaba.sdk.android.oss.d;
import com.alibaba.sdk.android.oss.internal.RequestMessage;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.executor.StringUtils;
import com.uc.musuploader.upload.bean.UploadItem;
import com.uc.musuploader.upload.bean.UploadSession;
import com.uc.musuploader.upload.task.MusUploadApi;
import com.uc.platform.upload.api.OssRequestSigner;
import com.uc.platform.upload.model.FileUploadRecord;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Oss Credential Provider
 *
 */
public final class OssCredentialProvider implements OssRequestSigner {

    private final OssHandlerRegistry registry;
    private final String bizId;

    OssCredentialProvider(String bizId, OssHandlerRegistry registry) {
        this.bizId = bizId;
        this.registry = registry;
    }

    /**
     * Returns an empty string when the request carries no upload record or the authentication call
     * gives no response; otherwise it returns the authorization from the parsed item.
     */
    @Override
    public String sign(OSSRequest req, RequestMessage resource) throws Exception {
        FileUploadRecord record = (FileUploadRecord) d.extraOf(req);
        if (record == null) {
            return "";
        }

        String uploadId = record.getUploadId();
        String subResource = null;
        String action = null;
        String initAuth = null;
        // Only the initiate request reads the cached init response; every other branch leaves
        // initAuth null and so forces a fresh authentication call below.
        if (req instanceof InitiateMultipartUploadRequest) {
            initAuth = record.getMetaInfoItem("InitAuthentication");
            Logger.debug("MusUploader", "InitiateMultipartUploadRequest");
            subResource = "";
            action = "";
        } else if (req instanceof ListPartsRequest) {
            subResource = "uploadId=" + uploadId;
            Logger.debug("MusUploader", "ListPartsRequest");
            action = "list";
        } else if (req instanceof UploadPartRequest) {
            // For part 3 of upload id U the sub-resource is partNumber=3&uploadId=U; Content-MD5
            // is removed from the message headers for part uploads only.
            subResource = "partNumber=" + ((UploadPartRequest) req).getPartNumber() + "&uploadId=" + uploadId;
            resource.getHeaders().remove("Content-MD5");
            Logger.debug("MusUploader", "UploadPartRequest:" + subResource);
            action = "upload";
        } else if (req instanceof CompleteMultipartUploadRequest) {
            subResource = "uploadId=" + uploadId;
            Logger.debug("MusUploader", "CompleteMultipartUploadRequest");
            action = "complete";
        } else {
            subResource = "";
            action = "";
        }

        UploadItem uploadItem = null;
        JSONObject authRsp = null;
        String host = null;
        // The cached init response is parsed like a fresh one, but no host is taken from it, so
        // the Host header is left as it is for the initiate request.
        if (StringUtils.isNotEmpty(initAuth)) {
            authRsp = new JSONObject(initAuth);
            UploadSession session = UploadSession.parse(authRsp.optJSONObject("data"));
            uploadItem = session.firstItem();
            resource.getHeaders().put("Content-Type", session.contentType);
        } else {
            authRsp = MusUploadApi.requestAuthentication(record, subResource, action);
            // A missing authentication response yields an empty signature rather than an
            // exception.
            if (null == authRsp) {
                return "";
            }
            JSONObject data = authRsp.optJSONObject("data");
            uploadItem = UploadItem.parse(data);
            host = data.optString("host");
            resource.getHeaders().put("Content-Type", uploadItem.contentType);
        }
        // Both date headers take gmDate from the server's item, not the device clock.
        resource.getHeaders().put("x-oss-date", uploadItem.gmDate);
        resource.getHeaders().put("Date", uploadItem.gmDate);

        // Complete requests get their query parameters replaced: callback and callback-var only
        // when present, then uploadId, in that order, which the LinkedHashMap keeps.
        if (req instanceof CompleteMultipartUploadRequest) {
            Map<String, String> params = new LinkedHashMap<>();
            if (StringUtils.isNotEmpty(uploadItem.callback)) {
                params.put("callback", uploadItem.callback);
            }
            if (StringUtils.isNotEmpty(uploadItem.callbackVar)) {
                params.put("callback-var", uploadItem.callbackVar);
            }

            params.put("uploadId", uploadId);
            resource.setParameters(params);
        }

        // Host is overridden only when a fresh authentication response carried a non-empty host.
        if (StringUtils.isNotEmpty(host)) {
            resource.getHeaders().put("Host", host);
        }
        return uploadItem.authorization;
    }
}
