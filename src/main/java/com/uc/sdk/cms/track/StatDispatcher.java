/*
 * Builds dimension maps for CMS statistics and sends them through the platform stat API under the
 * sdk_cms category. Display, click and close calls do three things in order. They turn a resource
 * code and CMSData into a StatPayload, flatten it with buildMap, and hand the result to sendStat.
 * The fetch, receive and cost reports also go through sendStat. One process-wide instance from
 * InstanceHolder holds the runtime monitor and the debug switch set by CMSStatHelper, so these
 * fields are shared by every caller.
 */
package com.uc.sdk.cms.track;

import androidx.annotation.NonNull;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.sdk.cms.data.CMSData;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class StatDispatcher {

    /**
     * Set through CMSStatHelper.initRuntimeMonitor. When it is non-null, its info is merged into
     * every map that buildMap returns.
     */
    CMSStatHelper.RuntimeMonitor runtimeMonitor;
    /**
     * cms 的 debug 打点开关
     * 如果开启的话，会把一些调试数据写到打点中
     */
    boolean debugStatEnabled = false;

    /**
     * Events are sent only for a non-empty resCode and non-null data. Otherwise the call does
     * nothing.
     */
    public final void statDisplay(String resCode, CMSData data, HashMap<String, String> map) {
        if (StringUtils.isNotEmpty(resCode) && data != null) {
            final HashMap<String, String> dimMap = buildMap(StatPayload.from(resCode, data), map);
            InstanceHolder.getInstance().sendStat("mainclient", "cms_display", dimMap);
        }
    }

    public final void statClick(String resCode, CMSData data, HashMap<String, String> map) {
        if (StringUtils.isNotEmpty(resCode) && data != null) {
            final HashMap<String, String> dimMap = buildMap(StatPayload.from(resCode, data), map);
            InstanceHolder.getInstance().sendStat("mainclient", "cms_click", dimMap);
        }
    }

    public final void statClose(String resCode, CMSData data, HashMap<String, String> map) {
        if (StringUtils.isNotEmpty(resCode) && data != null) {
            final HashMap<String, String> dimMap = buildMap(StatPayload.from(resCode, data), map);
            InstanceHolder.getInstance().sendStat("mainclient", "cms_close", dimMap);
        }
    }

    /**
     * 上报拉取数据请求
     */
    public static void reportFetch(String type, String sumInfo) {
        // type and sumInfo are put as given, including null, and the capacity of 8 only sizes the
        // map.
        HashMap<String, String> dimMap = new HashMap<>(8);
        dimMap.put("fact_opr", "fetch");
        dimMap.put("fact_opr_type", type);
        dimMap.put("sum_info", sumInfo);
        InstanceHolder.getInstance().sendStat("mainclient", "cms_request", dimMap);
    }

    /**
     * 上报 cms 数据是否被接收
     */
    public static void reportReceive(String sumInfo) {
        HashMap<String, String> dimMap = new HashMap<>(8);
        dimMap.put("fact_opr", "cms_receive");
        dimMap.put("opr_result", sumInfo);
        InstanceHolder.getInstance().sendStat("mainclient", "cms_request", dimMap);
    }

    /**
     * 上报耗时，仅在 debug 打点开启时生效
     */
    public final void reportCost(String key, long time) {
        // Cost events use ev_cost as the category and the key as the action. The other reports use
        // mainclient.
        if (!debugStatEnabled) {
            return;
        }
        HashMap<String, String> dimMap = new HashMap<>(8);
        dimMap.put("cost", String.valueOf(time));
        sendStat("ev_cost", key, dimMap);
    }

    /**
     * Adds sdk_ver to the passed map itself, so a caller's map gains that key, and a null map is
     * replaced by a fresh one. A throwable from the platform call is logged and not rethrown.
     */
    public static void sendStat(String eventCat, String eventAction, Map<String, String> dimMap) {
        if (dimMap == null) {
            dimMap = new HashMap<>(4);
        }
        dimMap.put("sdk_ver", "1.2.5-chihuo-beta1");
        StatMapBuilder builder = StatMapBuilder.newInstance().putAll(dimMap);
        try {
            PlatformInnerAPI.statSdk("sdk_cms", eventCat, eventAction, false, builder);
        } catch (Throwable e) {
            Logger.e(e);
        }
    }

    /**
     * Fills the given map in place and returns it, or returns a new map when the given one is
     * null. Payload fields are written first and runtime info last. So a runtime entry with the
     * same key, such as cms_res_code, replaces the payload value. Empty payload fields are
     * skipped, so a value already in the caller's map stays.
     */
    public HashMap<String, String> buildMap(StatPayload payload, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>(16);
        }
        if (payload == null) {
            return map;
        }
        putIfValid(map, "ev_sub", payload.eventSub);
        putIfValid(map, "cms_res_code", payload.resCode);
        putIfValid(map, "cms_evt", payload.mCmsEvt);
        putIfValid(map, "cms_app_key", payload.mAppKey);
        putIfValid(map, "cms_data_id", payload.mDataId);
        putIfValid(map, "cms_test_id", payload.mTestId);
        putIfValid(map, "cms_test_data_id", payload.testDataId);
        putIfValid(map, "cms_display_priority", payload.priority);
        //多个 mid 会被拼接成这样子：@mid1@mid2@
        putIfValid(map, "cms_mid", payload.mid);
        //提供外部打点数据注入
        if (runtimeMonitor != null) {
            HashMap<String, String> moreMap = runtimeMonitor.getRuntimeInfo();
            putAllEntries(map, moreMap);
        }
        return map;

    }

    /**
     * Both key and value must be non-empty. An empty value therefore never removes or overwrites
     * an existing entry.
     */
    private static void putIfValid(@NonNull HashMap<String, String> map,
                                   String key, String value) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
            map.put(key, value);
        }
    }

    private void putAllEntries(@NonNull HashMap<String, String> map,
                               HashMap<String, String> extend) {
        if (extend != null) {
            // Entries go through putIfValid, so empty keys or values from the monitor are dropped.
            for (Map.Entry<String, String> entry : extend.entrySet()) {
                if (entry != null) {
                    putIfValid(map, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public final static class InstanceHolder {
        /**
         * Created once when InstanceHolder is initialized. Every getInstance call returns this
         * same object.
         */
        private static StatDispatcher instance = new StatDispatcher();

        public static StatDispatcher getInstance() {
            return instance;
        }
    }
}
