/*
 * Reads two CMS configurations and turns each into a map keyed by bottom-tab title, with the entry
 * serialized back to JSON by Gson as the value. getCmsTabMap also limits how often an entry is
 * offered, keeping per-icon counters in OperationConfig under "lottie_showed_key". Both methods
 * return null when the configuration or its item list is absent, and otherwise a possibly empty
 * map. An exception while iterating ends the loop, and the entries gathered so far are returned.
 */
package com.uc.platform.home.ui;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.feeds.data.bean.HomeBubbleCMSData;
import com.uc.platform.home.feeds.data.bean.HomeTabCMSData;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.data.CMSData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class HomeTabCmsModel {

    /**
     * 获取金刚位配置
     */
    @Nullable
    public static Map<String, String> getCmsTabMap() {
        Map<String, String> cmsTabMap = new HashMap<>();
        CMSData cmsData =
                CMSService.getInstance().getDataConfig("cms_custom_tab", HomeTabCMSData.class);
        if (cmsData == null) {
            // 拿不到配置项则不参与数据替换
            return null;
        }
        List bizDataList = cmsData.getBizDataList();
        if (bizDataList == null) {
            // 配置项内容不合法，拿不到配置项内容则不参与数据替换
            return null;
        }
        try {
            // Entries that map to the same tab title overwrite each other, so the last one in list
            // order wins; ids unknown to getTabTitle all share the empty-string key.
            for (HomeTabCMSData tabCMSData : (List<HomeTabCMSData>) bizDataList) {
                if (!tabCMSData.isInValid()) {
                    PlatformLog.i("HomeTabCMSModel", "getHomeIconTab: tabCMSData is " + tabCMSData.toString());
                    // A showTime that does not parse as an int throws here and ends the whole loop
                    // through the catch below; zero or negative values mean the entry is offered
                    // on every call.
                    int showCount = Integer.parseInt(tabCMSData.showTime);
                    if (showCount <= 0) {
                        cmsTabMap.put(getTabTitle(tabCMSData.tabId), new Gson().toJson(tabCMSData));
                        continue;
                    }
                    String localLongAnimaConfig = OperationConfig.getData("lottie_showed_key");
                    PlatformLog.i("HomeTabCMSModel", "getHomeLottieTab: lottieShowed is " + localLongAnimaConfig);
                    // With no stored record, a counted entry is offered and a new JSON record of
                    // the form {iconId: 1} is written.
                    if (TextUtils.isEmpty(localLongAnimaConfig)) {
                        cmsTabMap.put(getTabTitle(tabCMSData.tabId), new Gson().toJson(tabCMSData));
                        JSONObject object = new JSONObject();
                        object.put(tabCMSData.iconId, 1);
                        OperationConfig.saveData("lottie_showed_key", object.toString());
                        continue;
                    }
                    // Example with showTime "2": the first call stores 1, the second sees 1 < 2,
                    // offers the entry and stores 2, and every later call sees 2 and leaves the
                    // entry out.
                    JSONObject object = new JSONObject(localLongAnimaConfig);
                    int showCountLocal = object.optInt(tabCMSData.iconId, 0);
                    if (showCountLocal < showCount) {
                        cmsTabMap.put(getTabTitle(tabCMSData.tabId), new Gson().toJson(tabCMSData));
                        object.put(tabCMSData.iconId, ++showCountLocal);
                        OperationConfig.saveData("lottie_showed_key", object.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmsTabMap;
    }

    /**
     * 获取底部 Tab 气泡配置
     */
    @Nullable
    public static Map<String, String> getBubbleTabMap() {
        Map<String, String> cmsTabMap = new HashMap<>();
        CMSData cmsData =
                CMSService.getInstance().getDataConfig("chihuo_home_tab_operate", HomeBubbleCMSData.class);
        if (cmsData == null) {
            // 拿不到配置项则不参与数据替换
            return null;
        }
        List bizDataList = cmsData.getBizDataList();
        if (bizDataList == null) {
            // 配置项内容不合法，拿不到配置项内容则不参与数据替换
            return null;
        }
        try {
            // Unlike getCmsTabMap, entries are neither validity-checked nor counted, so each one
            // is offered on every call.
            for (HomeBubbleCMSData tabCMSData : (List<HomeBubbleCMSData>) bizDataList) {
                PlatformLog.i("HomeTabCMSModel", "getHomeBubbleTab: tabCMSData is " + tabCMSData.toString());
                cmsTabMap.put(getTabTitle(tabCMSData.tabId), new Gson().toJson(tabCMSData));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmsTabMap;
    }

    /**
     * Maps tab ids to the titles used as map keys. It also knows "list", which has no position in
     * HomeNavTabs, and a null id throws inside the callers' try blocks.
     */
    private static String getTabTitle(String tabId) {
        switch (tabId) {
            case "home":
                return "首页";
            case "restaurant":
                return "找餐厅";
            case "message":
                return "消息";
            case "list":
                return "想吃";
            case "usercenter":
                return "我的";
            default:
                return "";
        }
    }
}
