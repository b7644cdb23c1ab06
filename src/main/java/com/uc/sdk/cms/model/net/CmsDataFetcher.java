/*
 * Collects device, app and user settings into a request to the '/open-cms' path and sends it
 * through the shared executor. The outcome goes to the caller's callback and to StatDispatcher.
 * fetch checks connectivity on the calling thread, then builds and sends on a ThreadPool worker.
 * With env 0, all fields are packed into one encrypted 'params' value; any other env sends them as
 * plain query parameters, and env 1 also adds no_decrypt=true. A missing utdid still sends the
 * request but schedules a single follow-up check per instance.
 */
package com.uc.sdk.cms.model.net;

import com.uc.sdk.cms.config2.CMSConfig;
import com.uc.sdk.cms.config2.CmsConfigHolder;
import com.uc.sdk.cms.context.AppContextHolder;
import com.uc.sdk.cms.cache.UpdateChecker;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.track.UtdidHelper;
import com.uc.sdk.cms.utils.Encryptor;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.NetworkUtils;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;
import com.uc.sdk.cms.utils.UrlParamsBuilder;

import java.util.Map;

public final class CmsDataFetcher {
    /**
     * Set true when fetch skips for lack of network and false when it goes ahead; only fetch
     * writes it.
     */
    public boolean networkUnavailable = false;
    /**
     * Latches true after the first scheduleRetry and is never cleared here, so one instance
     * schedules at most one retry.
     */
    private boolean retryScheduled = false;

    public final void fetch(final String sumInfo, final ResponseCallback callback) {
        // Checked on the caller's thread before any work is queued. When offline, the callback is
        // never invoked; the skip shows only through the flag, the log and a receive stat of -1.
        if (!NetworkUtils.isNetworkConnected(AppContextHolder.InstanceHolder.getInstance().getContext())) {
            Logger.e("request CMSData skip, network not available.");
            networkUnavailable = true;
            StatDispatcher.InstanceHolder.getInstance().reportReceive(String.valueOf("-1"));
            return;
        }
        networkUnavailable = false;
        // Building and sending run on a pool thread, where sendRequest ends in the executor's
        // blocking HTTP call, so fetch itself returns at once.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Encrypted form: fields collect in a separate builder and reach the URL only as
                // one encrypted value.
                if (CmsConfigHolder.getInstance().env == 0) {
                    final CmsRequest request = new CmsRequest();
                    request.appendPath("/open-cms");
                    // 参数需要添加加密
                    final UrlParamsBuilder params = new UrlParamsBuilder();
                    if (StringUtils.isNotEmpty(sumInfo)) {
                        params.appendParam("sum_info", sumInfo);
                    }

                    // When no utdid is available the request is still sent, just without that
                    // field, and a delayed update check is scheduled.
                    String imei = UtdidHelper.getUtdid();
                    if (StringUtils.isNotEmpty(imei)) {
                        params.appendParam("utdid", imei);
                    } else {
                        Logger.e("utdid is invalid");
                        scheduleRetry();
                    }
                    // pro_ver=1 is written straight into the builder's buffer with its own '&'
                    // rather than through appendParam.
                    params.appendParam("fr", "android")
                            .appendParam("brand", android.os.Build.BRAND)
                            .appendParam("model", android.os.Build.MODEL)
                            .buffer.append("&").append("pro_ver").append("=1");
                    // prd and pfid are added without an emptiness check, unlike the optional
                    // fields that follow.
                    params.appendParam("prd", CmsConfigHolder.getInstance().mPrd);
                    params.appendParam("pfid", CmsConfigHolder.getInstance().mPfid);
                    String version = CmsConfigHolder.getInstance().appVersion;
                    if (StringUtils.isNotEmpty(version)) {
                        params.appendParam("ver", version);
                    }
                    String sdkVersion = CmsConfigHolder.getInstance().appSubVersion;
                    if (StringUtils.isNotEmpty(sdkVersion)) {
                        params.appendParam("sver", sdkVersion);
                    }
                    CMSConfig config = CmsConfigHolder.getInstance().getConfig();
                    String uid = config.getUserId();
                    if (StringUtils.isNotEmpty(uid)) {
                        params.appendParam("uid", uid);
                    }
                    String prov = config.getProv();
                    if (StringUtils.isNotEmpty(prov)) {
                        params.appendParam("prov", prov);
                    }
                    String city = config.getCity();
                    if (StringUtils.isNotEmpty(city)) {
                        params.appendParam("city", city);
                    }
                    String ip = config.getIp();
                    if (StringUtils.isNotEmpty(ip)) {
                        params.appendParam("ip", ip);
                    }
                    String isp = config.getIsp();
                    if (StringUtils.isNotEmpty(isp)) {
                        params.appendParam("isp", isp);
                    }
                    String bid = config.getBid();
                    if (StringUtils.isNotEmpty(bid)) {
                        params.appendParam("bid", bid);
                    }
                    String ch = config.getChannel();
                    if (StringUtils.isNotEmpty(ch)) {
                        params.appendParam("ch", ch);
                    }
                    String netType = config.getNetType();
                    if (StringUtils.isNotEmpty(netType)) {
                        params.appendParam("net_type", netType);
                    }
                    String rom = config.getRom();
                    if (StringUtils.isNotEmpty(rom)) {
                        params.appendParam("rom", rom);
                    }
                    // Same filtering as appendExtraInfo but into the builder, so extras are
                    // encrypted with the rest; entries with an empty key or value are dropped.
                    Map<String, String> extraInfo = config.getExtraInfo();
                    if (extraInfo != null && !extraInfo.isEmpty()) {
                        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                            if (entry != null) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                                    params.appendParam(key, value);
                                }
                            }
                        }
                    }
                    String paramString = params.toString();
                    // A leading '&' is stripped before encryption, so '&sum_info=x&utdid=y' is
                    // encrypted as 'sum_info=x&utdid=y'.
                    String encrypt = Encryptor.encrypt(paramString.startsWith("&") ? paramString.substring(1) : paramString);
                    // addParam then URL-encodes the encrypted text; together with no_decrypt=false
                    // it forms the whole query.
                    request.addParam("params", encrypt);
                    request.addBooleanParam("no_decrypt", false);
                    // Timed from here, so the reported cost covers building the URL, the duplicate
                    // check and the HTTP call.
                    long startTime = System.currentTimeMillis();
                    sendRequest(request, callback, startTime);
                } else {
                    // Plain form: each field becomes its own query parameter, URL-encoded by
                    // addParam.
                    final CmsRequest request = new CmsRequest();
                    request.appendPath("/open-cms");
                    if (StringUtils.isNotEmpty(sumInfo)) {
                        request.addParam("sum_info", sumInfo);
                    }

                    String imei = UtdidHelper.getUtdid();
                    if (StringUtils.isNotEmpty(imei)) {
                        request.addParam("utdid", imei);
                    } else {
                        Logger.e("utdid is invalid");
                        scheduleRetry();
                    }
                    request.addParam("fr", "android")
                            .addParam("brand", android.os.Build.BRAND)
                            .addParam("model", android.os.Build.MODEL)
                            .addParam("pro_ver", "1");
                    // No emptiness check here, so addParam appends an empty value as 'prd=' and a
                    // null one as 'prd=null'.
                    request.addParam("prd", CmsConfigHolder.getInstance().mPrd);
                    request.addParam("pfid", CmsConfigHolder.getInstance().mPfid);
                    String version = CmsConfigHolder.getInstance().appVersion;
                    if (StringUtils.isNotEmpty(version)) {
                        request.addParam("ver", version);
                    }
                    String sdkVersion = CmsConfigHolder.getInstance().appSubVersion;
                    if (StringUtils.isNotEmpty(sdkVersion)) {
                        request.addParam("sver", sdkVersion);
                    }
                    CMSConfig config = CmsConfigHolder.getInstance().getConfig();
                    String uid = config.getUserId();
                    if (StringUtils.isNotEmpty(uid)) {
                        request.addParam("uid", uid);
                    }
                    String prov = config.getProv();
                    if (StringUtils.isNotEmpty(prov)) {
                        request.addParam("prov", prov);
                    }
                    String city = config.getCity();
                    if (StringUtils.isNotEmpty(city)) {
                        request.addParam("city", city);
                    }
                    String ip = config.getIp();
                    if (StringUtils.isNotEmpty(ip)) {
                        request.addParam("ip", ip);
                    }
                    String isp = config.getIsp();
                    if (StringUtils.isNotEmpty(isp)) {
                        request.addParam("isp", isp);
                    }
                    String bid = config.getBid();
                    if (StringUtils.isNotEmpty(bid)) {
                        request.addParam("bid", bid);
                    }
                    String ch = config.getChannel();
                    if (StringUtils.isNotEmpty(ch)) {
                        request.addParam("ch", ch);
                    }
                    String netType = config.getNetType();
                    if (StringUtils.isNotEmpty(netType)) {
                        request.addParam("net_type", netType);
                    }
                    String rom = config.getRom();
                    if (StringUtils.isNotEmpty(rom)) {
                        request.addParam("rom", rom);
                    }
                    // Extras go after the standard fields; an extra key equal to a standard one
                    // yields two entries in the query.
                    appendExtraInfo(request, config);
                    // Only env 1 asks the server to skip decryption; other non-zero values send no
                    // no_decrypt flag.
                    if (CmsConfigHolder.getInstance().env == 1) {
                        request.addBooleanParam("no_decrypt", true);
                    }
                    long startTime = System.currentTimeMillis();
                    sendRequest(request, callback, startTime);
                }
            }
        });
    }

    private void sendRequest(CmsRequest request, final ResponseCallback callback, final long startTime) {
        // PendingRequest.equals compares only this tag, so every CMS fetch counts as the same
        // request. A second one submitted while the first is running is rejected with code -5
        // instead of being sent.
        request.mTag = "request_cms_tag";
        PendingRequest req = request.build();
        // Adding the first observer submits the request, and QueuedRequestExecutor runs the HTTP
        // call to completion inside this call on the current thread.
        req.addObserver(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Measured before the caller's callback runs, so time spent in the callback is not
                // counted.
                long cost = System.currentTimeMillis() - startTime;
                if (callback != null) {
                    callback.onSuccess(result);
                }
                StatDispatcher.InstanceHolder.getInstance().reportReceive(String.valueOf("0"));
                Logger.d("request cost: " + cost);
                StatDispatcher.InstanceHolder.getInstance().reportCost("net_req", cost);
            }

            @Override
            public void onError(int code, String errStr) {
                if (callback != null) {
                    callback.onError(code, errStr);
                }
                // The receive stat joins code and message with no separator: code -4 with
                // 'response is empty.' gives '-4response is empty.'.
                StatDispatcher.InstanceHolder.getInstance().reportReceive(String.valueOf(code + errStr));
            }
        });
    }

    /**
     * Asks UpdateChecker for another check 5000 ms later, once per instance; later calls only
     * return.
     */
    private void scheduleRetry() {
        if (retryScheduled) {
            return;
        }
        retryScheduled = true;
        Logger.d("wait 5s retry fetch data.");
        UpdateChecker.getInstance().scheduleUpdateCheck(5 * 1000);
    }

    /**
     * Adds each extra entry as its own query parameter, skipping null entries and those whose key
     * or value StringUtils.isNotEmpty rejects.
     */
    private static void appendExtraInfo(CmsRequest request, CMSConfig config) {
        Map<String, String> extraInfo = config.getExtraInfo();
        if (extraInfo != null && !extraInfo.isEmpty()) {
            for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                        request.addParam(key, value);
                    }
                }
            }
        }
    }
}
