/*
 * Builds key-value stat maps for worker creation results and app layer steps, and commits each one
 * through ConfigService.commitStat.
 */
package com.uc.application.plworker.stats;

import android.text.TextUtils;

import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.base.WorkerInfo;
import com.uc.base.module.service.Services;

import java.util.HashMap;

public final class AppLayerStats {
    /**
     * success is passed through as text, such as the "1", "0" or "-1" that DefaultInstanceListener
     * sends.
     */
    public static void reportAppWorker(String action, String bundleName, String success) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ev_ct", "appworker");
        hashMap.put("bundle", bundleName);
        hashMap.put("success", success);
        // The "globalapplayer" bundle is reported under ev_ct "cms" instead of "appworker", with
        // two extra res code keys.
        if (TextUtils.equals(bundleName, "globalapplayer")) {
            hashMap.put("ev_ct", "cms");
            hashMap.put("cms_res_code", "cms_applayer");
            hashMap.put("res_code", "cms_applayer");
        }
        Services.get(ConfigService.class).commitStat("", 19999, action, "", "", hashMap);
    }

    public static void reportAppLayer(WorkerInfo workerInfo, String url, String step, String result, String extraMsg) {
        // A null workerInfo reports an empty bundle name and version rather than failing.
        String bundle = workerInfo == null ? "" : workerInfo.workerName;
        String bundleVersion = workerInfo != null ? workerInfo.workerVersion : "";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ev_ct", "applayer");
        hashMap.put("bundle", bundle);
        hashMap.put("bundle_ver", bundleVersion);
        hashMap.put("url", url);
        hashMap.put("step", step);
        hashMap.put("result", result);
        hashMap.put("extra_msg", extraMsg);
        Services.get(ConfigService.class).commitStat("", 19999, "applayer", "", "", hashMap);
        StringBuilder sb = new StringBuilder("statAppLayer: ");
        sb.append(hashMap.toString());
    }
}
