package com.uc.aloha.net.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uc.aloha.framework.base.io.StreamUtils;
import com.uc.aloha.framework.base.net.ALHHttpRequest;
import com.uc.aloha.framework.base.net.ALHHttpResponse;
import com.uc.aloha.framework.base.net.HttpClientManager;
import com.uc.aloha.framework.base.net.NetConfig;
import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONObject;

/**
 * Loads one material by id from the SDK's server (GET /1/client/material?id=); a music material
 * (type 2) comes back as a MusicMaterialBean. Answers on the main thread.
 */
public class MaterialLoader {
    public static final int TYPE_MUSIC = 2;

    public void loadMaterial(final String materialId, final MaterialCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The id is URL-encoded. callback must not be null; it is told on the main thread.
                JSONObject data = requestData("/1/client/material?id=" + android.net.Uri.encode(materialId));
                MaterialBean bean = data == null ? null : parse(data);
                final boolean succ = bean != null;
                final MaterialBean result = bean;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(succ, result);
                    }
                });
            }
        });
    }

    /** A material of the server's JSON; null when it has no id. */
    public static MaterialBean parse(JSONObject json) {
        // Any type but 2, a missing type included, gives a plain MaterialBean.
        MaterialBean bean = json.optInt("type") == TYPE_MUSIC ? new MusicMaterialBean() : new MaterialBean();
        // A failed conversion or an empty id both give null.
        if (!bean.convertFrom(json) || TextUtils.isEmpty(bean.getId())) {
            return null;
        }
        return bean;
    }

    /**
     * GETs a path of the SDK's server, answered as {"status":0,"data":{...}}; the data, or null
     * when the request fails or the status is not 0. Runs on the caller's thread.
     */
    public static JSONObject requestData(String pathAndQuery) {
        ALHHttpRequest request = new ALHHttpRequest();
        request.setHttpMethod("GET");
        request.setHttpUrl(NetConfig.getServerUrl() + pathAndQuery);
        ALHHttpResponse response = null;
        try {
            response = HttpClientManager.getInstance().newHttpClient().sendHttpRequest(request);
            // A non-successful HTTP answer, a missing status (read as 1), or status 0 without data
            // all give null.
            if (!response.isSuccessful()) {
                return null;
            }
            JSONObject body = new JSONObject(StreamUtils.readString(response.getInputStream(), "UTF-8"));
            return body.optInt("status", 1) == 0 ? body.optJSONObject("data") : null;
        } catch (Exception e) {
            return null;
        } finally {
            // The response is closed on every path, errors included.
            if (response != null) {
                response.close();
            }
        }
    }

    public interface MaterialCallback {
        void onResult(boolean succ, MaterialBean materialBean);
    }
}
