/*
 * Sends one video's metadata as a signed POST and returns the data object from the reply.
 * request() builds the URL from the server base, a fixed path, client, business and scene ids, a
 * timestamp with its signature, and a user query. buildBody() then turns the held ALHUploadParam
 * into JSON with nested poi, video, device and extra-data parts. The reply is read as UTF-8, and
 * parseResponse() accepts it only when status is 0. Every HTTP, I/O or JSON failure ends in null,
 * not an exception.
 */
package com.uc.aloha.net.upload.oss;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.device.DeviceUtils;
import com.uc.aloha.framework.base.io.StreamUtils;
import com.uc.aloha.framework.base.net.ALHHttpRequest;
import com.uc.aloha.framework.base.net.ALHHttpResponse;
import com.uc.aloha.framework.base.net.IALHHttpAdapter;
import com.uc.aloha.framework.base.net.HttpClientManager;
import com.uc.aloha.framework.base.net.NetConfig;
import com.uc.aloha.net.upload.VideoDataBuilder;
import com.uc.aloha.net.upload.bean.ALHUploadParam;
import com.uc.aloha.net.upload.sign.SignUtils;

import org.json.JSONObject;

public class VideoMetaInfoUploader {
    
    private ALHUploadParam param;
    
    public VideoMetaInfoUploader(ALHUploadParam param) {
        this.param = param;
    }
    
    /**执行请求
     * 返回响应中的data字段
     */
    public JSONObject request() {
       // One timestamp feeds both the ts parameter and the signature, so the two always agree.
       long ts = System.currentTimeMillis();
        String requestParam = new StringBuilder(NetConfig.getServerUrl())
                .append("/1/client/video")
                .append("?client_id=").append(param.getClientId())
                .append("&biz_id=").append(param.getBizId())
                .append("&scene_id=").append(param.getSceneId())
                .append("&ts=").append(ts)
                .append("&sign=").append(SignUtils.sign(ts, param.getClientId(), param.getClientKey(), param.getBizId()))
                .toString();
       
        // The user query is appended after the signed part and plays no part in the signature.
        requestParam += "&" + SignUtils.buildUserQuery(param.getUserId(), param.getWmId());
        
        // If body construction fails, buildBody returns an empty string and an empty body is
        // posted.
        String body = buildBody();
        
        ALHHttpRequest request = new ALHHttpRequest();
        request.setHttpMethod("POST");
        request.setHttpUrl(requestParam);
        // getBytes() with no argument encodes with the platform default charset.
        request.setHttpBody(body.getBytes());
        request.setHttpContentType("application/octet-stream");
        IALHHttpAdapter adapter = HttpClientManager.getInstance().newHttpClient();
        ALHHttpResponse response = null;
        try {
            response = adapter.sendHttpRequest(request);
            // A non-successful HTTP reply returns null without reading the body; the finally block
            // still closes the response.
            if (!response.isSuccessful()) {
                return null;
            }
            String resposneBody = StreamUtils.readString(response
                        .getInputStream(), "UTF-8");
            return parseResponse(resposneBody);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return null;
    }
    
    /**
     * 解析返回的json数据
     */
    private static JSONObject parseResponse(String responseBody) {
        try {
           JSONObject body = new JSONObject(responseBody);
           // A reply with no status key, or with a JSON null status, counts as failure.
           if (body.isNull("status")) {
               return null;
           }
           
           // Only status 0 succeeds. A non-numeric status falls back to 1 and fails. A missing or
           // non-object data field also yields null.
           if ( body.optInt("status", 1) == 0) {
               return body.optJSONObject("data");
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 构造发送的数据体
     */
    private String buildBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("biz_id",    param.getBizId());
            body.put("user_id",   param.getUserId());
            body.put("user_name", param.getUserName());
            body.put("user_source", param.getUserSource());
            body.put("avatar_url", param.getAvatarUrl());
            body.put("source_type", param.getSource());

            body.put("scene_id",  param.getSceneId());

            body.put("version", "5.5.2.0");
            JSONObject poiInfo = buildPoiInfo();
            if (poiInfo != null) {
                body.put("poi_info", poiInfo);
            }
            // Video fields are passed by position; the data key is added only when the builder
            // returns an object.
            JSONObject data = VideoDataBuilder.build(param.getVideoInfo(), param.getId(), param.getImgId(), param.getTitle(),
                    param.getDescriotion(), param.getMd5(), param.getOriginFileMD5(), param.getBitrate());
            if (data != null) {
                body.put("data",      data);
            }
            JSONObject device = buildDeviceInfo();
            if (device != null) {
                body.put("device_info", device);
            }
            // Extra data that parses as a JSON object is nested as an object. Text such as a=1
            // fails to parse and is stored as the plain string instead.
            String extraData = param.getExtraData();
            if (!TextUtils.isEmpty(extraData)) {
                try {
                    JSONObject json = new JSONObject(extraData);
                    body.put("extra_data", json);
                } catch (Throwable e) {
                    //写入失败不要影响功能
                    e.printStackTrace();
                    body.put("extra_data", extraData);
                }

            }
            
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return body.toString();
        
    }
    
    /**
     * Empty or invalid poi text yields null, so poi_info is left out and the rest of the body is
     * still built.
     */
    private JSONObject buildPoiInfo() {
        try {
            String rawInfo = param.getPoiInfo();
            if (TextUtils.isEmpty(rawInfo)) {
                return null;
            }
            return new JSONObject(rawInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 构造设备信息
     */
    private static JSONObject buildDeviceInfo() {
        JSONObject device = new JSONObject();
        try {
            device.put("fr", "android");
            device.put("sdkint", Build.VERSION.SDK_INT);
            try {
                WindowManager wm = (WindowManager) AlohaRuntime.getAppContext().getSystemService(Context.WINDOW_SERVICE);
                int width  = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                if (width > 0 && height > 0) {
                    device.put("width", width);
                    device.put("height", height);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            device.put("brand", Build.BRAND);
            device.put("model", Build.MODEL);
            device.put("mac", DeviceUtils.getMacAddress());
            return device;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
