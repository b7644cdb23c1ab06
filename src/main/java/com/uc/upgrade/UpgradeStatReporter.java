/*
 * Builds string maps of upgrade request fields and component fields and sends them to the platform
 * stat SDK under the id "sdk_upgrade_android". The action ("request", "response" or "download") is
 * passed as the event category. Each report method builds a fresh map, adds an ev_id and ends in
 * reportStat, which also stamps the SDK version.
 */
package com.uc.upgrade;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.upgrade.model.ComponentInfo;
import com.uc.upgrade.sdk.UpgradeParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 升级的统计类
 *
 */
public final class UpgradeStatReporter {

    /**
     * Adds sdk_ver "3.1" to the caller's map before handing it on, so the map passed in must be
     * writable.
     */
    public static void reportStat(final String ev_ct, Map<String, String> params) {
        params.put("sdk_ver", "3.1");
        PlatformInnerAPI.statSdk("sdk_upgrade_android", "", ev_ct, false, StatMapBuilder.newInstance().put(params));
    }

    /**
     * 统计下发请求
     *
     * @param param 上传参数
     * @param evId  事件id
     */
    public static void reportRequest(UpgradeParams param, int evId) {
        Map<String, String> params = buildRequestParams(param);
        params.put("ev_id", String.valueOf(evId));
        reportStat("request", params);
    }

    /**
     * 统计接收请求
     *
     * @param param 上传参数
     * @param info  返回参数
     */
    public static void reportResponse(UpgradeParams param, ComponentInfo info, int evId) {
        // The map holds the request fields plus the component fields; the two key sets do not
        // overlap, so putAll overwrites nothing.
        Map<String, String> params = buildRequestParams(param);
        params.putAll(buildComponentParams(info));
        params.put("ev_id", "200");
        reportStat("response", params);
    }

    /**
     * 下载包统计
     *
     * @param info
     * @param evId
     */
    public static void reportDownload(ComponentInfo info, int evId) {
        Map<String, String> params = buildComponentParams(info);
        params.put("ev_id", String.valueOf(evId));
        reportStat("download", params);
    }

    /**
     * 下载包报错统计
     *
     * @param info
     * @param errorCode
     */
    public static void reportDownloadError(ComponentInfo info, int errorCode) {
        // Download errors share the "download" category with ev_id "302", and the caller's code
        // goes into err_code; for example, errorCode 404 gives err_code "404".
        Map<String, String> params = buildComponentParams(info);
        params.put("ev_id", "302");
        params.put("err_code", String.valueOf(errorCode));
        reportStat("download", params);
    }

    /**
     * Values are copied as returned, so a getter that returns null gives a null entry, which
     * HashMap allows. Only the bid is URL-encoded, with the platform default charset: a bid of "a
     * b" becomes "a+b", and a null bid makes URLEncoder throw NullPointerException.
     */
    public static Map<String, String> buildRequestParams(UpgradeParams param) {
        Map<String, String> params = new HashMap<>();
        params.put("upd_type", String.valueOf(param.getUpgradeType()));
        params.put("child_ver", param.getChildVersion());
        params.put("product_id", param.getProductId());
        params.put("bid", URLEncoder.encode(param.getBid()));
        params.put("pfid", param.getPfid());
        params.put("lang", param.getLanguage());
        params.put("target_product_id", param.getTargetProductId());
        return params;
    }

    private static Map<String, String> buildComponentParams(ComponentInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("name", info.getName());
        // Booleans become "true" or "false" through String.valueOf, and the publish type becomes
        // its decimal text.
        params.put("has_new_ver", String.valueOf(info.hasNewVersion()));
        params.put("cut_peak", String.valueOf(info.isCutPeak()));
        params.put("publish_type", String.valueOf(info.getPublishType()));
        params.put("ver", info.getVersion());
        return params;
    }
}
