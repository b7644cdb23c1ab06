/*
 * Uploads one picture to OSS. start() hashes the file, fetches upload credentials through the
 * subclass's requestAuth, and builds the request headers from that response. It then begins an
 * asynchronous put whose callbacks report progress, errors or the updated bean through
 * UploadCallback. On success the bean gets the remote URL and object key, plus image details
 * parsed from the server callback body by applyImageInfo. The OSS client is created on the first
 * start and reused, and cancel() stops the task from the latest start.
 */
package com.uc.musuploader.upload.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.uc.musuploader.MusUploader;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.executor.StringUtils;
import com.uc.musuploader.executor.UploadUtils;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.UploadTask;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.musuploader.upload.bean.UploadItem;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个图片上传oss
 */
public abstract class SinglePicOssUpload extends UploadTask {

    /**
     * Never produces a signature: each request carries the Authorization header taken from the
     * auth response, and start marks the request as not needing SDK authorization.
     */
    public static class NoOpOssSigner extends OSSCustomSignerCredentialProvider {
        @Override
        public final String signContent(String content) {
            return "";
        }
    }

    /**
     * Set by start only when the bean has a path, and sent as the Content-MD5 header.
     */
    protected String fileMd5; //文件md5
    private OSSClient ossClient;
    /**
     * Holds the task from the latest start and is read by cancel; it stays null until an upload
     * begins.
     */
    private OSSAsyncTask<PutObjectResult> ossTask;
    protected int mPos;
    protected MusUploadBean bean;
    private UploadCallback callback;

    public SinglePicOssUpload() {

    }


    /**
     * pos is kept in mPos, but start takes the progress position from the bean's "position" extra
     * instead.
     */
    public SinglePicOssUpload(int pos, MusUploadBean bean, UploadCallback callback) {
        this.mPos = pos;
        this.bean = bean;
        this.callback = callback;
    }


    //请求鉴权服务
    protected abstract JSONObject requestAuth(String appId);

    /* bucket 的endpoint地址. */
    protected abstract String getEndpoint();

    /**
     * Passed to requestAuth at the beginning of every start.
     */
    protected abstract String getAppId();


    /**
     * Everything up to the put runs on the calling thread, including the file hash and
     * requestAuth; only the upload itself is asynchronous.
     */
    @Override
    public final void start() {
        // A missing bean ends the call at once and is reported as success with null, not as an
        // error.
        if (bean == null) {
            callback.onSuccess(null);
            Logger.error("MusUploader", "SinglePicOssRequest call: bean is null");
            return;
        }

        // Defaults to "0" when the extra is absent; for example, "3" makes every progress report
        // of this upload use position 3.
        String posStr = bean.getExtInfoValue("position", "0");
        int pos = Integer.parseInt(posStr);
        MusUploadBean itemBean = bean;
        UploadCallback finalCallback = callback;
        String path = itemBean.getPath();
        if (StringUtils.isNotEmpty(path)) {
            fileMd5 = UploadUtils.readFileMd5(path);
        }
        JSONObject json = requestAuth(getAppId());
        // The auth response must be a non-empty object holding a "data" object; if either is
        // missing, the result is error 1001.
        if (json == null || json.length() <= 0) {//鉴权失败
            UploadUtils.notifyUploadError(finalCallback, Logger.wrapInList(itemBean), "1001", "auth error");
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            UploadUtils.notifyUploadError(finalCallback, Logger.wrapInList(itemBean), "1001", "auth error");
            return;
        }
        // The access URL is required before uploading (error 1003 when empty) because it becomes
        // the bean's remote URL once the put succeeds.
        String url = data.optString("object_access_url");
        if (StringUtils.isEmpty(url)) {
            UploadUtils.notifyUploadError(finalCallback, Logger.wrapInList(itemBean), "1003", "url empty");
            return;
        }
        String contentType = data.optString("content_type");
        final String appUrlStr = data.optString("object_access_url");
        String bucket = data.optString("bucket");
        JSONObject ossHeader = data.optJSONObject("oss_header");
        String endpoint = data.optString("endpoint");
        // The client is built once per instance, using the endpoint from the first auth response
        // or getEndpoint() when that is empty; later starts reuse it whatever endpoint they
        // receive.
        if (ossClient == null) {
            Context context = MusUploader.getInstance().getConfig().mContext;
            if (!StringUtils.isNotEmpty(endpoint)) {
                endpoint = getEndpoint();
            }
            ossClient = new OSSClient(context, endpoint, new NoOpOssSigner());
        }

        //开始上传到oss
        UploadItem resource = UploadItem.parse(data);
        // Date and x-oss-date both get the GMT date from the auth data, and Authorization comes
        // from the same response; the callback headers are added only when non-empty.
        ObjectMetadata headers = new ObjectMetadata();
        headers.setHeader("Date", resource.gmDate);
        headers.setHeader("x-oss-date", resource.gmDate);
        headers.setHeader("Content-Type", contentType);
        headers.setHeader("Authorization", resource.authorization);
        if (!TextUtils.isEmpty(resource.callback)) {
            headers.setHeader("x-oss-callback", resource.callback);
        }
        if (!TextUtils.isEmpty(resource.callbackVar)) {
            headers.setHeader("x-oss-callback-var", resource.callbackVar);
        }

        // Extra headers from "oss_header" are applied after the fixed ones; entries with an empty
        // key are skipped.
        if (ossHeader != null && ossHeader.length() > 0) {
            Iterator<String> iterator = ossHeader.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = ossHeader.optString(key);
                if (!TextUtils.isEmpty(key) && value != null) {
                    headers.setHeader(key, value);
                }
            }
        }
        // 添加MD5
        headers.setHeader("Content-MD5", fileMd5);
        // Final copies so the anonymous callbacks below can capture them.
        final int finalPos = pos;
        final MusUploadBean finalPhotoUploadBean = itemBean;
        final UploadCallback finalCallback2 = finalCallback;

        PutObjectRequest objectIdRequest = new PutObjectRequest(bucket, resource.objectKey,
                itemBean.getPath());
        objectIdRequest.setMetadata(headers);
        // Authorization is already in the headers, so the SDK is told not to sign the request.
        objectIdRequest.setIsAuthorizationRequired(false);
        // Forwards bytes sent and the total, with index 0 and the bean's position.
        objectIdRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long consumedSize, long totalSize) {
                UploadUtils.notifyUploadProgress(finalCallback2, 0, finalPos, consumedSize, totalSize);
            }
        });

        // Returns at once; the completion callbacks below run when the put finishes or fails.
        ossTask = ossClient.asyncPutObject(objectIdRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Logged at error level even though this is the success path.
                Logger.error("MusUploader", "SinglePicOssRequest onUploadSuccess:"
                        + (result != null ? result.getServerCallbackReturnBody() + "\n" + result.toString() : ""));
                boolean success = true;
                // Stores the access URL from the auth response and the uploaded object key on the
                // bean before the image details are checked.
                if (finalPhotoUploadBean != null && request != null) {
                    String url = appUrlStr;
                    if (StringUtils.isEmpty(url)) {
                        success = false; //失败
                    } else {
                        finalPhotoUploadBean.setRemoteUrl(url);
                        finalPhotoUploadBean.putExtInfoValue("oss_object_id",
                                request.getObjectKey());
                    }
                }
                if (!success) {
                    Logger.error("MusUploader", "SinglePicOssRequest onUploadSuccess but fail: url empty");
                    UploadUtils.notifyUploadError(finalCallback2, Logger.wrapInList(finalPhotoUploadBean), "1003", "url empty");
                    return;
                }

                // The upload counts only when the server callback body carries image details;
                // otherwise the error is 1004, with that body appended to the message.
                success = applyImageInfo(finalPhotoUploadBean, result);
                if (!success) {
                    Logger.error("MusUploader", "SinglePicOssRequest onUploadSuccess but fail: not image");
                    UploadUtils.notifyUploadError(finalCallback2, Logger.wrapInList(finalPhotoUploadBean), "1004", "not image "
                            + (result != null ? result.getServerCallbackReturnBody() : ""));
                    return;
                }

                Logger.error("MusUploader", "SinglePicOssRequest onUploadSuccess finally");
                // Success is reported as a one-element list holding the updated bean.
                UploadUtils.notifyUploadList(finalCallback2, Logger.wrapInList(finalPhotoUploadBean));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Logger.error("MusUploader", "SinglePicOssRequest onFailure: "
                        + (clientException != null ? clientException.getMessage() : "") + " "
                        + (serviceException != null ? serviceException.toString() : ""));
                String errCode;
                String errMsg;

                // A service error supplies its own code and raw message. Otherwise the code is
                // "client error" with the client exception's message, or empty text when both
                // exceptions are null.
                errCode = serviceException != null ? serviceException.getErrorCode() : "client error";
                errMsg = serviceException != null ? serviceException.getRawMessage()
                        : (
                        clientException != null ? clientException.getMessage() : "");
                UploadUtils.notifyUploadError(finalCallback2, Logger.wrapInList(finalPhotoUploadBean), errCode, errMsg);
            }
        });

        //进度走一遍
        UploadUtils.notifyUploadProgress(finalCallback, 0, pos, 0L, itemBean.getSize());
        // Logged after the zero-progress report above, which is sent only once the put has been
        // started.
        Logger.error("MusUploader", "SinglePicOssRequest uploading: " + objectIdRequest.getUploadFilePath());
    }

    /**
     * Affects only the task from the latest start; before any start it does nothing.
     */
    @Override
    public final void cancel() {
        if (ossTask != null) {
            ossTask.cancel();
        }

    }

    /**
     * Reads data.platform_data from the server callback JSON and copies width, height, size, phash
     * and format onto the bean, with absent keys giving 0 or empty text. It returns false for null
     * inputs, an empty body, or a missing data or platform_data object. A body that fails to parse
     * is printed and still returns true, leaving the bean unchanged.
     */
    static boolean applyImageInfo(MusUploadBean bean, PutObjectResult data) {
        if (bean == null || data == null) {
            return false;
        }
        String dataStr = data.getServerCallbackReturnBody();
        if (TextUtils.isEmpty(dataStr)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(dataStr);
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson == null) {
                return false;
            }
            JSONObject platform_data = dataJson.optJSONObject("platform_data");
            if (platform_data == null) {
                return false;
            }
            int width = platform_data.optInt("width");
            int height = platform_data.optInt("height");
            int size = platform_data.optInt("size");
            String phash = platform_data.optString("phash");
            String format = platform_data.optString("format");
            bean.setWidth(width);
            bean.setHeight(height);
            bean.setSize(size);
            bean.setPHash(phash);
            bean.setFormat(format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
