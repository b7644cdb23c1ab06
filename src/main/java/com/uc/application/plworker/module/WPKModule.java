/*
 * Sends a worker's stat event to ConfigService after turning its data into a string map and adding
 * the common parameters for this module's category, page and extra info.
 */
package com.uc.application.plworker.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.bridge.ErrorReporter;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.base.module.service.Services;

import java.util.HashMap;

public class WPKModule extends WorkerModule {
    @JSIInterface
    public void reportInfo(String eventId, JSONObject data) {
        try {
            // Serialising and reparsing the JSON turns every value into a string; a null data or a
            // value that cannot be parsed is caught below, and the event is not sent.
            HashMap<String, String> map = JSON.parseObject(data.toString(),
                    new TypeReference<HashMap<String, String>>() {
                    });
            ErrorReporter.fillCommonParams(category, map, pageName, extraInfo);
            ConfigService configService = Services.get(ConfigService.class);
            configService.stat(eventId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
