/*
 * Sends analytics events to a collection endpoint. Each event merges the caller's parameters with
 * device and package fields and passes that map to any registered custom stat hook. The map is
 * then serialized to JSON, optionally encrypted, and posted once from a ThreadManager worker.
 * EventHelper always uses the category "ad_sdk" and delegates to the nested agent, whose fields
 * are set by init. Until init runs, the agent is enabled with a null context, key and URL.
 */
package com.uc.channelsdk.base.business.stat;

import android.content.Context;

import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.channelsdk.base.export.IChannelStat;
import com.uc.channelsdk.base.export.IEncryptAdapter;
import com.uc.channelsdk.base.net.RemoteInterface;
import com.uc.channelsdk.base.net.ServerRequest;
import com.uc.channelsdk.base.net.ServerResponse;
import com.uc.channelsdk.base.thread.ThreadManager;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.StringUtils;
import com.uc.channelsdk.base.util.SystemObserver;

import java.util.HashMap;

import org.json.JSONObject;

public class EventHelper {

    private StatAgentImpl statAgent;

    public EventHelper() {
        statAgent = new StatAgentImpl();
    }

    /**
     * The worker task reads mAppKey, serverUrl and mContext only when it runs, so a later init
     * call also changes events that are still queued.
     */
    public void init(Context context, boolean enableStat, String appKey, String serverUrl) {
        statAgent.enabled = enableStat;
        statAgent.mContext = context;
        statAgent.mAppKey = appKey;
        statAgent.serverUrl = serverUrl;
    }

    public void onEvent(String eventName, String... keyValues) {
        statAgent.onEvent("ad_sdk", eventName, keyValues);
    }

    public void onEvent(String eventName, HashMap<String, String> params) {
        statAgent.onEvent("ad_sdk", eventName, params);
    }

    static class StatAgentImpl implements StatAgent{

        Context mContext;
        private String mAppKey;
        private String serverUrl;
        boolean enabled = true;

        @Override
        public void onEvent(final String category, final String label, final HashMap<String, String> params) {
            // Checked on the caller's thread, so disabling stops new events but not tasks already
            // posted.
            if (enabled == false) {
                return;
            }
            ThreadManager.post(ThreadManager.THREAD_WA,  new Runnable() {
                @Override
                public void run() {
                    // Device and package fields go in first, so a caller key such as "imei" or
                    // "app_key" overwrites them in putAll below. params must not be null, because
                    // HashMap.putAll throws on null inside the task.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("app_key", mAppKey);
                    map.put("and_id", SystemObserver.getAndroidID(mContext));
                    map.put("imei", SystemObserver.getIMEI(mContext));
                    map.put("mac", SystemObserver.getMacAddress());
                    map.put("os_ver", String.valueOf(SystemObserver.getOSVersion()));
                    map.put("pkg_nm", SystemObserver.getPackageName(mContext));
                    map.put("pkg_ver_nm", SystemObserver.getVersionName(mContext));
                    map.put("bd", SystemObserver.getPhoneBrand());
                    map.put("ml", SystemObserver.getPhoneModel());
                    map.put("sdk_type", "android");
                    map.put("sdk_ver", "1.5.62-chihuo");
                    map.putAll(params);

                    // Written after putAll, so callers cannot override the category and event id.
                    map.put("ch_category", category);
                    map.put("ch_eventid", label);
                    IChannelStat customStat = ChannelGlobalSetting.getInstance().getCustomStat();
                    if (customStat != null) {
                        // The hook gets this same map object synchronously, before the body is
                        // built, so any change it makes to the map ends up in the request.
                        customStat.onStatHashMap(map);
                    }

                    String url = serverUrl + "/v4/sdkCollect";
                    HashMap<String, Object> bodyParam = new HashMap<String, Object>();
                    if (map != null) {
                        bodyParam.putAll(map);
                    }
                    // Category and label are sent a second time under st_name and st_tm.
                    bodyParam.put("st_name", category);
                    bodyParam.put("st_tm", label);

                    String bodyString = new JSONObject(bodyParam).toString();
                    Logger.d("EventHelper", "stat request url:" + url + "\nbody:" + bodyString);
                    HashMap<String, String> header = new HashMap<String, String>();

                    IEncryptAdapter encryptAdapter = ChannelGlobalSetting.getInstance().getEncryptAdapter();
                    if (encryptAdapter != null) {
                        encryptAdapter.fillRequestHeader(header);
                        bodyString = encryptAdapter.encrypt(bodyString);
                        // If the ciphertext is empty, the event is dropped and nothing is sent.
                        // Without an adapter, the plain JSON goes out with an empty header map.
                        if (StringUtils.isEmpty(bodyString)) {
                            Logger.e("ChannelSDK", "stat request encrypt error");
                            return;
                        }
                    }
                    ServerRequest request = new ServerRequest(url, 1);
                    request.setHeader(header);
                    request.setRequestBody(bodyString);
                    // Zero retries means one send attempt. The response is only logged, so a
                    // failed event is lost.
                    request.setRetryTimes(0);
                    ServerResponse serverResponse = RemoteInterface.sendRequest(request);
                    if (serverResponse != null) {
                        Logger.d("EventHelper", "stat response code:" + serverResponse.getStatusCode());
                    } else {
                        Logger.d("EventHelper", "Can't get response from server");
                    }
                }
            });
        }

        @Override
        public void onEvent(String category, String label, String... keyValues) {
            if (enabled == false)
                return;
            // Odd-length input throws on the caller's thread; null keyValues yields an empty map.
            if (keyValues != null && keyValues.length % 2 != 0) {
                throw new IllegalArgumentException("keyValues should be key/value pair.");
            }

            HashMap<String, String> hashMap = new HashMap<>();
            if (keyValues != null) {
                // Pairs are taken by position: ("a","1","b","2") gives {a=1, b=2}, and a repeated
                // key keeps its last value.
                for (int i = 0; i < keyValues.length/2; i++) {
                    hashMap.put(keyValues[i*2], keyValues[i*2+1]);
                }
            }

            onEvent(category, label, hashMap);
        }
    }
}
