/*
 * Mutable holder for one layer's settings. Code fills it through public fields and reads it
 * through the LayerConfigItem getters. The uuid hash is computed lazily and cached. The base HTML
 * is fetched from ConfigService on each call, with a built-in blank page as the fallback.
 */
package com.uc.application.plworker.applayer.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.applayer.api.LayerConfigItem;
import com.uc.application.plworker.base.WorkerInfo;
import com.uc.base.module.service.Services;

public final class DefaultLayerConfigItem implements LayerConfigItem {
    public JSONObject extra;
    public JSONObject info;
    /**
     * Cached hash of uuid; 0 means not yet computed.
     */
    private int uuidHash = 0;
    public int level = 0;
    public String url;
    public String uuid;
    public double modalThreshold = 0.8d;
    public boolean persistent = false;
    public int subLevel = 0;
    public String tag;
    public String sceneName;
    public WorkerInfo baseData = null;
    public int loadType = 0;

    @Override
    public final JSONObject getInfo() {
        return this.info;
    }

    @Override
    public final int getLevel() {
        return this.level;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getUuid() {
        return this.uuid;
    }

    @Override
    public final String getSceneName() {
        return this.sceneName;
    }

    @Override
    public final int getUuidHash() {
        // An empty uuid, or a uuid whose hash really is 0, leaves the field at 0, so the hash is
        // worked out again on each call. Changing uuid after a nonzero hash was cached does not
        // update the cached value.
        if (this.uuidHash == 0) {
            this.uuidHash = TextUtils.isEmpty(this.uuid) ? 0 : this.uuid.hashCode();
        }
        return this.uuidHash;
    }

    @Override
    public final WorkerInfo getBaseData() {
        return this.baseData;
    }

    @Override
    public final int getSubLevel() {
        return this.subLevel;
    }

    @Override
    public final int getLoadType() {
        return this.loadType;
    }

    @Override
    public final String toString() {
        // Only url, uuid, level, modalThreshold, info, extra and sceneName are printed.
        return "DefaultAppLayerConfigItem{url='" + this.url + "', uuid='" + this.uuid + "', level=" + this.level + ", modalThreshold=" + this.modalThreshold + ", info=" + this.info + ", extra=" + this.extra + ", sceneName='" + this.sceneName + "'}";
    }

    @Override
    public final String getBaseHtml() {
        // Asks ConfigService for the applayer_base_data entry. The fallback it passes is an empty
        // HTML5 page with an empty title and body and a fixed, non-scalable mobile viewport.
        return Services.get(ConfigService.class).getConfig("applayer_base_data", "<!DOCTYPE html>\n<html lang=\"en\">\n  <head>\n    <meta charset=\"utf-8\" />\n    <title></title>\n    <meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\" />\n    <meta name=\"mobile-web-app-capable\" content=\"yes\" />\n    <meta name=\"apple-mobile-web-app-capable\" content=\"yes\" />\n  </head>\n  <body></body>\n</html>");
    }
}
