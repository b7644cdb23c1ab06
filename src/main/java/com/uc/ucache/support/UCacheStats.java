/*
 * Builds statistics events as flat string maps and hands each one to a HeaderConsumer. That
 * consumer is UCacheGlobals.headerListener when set, otherwise a fallback that only logs that no
 * implementation exists. Each report method puts the event name under "ev_ac" plus its own fields,
 * such as bundle name, version, code, elapsed time and result. All except reportUpdateStart also
 * call addCommonParams for category, product, network type and, when a request URL is given, the
 * URL with its host and path. addUpgradeDetails enriches update events with the cut-peak value and
 * bundle count.
 */
package com.uc.ucache.support;

import com.uc.ucache.base.HeaderConsumer;
import com.uc.ucache.base.Response;
import com.uc.ucache.bundlemanager.DownloadTask;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.upgrade.UpgradeConfig;
import com.uc.ucache.upgrade.convert.UpgradeErrorCode;
import com.uc.ucache.upgrade.model.UpgradeBundle;
import com.uc.ucache.upgrade.model.UpgradeParam;
import com.uc.ucache.upgrade.task.UpgradeTask;
import com.uc.util.base.net.NetworkUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * 统计上报
 */
public final class UCacheStats {

    /**
     * KEY_* are map keys, VALUE_* are the two values written under "st_result", and EVENT_* are
     * values written under "ev_ac".
     */
    private static String KEY_VERSION = "bundle_ver";
    private static String KEY_COST = "st_cost";
    private static String KEY_MESSAGE = "msg";

    private static String KEY_HOST = "st_host";
    private static String KEY_URL = "st_url";
    private static String KEY_PATH = "st_path";
    private static String KEY_NETWORK = "st_network";
    private static String KEY_RETRY = "st_retry";

    private static String KEY_ACTION = "action";
    private static String KEY_FROM_CACHE = "from_cache";
    private static String KEY_RES_TYPE = "res_type";
    private static String KEY_CUTPEAK = "cutpeak";
    private static String KEY_COUNT = "count";

    private static String KEY_ENABLE_PCDN = "enable_pcdn";
    private static String KEY_CDN_URL = "cdn_url";
    private static String VALUE_SUCCEED = "succeed";
    private static String VALUE_FAILED = "failed";
    private static String KEY_TRAFFIC = "st_traffic";

    private static String KEY_RES_PRELOAD = "res_preload";
    private static String KEY_PRODUCT = "product";

    private static String EVENT_UPDATE_START = "ucache_update_start";
    private static String EVENT_UPDATE = "ucache_update";
    private static String EVENT_DOWNLOAD_START = "ucache_download_start";
    private static String EVENT_DOWNLOAD = "ucache_download";
    private static String EVENT_UNZIP = "ucache_unzip";

    //preload资源统计
    private static String EVENT_NF_PRELOAD = "nf_preload";

    private static String EVENT_WARNING = "ucache_warning";

    private static String KEY_EV_CT = "ev_ct";
    private static String KEY_EV_AC = "ev_ac";
    private static String KEY_BUNDLE_NAME = "bundle_name";

    private static String KEY_CODE = "st_code";
    private static String KEY_ST_MESSAGE = "st_message";
    private static String KEY_RESULT = "st_result";
    private static String KEY_DATA_LEN = "st_datalen";
    /**
     * The fallback discards the map and only writes a log line.
     */
    private static HeaderConsumer defaultStats= new HeaderConsumer() {
        @Override
        public void setHeaders(HashMap<String, String> headers) {

            UCacheLog.log("onUCache Stats ，no Stats Impl");
        }
    };

    /**
     * Checked on each report, so a listener registered after startup receives later events.
     */
    private static HeaderConsumer getStats(){

        if(UCacheGlobals.headerListener!=null){
            return UCacheGlobals.headerListener;
        }
        return defaultStats;
    }

    /**
     * 警告统计
     */
    public static void reportWarning(String bundleName, String message) {
        HashMap<String, String> headers = new HashMap<>();
        // No URL is passed, so the common part carries only category, product and network.
        addCommonParams(headers, null);
        headers.put(KEY_EV_AC, EVENT_WARNING);
        headers.put(KEY_BUNDLE_NAME, bundleName);
        headers.put(KEY_MESSAGE, message);
        getStats().setHeaders(headers);
    }

    /**
     * 下载开始
     */
    public static void reportDownloadStart(DownloadTask info){

        // A null task is ignored and no event is sent.
        if (info == null)
            return;
        HashMap<String, String> headers = new HashMap<>();
        // common
        addCommonParams(headers, null);
        headers.put(KEY_EV_AC, EVENT_DOWNLOAD_START);
        headers.put(KEY_BUNDLE_NAME, info.bundleName);
        headers.put(KEY_VERSION, info.version);
        getStats().setHeaders(headers);
    }
    /**
     * 下载完成统计
     */
    public static void reportDownload(DownloadTask info, Response response) {

        if (info == null || response == null)
            return;
        // headers
        HashMap<String, String> headers = new HashMap<String, String>();
        // common
        addCommonParams(headers, info.url);
        headers.put(KEY_EV_AC, EVENT_DOWNLOAD);
        headers.put(KEY_BUNDLE_NAME, info.bundleName);
        headers.put(KEY_VERSION, info.version);
        headers.put(KEY_CODE, response.status);
        if (response.errorMsg != null) {
            headers.put(KEY_ST_MESSAGE, response.errorMsg);
        }

        // Milliseconds since the task's start time: a start of 1000 and a report at 3500 give
        // "2500".
        headers.put(KEY_COST, String.valueOf(System.currentTimeMillis() - info.mStartTime));
        // Body size in units of 1000 bytes with integer division: 2499 bytes give "2" and 999 give
        // "0". A missing body gives "-1".
        headers.put(KEY_DATA_LEN, String.valueOf(response.body != null ? (response.body.length / 1000) : -1));
        // isFailed reads info.response, not the response argument, so the result depends on what
        // the task holds.
        headers.put(KEY_RESULT, UCacheUtils.isFailed(info) ? VALUE_FAILED : VALUE_SUCCEED);
        headers.put(KEY_RETRY, String.valueOf(info.retrying ? 1 : 0));
        if (response.extras != null) {

            // Only String extras are copied; a value of any other type is left out.
            Object enable_pcdnObject = response.extras.get(KEY_ENABLE_PCDN);
            if (enable_pcdnObject instanceof String) {
                headers.put(KEY_ENABLE_PCDN, (String) enable_pcdnObject);
            }

            Object cdn_urlObject = response.extras.get(KEY_CDN_URL);
            if (cdn_urlObject instanceof String) {
                headers.put(KEY_CDN_URL, (String) cdn_urlObject);
            }
        }
        getStats().setHeaders(headers);
    }

    /**
     * bundle unzip
     */
    public static void reportUnzip(BundleInfo bundle) {

        if (bundle == null)
            return;
        HashMap<String, String> headers = new HashMap<String, String>();
        // common
        addCommonParams(headers, null);
        // special
        headers.put(KEY_EV_AC, EVENT_UNZIP);
        headers.put(KEY_BUNDLE_NAME, bundle.mName);
        headers.put(KEY_VERSION, bundle.mVersion);
        // The code here is the bundle's download state, not an HTTP status.
        headers.put(KEY_CODE, String.valueOf(bundle.dlState));

        getStats().setHeaders(headers);
    }

    /**
     * 升级开始统计
     */
    public static void reportUpdateStart() {

        // Skips addCommonParams: the product comes from environment.getPrd() instead of
        // UpgradeConfig, and no network type is sent.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(KEY_EV_CT, KEY_TRAFFIC);
        headers.put(KEY_PRODUCT, UCacheGlobals.environment.getPrd());
        headers.put(KEY_EV_AC, EVENT_UPDATE_START);
        getStats().setHeaders(headers);

    }

    /**
     * 升级包外层结果统计
     */
    public static void reportUpdate(UpgradeTask UpgradeResult) {

        if (UpgradeResult == null || UpgradeResult.mResponse == null)
            return;
        // headers
        HashMap<String, String> headers = new HashMap<String, String>();
        // common
        addCommonParams(headers, UpgradeResult.getRequestUrl());
        // headers
        headers.put(KEY_EV_AC, EVENT_UPDATE);
        headers.put(KEY_COST, String.valueOf(System.currentTimeMillis() - UpgradeResult.mStartTime));
        headers.put(KEY_CODE, UpgradeResult.mResponse.errorCode);
        // Only an errorCode equal to the UPGRADE_SUCCESS code counts as succeed; any other value,
        // including null, is failed.
        headers.put(KEY_RESULT, UpgradeErrorCode.UPGRADE_SUCCESS.getErrorCode().equals(UpgradeResult.mResponse.errorCode) ? VALUE_SUCCEED : VALUE_FAILED);

        addUpgradeDetails(headers, UpgradeResult);

        getStats().setHeaders(headers);
    }

    /**
     * 削峰参数与包数量
     */
    private static void addUpgradeDetails(HashMap<String, String> headers, UpgradeTask UpgradeResult) {

        // Any exception, such as missing data or params, is swallowed so the event is still sent.
        // A failure while scanning params also skips the count.
        try {
            List<UpgradeParam> p_param = UpgradeResult.mResponse.data.params;
            for (UpgradeParam param : p_param) {
                // Only the first "cutpeak" parameter is used.
                if (KEY_CUTPEAK.equals(param.getKey())) {
                    headers.put(KEY_CUTPEAK, param.getValue());
                    break;
                }
            }
            List<UpgradeBundle> bundle_infos = UpgradeResult.mResponse.getBundles();
            if (bundle_infos != null) {
                headers.put(KEY_COUNT, String.valueOf(bundle_infos.size()));
            }
        } catch (Exception e) {

        }
    }

    private static void addCommonParams(HashMap<String, String> headers, String requestUrl) {
        // common
        headers.put(KEY_EV_CT, KEY_TRAFFIC);
        headers.put(KEY_PRODUCT, UpgradeConfig.getProduct());
        headers.put(KEY_NETWORK, NetworkUtils.getNetworkType());

        // full url
        if (requestUrl != null) {
            headers.put(KEY_URL, requestUrl);
            // host
            headers.put(KEY_HOST, android.net.Uri.parse(requestUrl).getHost());

            // path
            String path = null;
            try {
                path = new URL(requestUrl).getPath();
                headers.put(KEY_PATH, path);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

}
