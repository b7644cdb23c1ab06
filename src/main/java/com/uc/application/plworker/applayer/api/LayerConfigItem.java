/*
 * Read-only settings of one layer: identity, scene, stacking level and sub-level, load type,
 * worker data, page url and base HTML.
 */
package com.uc.application.plworker.applayer.api;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.base.WorkerInfo;

public interface LayerConfigItem {
    JSONObject getInfo();

    String getUuid();

    String getSceneName();

    int getUuidHash();

    WorkerInfo getBaseData();

    int getSubLevel();

    int getLoadType();

    String getBaseHtml();

    int getLevel();

    String getUrl();
}
