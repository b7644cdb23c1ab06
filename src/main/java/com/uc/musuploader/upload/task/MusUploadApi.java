/*
 * Makes the two signed calls to the upload service: requestInit asks for an upload slot for one
 * video file, and requestAuthentication asks for the authorization of one OSS multipart step. Both
 * build a JSON body with app ids, content and file type and a millisecond timestamp, add a sign
 * computed from that body and timestamp, and POST the body as encoded by
 * UploadUtils.encodeJsonBase64 with a text/plain type. Each returns null when sending throws or
 * gives no response, otherwise the result of UploadUtils.parseJsonOrNull. Both are synchronized on
 * the class, so only one of these calls runs at a time.
 */
package com.uc.musuploader.upload.task;

import android.util.Base64;

import com.alibaba.sdk.android.oss.a.a.a.c;
import com.alibaba.sdk.android.oss.a.a.b_2;
import com.alibaba.sdk.android.oss.a.a.d;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.executor.StringUtils;
import com.uc.musuploader.executor.UploadUtils;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.platform.upload.model.FileUploadRecord;

import org.json.JSONObject;

/**
 * OSS上传一些鉴权组装的请求接口
 *
 */
public final class MusUploadApi {

    public static synchronized JSONObject requestInit(String ossBizId, String ossSubBizId) {
        String initUrl = UploadUtils.buildSignedUrl("init");

        c httpRequest = new c();
        httpRequest.url = initUrl;
        httpRequest.method = "POST";
        httpRequest.addHeader("Content-Type", "text/plain");

        JSONObject buildUploadItem = new JSONObject();
        try {
            // The same ts value goes into the body and into signJsonParams.
            long ts = System.currentTimeMillis();
            buildUploadItem.put("appid", ossBizId);
            buildUploadItem.put("content_type", "application/octet-stream");
            buildUploadItem.put("file_num", 1);
            buildUploadItem.put("file_type", "video");
            // sub_appid is included only when a sub business id is set.
            if (StringUtils.isNotEmpty(ossSubBizId)) {
                buildUploadItem.put("sub_appid", ossSubBizId);
            }
            buildUploadItem.put("ts", ts);

            // 生成签名
            String userSign = UploadUtils.signJsonParams(buildUploadItem, ts);
            buildUploadItem.put("sign", userSign);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("MusUploader", "initRequest Body:" + buildUploadItem.toString());

        httpRequest.body = UploadUtils.encodeJsonBase64(buildUploadItem);
        b_2 client = UploadUtils.createOssClientConfig();
        d response;
        try {
            // Any exception from sending is printed and turned into a null result for the caller.
            response = client.a(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        if (response == null) {
            return null;
        }
        return UploadUtils.parseJsonOrNull(UploadUtils.readResponseDecrypted(response.oi()));
    }

    public static synchronized JSONObject requestAuthentication(FileUploadRecord record, String subResource, String action) {
        String url = UploadUtils.buildSignedUrl("get");
        c httpRequest = new c();
        httpRequest.url = url;
        httpRequest.method = "POST";
        httpRequest.addHeader("Content-Type", "text/plain");

        String ossBizId = record.getMetaInfoItem("ossBizId");
        String ossSubBizId = record.getMetaInfoItem("ossSubBizId");
        // Base64.DEFAULT ends its output with a line break, which trim removes; an empty
        // sub-resource stays empty, so sub_resource is then left out.
        subResource = Base64.encodeToString(subResource.getBytes(), Base64.DEFAULT).trim();

        Logger.debug("MusUploader", "OBJECT:" + record.getObjectKey() + " subResource:" + subResource);

        JSONObject authRequest = new JSONObject();
        try {
            long ts = System.currentTimeMillis();
            // action is left out when empty, as it is for the initiate request and unrecognized
            // request types.
            if (StringUtils.isNotEmpty(action)) {
                authRequest.put("action", action);
            }
            authRequest.put("appid", ossBizId);
            authRequest.put("content_type", "application/octet-stream");
            authRequest.put("file_type", "video");
            // The object key must already be on the record; OssInitializer sets it from the init
            // response.
            authRequest.put("object", record.getObjectKey());
            if (StringUtils.isNotEmpty(ossSubBizId)) {
                authRequest.put("sub_appid", ossSubBizId);
            }
            if (StringUtils.isNotEmpty(subResource)) {
                authRequest.put("sub_resource", subResource);
            }
            authRequest.put("ts", ts);

            // 生成签名
            String userSign = UploadUtils.signJsonParams(authRequest, ts);
            authRequest.put("sign", userSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("MusUploader", "getGetAuthentication url:" + url);
        Logger.debug("MusUploader", "getGetAuthentication:" + authRequest.toString());

        httpRequest.body = UploadUtils.encodeJsonBase64(authRequest);
        b_2 client = UploadUtils.createOssClientConfig();
        d response;
        try {
            response = client.a(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        if (response == null) {
            return null;
        }
        return UploadUtils.parseJsonOrNull(UploadUtils.readResponseDecrypted(response.oi()));
    }

    /**
     * Stores the service id and the file's MD5 on the bean as ext info under umsId and md5.
     */
    public static void setUploadExtInfo(MusUploadBean bean, String umsId, String md5) {
        bean.putExtInfoValue("umsId", umsId);
        bean.putExtInfoValue("md5", md5);
    }
}
