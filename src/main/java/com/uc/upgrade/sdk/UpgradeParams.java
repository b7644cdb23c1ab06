/*
 * The values the codec reads to build an upgrade request; getServerUrl is the target of the POST.
 */
package com.uc.upgrade.sdk;

import java.util.List;
import java.util.Map;

public interface UpgradeParams {

    /**
     * 获取bid
     */
    String getBid();

    /**
     * 获取pfid
     */
    String getPfid();

    /**
     * 获取应用版本号
     */
    String getAppVersion();

    /**
     * 获取产品id
     */
    String getProductId();

    /**
     * 获取language
     */
    String getLanguage();

    /**
     * Sent in the DeviceInfo country field.
     */
    String getChildVersion();

    /**
     * 获取utdid
     */
    String getUtdid();

    /**
     * Sent as the batch tag.
     */
    String getTargetProductId();

    /**
     * Sent as the batch mode.
     */
    int getUpgradeType();

    /**
     * 获取升级参数
     */
    Map<String, String> getCustomKeyValues();

    /**
     * 获取升级模块
     */
    List<ComponentBase> getComponents();

    /**
     * 获取升级服务
     */
    String getServerUrl();

}
