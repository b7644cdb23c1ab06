/*
 * Holds the settings one upgrade screen sends: app identity, server URL, component list and custom
 * key/values.
 */
package com.uc.upgrade.test;

import com.uc.upgrade.model.ComponentParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UpgradeConfig {

    public AppInfo appInfo;

    /**
     * Read once at construction from the upgrade settings, then changed by the test switch.
     */
    public String upgradeUrl = com.uc.upgrade.UpgradeSettings.getServerUrl();

    /**
     * Starts empty, and the component screen adds and removes entries through the UI.
     */
    public List<ComponentParam> components = new ArrayList<>();

    public Map<String, String> extraParams = new HashMap<String, String>() {
    };

    /**
     * Seeds thirteen sample key/values that are sent with every check unless removed through the
     * delete-key action.
     */
    public UpgradeConfig() {
        extraParams.put("sn", "sn-val");//设备标识
        extraParams.put("bseq", "bseq-val"); // bundle流水号

        extraParams.put("btype", "btype-val");//包类型
        extraParams.put("bmode", "bmode-val");//bseq对应的组件升级模式

        extraParams.put("ch", "ch-val");
        extraParams.put("aid", "aid-val");//AndroidID

        extraParams.put("bids", "bids-val");//客户端配置日志信息
        extraParams.put("bidf", "bidf-val");//客户端配置日志信息

        extraParams.put("kt", "kt-val");//快升标记

        //sim卡的IMEI
        extraParams.put("imei", "imei-val");
        extraParams.put("imsi", "imsi-val");
        //sim卡的短信中心号码
        extraParams.put("sms_no", "sms_no-val");
        //网卡硬件标识
        extraParams.put("mac", "mac-val");
    }
}
