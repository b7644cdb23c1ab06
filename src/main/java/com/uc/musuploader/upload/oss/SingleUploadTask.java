/*
 * Specializes SinglePicOssUpload for one file. It takes the app id from the bean, supplies a fixed
 * OSS endpoint, and gets upload authorization by POSTing a signed, base64-encoded JSON request and
 * parsing the decrypted reply. Its JSON hooks write an empty object and read back a default task.
 */
package com.uc.musuploader.upload.oss;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.executor.UploadUtils;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.bean.MusUploadBean;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class SingleUploadTask extends SinglePicOssUpload {

    public SingleUploadTask(int index, MusUploadBean bean, UploadCallback callback) {
        super(index, bean, callback);
    }

    public SingleUploadTask() {
    }

    @Override
    protected final String getAppId() {
        return bean.getOssBizId();
    }

    @Override
    protected final String getEndpoint() {
        return "oss-ap-southeast-1.aliyuncs.com";
    }

    @Override
    protected final JSONObject requestAuth(String appId) {
        // fileMd5 is not declared here; the authorization request is tied to the content hash of
        // the file being uploaded.
        return requestUploadInfo(appId, fileMd5);
    }

    /**
     * synchronized on the task, so concurrent authorization requests on one task run one at a
     * time. It returns null when sending throws or yields no response; otherwise it returns the
     * parsed reply.
     */
    private synchronized JSONObject requestUploadInfo(String appId, String contentMd5) {
        String url = UploadUtils.buildSignedUrl("get");
        com.alibaba.sdk.android.oss.a.a.a.c requestSpec = new com.alibaba.sdk.android.oss.a.a.a.c();
        requestSpec.method = "POST";
        requestSpec.url = url;
        requestSpec.addHeader("Content-Type", "text/plain");
        // 所有参数
        JSONObject infoParams = new JSONObject();
        // If building the parameters throws, the stack trace is printed and whatever was added so
        // far is still encoded and sent.
        try {
            long requestTime = System.currentTimeMillis();
            infoParams.put("action", "upload");
            infoParams.put("appid", appId);
            infoParams.put("content_md5", contentMd5);
            infoParams.put("content_type", "application/octet-stream");
            infoParams.put("file_type", "image");
            infoParams.put("support_callback", 1);
            // requestTime is taken once and used both as ts and for signing, so the signed value
            // matches the one sent. sign is added after the signature is computed.
            infoParams.put("ts", requestTime);
            String sign = UploadUtils.signJsonParams(infoParams, requestTime);
            infoParams.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("MusUploader", "requestBody:" + infoParams.toString());

        // 参数做编码
        byte[] result = UploadUtils.encodeJsonBase64(infoParams);
        // 设置body
        requestSpec.body = result;
        // 初始化httpClient
        com.alibaba.sdk.android.oss.a.a.b_2 client = UploadUtils.createOssClientConfig();
        // 发送信息
        com.alibaba.sdk.android.oss.a.a.d responseSpec = null;
        try {
            responseSpec = client.a(requestSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseSpec == null) {
            return null;
        }
        InputStream is = responseSpec.oi();
        String resultBody = UploadUtils.readResponseDecrypted(is);
        return UploadUtils.parseJsonOrNull(resultBody);
    }

    /**
     * Always writes {}, whatever the task's state, so bean, callback and progress are never saved.
     */
    public final void writeTaskFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // SinglePicOssUpload keeps no JSON fields of its own, so there are no base fields to write.
        jsonWriter.endObject();
    }

    /**
     * Each name is passed to nextFieldIndex and its value skipped, so any JSON object reads back
     * as a task with no bean or callback.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fieldIndexReader.nextFieldIndex(jsonReader);
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }

}
