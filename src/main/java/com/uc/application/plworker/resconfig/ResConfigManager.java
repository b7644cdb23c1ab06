/*
 * Handles debug-only links that switch where plworker bundles are loaded from, and persists those
 * choices. handleResourceSwitch reads query parameters into a snapshot BundleState and passes them
 * to saveBundleConfig, which updates the static bundleConfigs list and rewrites the whole list as
 * JSON in the "PLWResConfig" preference; it then asks BundleLoader to cache the bundle.
 * loadSavedConfigs, at most once per process and only in debug mode, reads that preference back
 * into bundleConfigs, re-caches each bundle that has a worker path and reports stored worker
 * configs to BundleManager. getWorkerInitParams answers lookups from the same static list.
 */
package com.uc.application.plworker.resconfig;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.uc.application.plworker.PlWorkerEnv;
import com.uc.application.plworker.bundle.BundleInfo;
import com.uc.application.plworker.bundle.BundleManager;
import com.uc.application.plworker.util.ConfigStorage;
import com.uc.application.plworker.loader.BundleConfig;
import com.uc.application.plworker.loader.BundleLoader;
import com.uc.application.plworker.loader.BundleState;
import com.uc.util.base.text.NumberParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResConfigManager {
    /**
     * Set on the first debug-mode call of loadSavedConfigs, before the preference is read, so
     * later calls never reload even if that read failed.
     */
    private static boolean mInit;
    private static HashMap<String, Object> paramCache = new HashMap<>();
    /**
     * Shared by all methods: saveBundleConfig replaces or appends entries, loadSavedConfigs
     * appends stored ones, and getWorkerInitParams searches it.
     */
    private static List<BundleConfig> bundleConfigs = new ArrayList<>();

    public static boolean isValidScheme(String str) {
        String prefix = "";
        if (TextUtils.isEmpty(str) || prefix.isEmpty()) {
            return false;
        }
        return str.startsWith(prefix);
    }

    /**
     * Null or empty input returns false; otherwise this is a plain prefix test on the raw string.
     */
    public static boolean isPlworkerUri(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.startsWith("uclink://plworker");
    }

    public static void handleDebugConnect(Context context, String str) {
        Uri parse = Uri.parse(str);
        if (parse == null) {
            return;
        }
        // Does nothing outside debug mode.
        if (!PlWorkerEnv.isDebug()) {
            return;
        }
        // A missing or empty connectionId stops after a toast, before the link is passed on.
        if (TextUtils.isEmpty(parse.getQueryParameter("connectionId"))) {
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
            return;
        }
        com.alibaba.jsi.standard.d.bL(str.replace("", ""));
        Toast.makeText(context, "", Toast.LENGTH_LONG).show();
    }

    public static void handleResourceSwitch(Context context, String url) {
        Uri parse = Uri.parse(url);
        if (parse == null) {
            return;
        }
        // Resource switching is ignored outside debug mode.
        if (!PlWorkerEnv.isDebug()) {
            return;
        }
        String bizId = parse.getQueryParameter("");
        String bundleName = parse.getQueryParameter("bundle_name");
        String renderUrl = parse.getQueryParameter("render_js");
        String workerUrl = parse.getQueryParameter("worker_js");
        String extraUrl = parse.getQueryParameter("");
        String clearCache = parse.getQueryParameter("clear_cache");
        String workerInitParams = parse.getQueryParameter("worker_init_params");
        String workerConfig = parse.getQueryParameter("worker_config");
        Set<String> queryParameterNames = parse.getQueryParameterNames();
        HashMap<String, String> extraParams = new HashMap<>();
        // Every parameter named like "home.bundle.js" is kept under its full name, e.g.
        // ?home.bundle.js=u gives {"home.bundle.js": "u"}, and travels with the state as extra
        // params.
        for (String paramName : queryParameterNames) {
            if (paramName.endsWith(".bundle.js")) {
                extraParams.put(paramName, parse.getQueryParameter(paramName));
            }
        }
        BundleState bundleState = new BundleState();
        bundleState.sourceType = BundleState.SOURCE_TYPE_SNAPSHOT;
        bundleState.renderUrl = renderUrl;
        bundleState.workerUrl = workerUrl;
        bundleState.extraUrl = extraUrl;
        bundleState.putExtraParams(extraParams);
        // clear_cache=1 blanks the stored preference and returns without saving or fetching; the
        // in-memory list is left as is, so only the next process's loadSavedConfigs sees the
        // cleared value.
        if (TextUtils.equals(clearCache, "1")) {
            ConfigStorage.putPref("", "PLWResConfig", "");
            Toast.makeText(context, "\u6e05\u9664\u6210\u529f\uff0c\u91cd\u542f\u751f\u6548", Toast.LENGTH_LONG).show();
            return;
        }
        // Saved before the worker_js check, so a switch without a worker URL still stores its init
        // params and worker config.
        saveBundleConfig(bizId, bundleName, bundleState, workerInitParams, workerConfig);
        // Without a worker URL nothing is fetched now.
        if (TextUtils.isEmpty(workerUrl)) {
            Toast.makeText(context, "\u5207\u6362\u6210\u529f\uff0c\u91cd\u542f\u751f\u6548", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(bizId) && paramCache.size() > 0 && paramCache.get(bizId) != null) {
            paramCache.get(bizId);
        }
        // The callback only reports success or failure by toast; the saved config stays either
        // way.
        BundleLoader.LoaderHolder.INSTANCE.cacheResource(bundleName, bundleState, new BundleLoader.FetchCallback() {
            @Override
            public final void onSuccess(String bundleId, String bundleVersion) {
                Toast.makeText(context, "\u5207\u6362 Http \u5728\u7ebf\u6a21\u5f0f\u6210\u529f", Toast.LENGTH_LONG).show();
            }

            @Override
            public final void onError(String bundleId) {
                Toast.makeText(context, "\u5207\u6362 Http \u5728\u7ebf\u6a21\u5f0f\u5931\u8d25", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Converts the state and raw parameters into a BundleConfig; backgroundPath carries the
     * .bundle.js parameter map serialized as JSON, which loadSavedConfigs parses back into extra
     * params.
     */
    private static void saveBundleConfig(String bizId, String bundleName, BundleState bundleState, String workerInitParams, String workerConfig) {
        BundleConfig bundleConfig = new BundleConfig();
        bundleConfig.bizId = bizId;
        bundleConfig.bundle = bundleName;
        bundleConfig.workerPath = bundleState.workerUrl;
        bundleConfig.renderPath = bundleState.renderUrl;
        bundleConfig.extraJsPath = bundleState.extraUrl;
        bundleConfig.backgroundPath = JSON.toJSONString(bundleState.extraParams);
        bundleConfig.workerConfigJson = workerConfig;
        try {
            // Init params are stored URL-encoded as UTF-8, or as an empty string when absent; if
            // encoding throws, the field keeps its default.
            bundleConfig.workerInitParams = TextUtils.isEmpty(workerInitParams) ? "" : URLEncoder.encode(workerInitParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An entry equal to the new one under BundleConfig.equals is dropped first, and the new
        // one is appended at the end.
        if (bundleConfigs.contains(bundleConfig)) {
            bundleConfigs.remove(bundleConfig);
        }
        bundleConfigs.add(bundleConfig);
        // Rewrites the full list on each save, with every element shaped {"bundleName": "<config
        // JSON>"}; that key holds the whole serialized config, and loadSavedConfigs reads the same
        // key.
        try {
            JSONArray jSONArray = new JSONArray();
            for (BundleConfig bundleConfig2 : bundleConfigs) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("bundleName", bundleConfig2.toJsonString());
                jSONArray.put(jSONObject);
            }
            new StringBuilder("save: ").append(jSONArray.toString());
            ConfigStorage.putPref("", "PLWResConfig", jSONArray.toString());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public static void loadSavedConfigs() {
        // Runs only in debug mode and only on the first call; stored entries are appended to
        // whatever bundleConfigs already holds.
        if (PlWorkerEnv.isDebug() && !mInit) {
            mInit = true;
            String savedConfigs = ConfigStorage.getPref("", "PLWResConfig", "");
            if (!TextUtils.isEmpty(savedConfigs)) {
                try {
                    JSONArray jSONArray = new JSONArray(savedConfigs);
                    // getJSONObject throws for a non-object element, which ends the loop through
                    // the outer catch and leaves earlier entries loaded.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String optString = jSONArray.getJSONObject(i).optString("bundleName");
                        BundleConfig bundleConfig = new BundleConfig();
                        // Empty or unparsable entry text leaves this BundleConfig blank, yet it is
                        // still added to the list below.
                        try {
                            if (!NumberParser.isEmpty(optString)) {
                                JSONObject jSONObject = new JSONObject(optString);
                                bundleConfig.bizId = jSONObject.optString(bundleConfig.KEY_BIZ_ID);
                                bundleConfig.bundle = jSONObject.optString(bundleConfig.KEY_BUNDLE_NAME);
                                bundleConfig.workerPath = jSONObject.optString(bundleConfig.KEY_WORKER);
                                bundleConfig.renderPath = jSONObject.optString(bundleConfig.KEY_RENDER);
                                bundleConfig.extraJsPath = jSONObject.optString(bundleConfig.KEY_OTHER_JS_URL);
                                bundleConfig.workerInitParams = jSONObject.optString(bundleConfig.KEY_WORKER_INIT_PARAMS);
                                bundleConfig.backgroundPath = jSONObject.optString(bundleConfig.KEY_BACKGROUND);
                                bundleConfig.workerConfigJson = jSONObject.optString(bundleConfig.KEY_WORKER_CONFIG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new StringBuilder("addHttpLoadType: ").append(optString);
                        bundleConfigs.add(bundleConfig);
                        // Only entries with both a bundle name and a worker path are re-cached,
                        // and the callback ignores the outcome.
                        if (!TextUtils.isEmpty(bundleConfig.bundle) && !TextUtils.isEmpty(bundleConfig.workerPath)) {
                            BundleState bundleState = new BundleState();
                            bundleState.sourceType = BundleState.SOURCE_TYPE_SNAPSHOT;
                            bundleState.renderUrl = bundleConfig.renderPath;
                            bundleState.workerUrl = bundleConfig.workerPath;
                            bundleState.extraUrl = bundleConfig.extraJsPath;
                            if (!TextUtils.isEmpty(bundleConfig.backgroundPath)) {
                                bundleState.putExtraParams(JSON.parseObject(bundleConfig.backgroundPath, new TypeReference<HashMap<String, String>>() {
                                }));
                            }
                            BundleLoader.LoaderHolder.INSTANCE.cacheResource(bundleConfig.bundle, bundleState, new BundleLoader.FetchCallback() {
                                @Override
                                public final void onSuccess(String bundleId, String bundleVersion) {
                                }

                                @Override
                                public final void onError(String bundleId) {
                                }
                            });
                        }
                        String workerConfigJson = bundleConfig.workerConfigJson;
                        if (!TextUtils.isEmpty(workerConfigJson)) {
                            BundleInfo bundleInfo = new BundleInfo();
                            // Stored worker config is reported with a fixed version string set on
                            // a new BundleInfo.
                            bundleInfo.mVersion = "9.9.9.9";
                            BundleManager.getInstance().reportBundle(bundleInfo, workerConfigJson);
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the stored value as is, which is URL-encoded when it came from saveBundleConfig, or
     * an empty string when the list is empty or nothing matches.
     */
    public static String getWorkerInitParams(String bizId, String bundleName) {
        String notFound = "";
        if (bundleConfigs == null || bundleConfigs.isEmpty()) {
            return notFound;
        }
        // the first config matching both bizId and bundleName wins
        Iterator<BundleConfig> it = bundleConfigs.iterator();
        while (it.hasNext()) {
            BundleConfig next = it.next();
            if (TextUtils.equals(bizId, next.bizId) && TextUtils.equals(bundleName, next.bundle)) {
                return next.workerInitParams;
            }
        }
        return notFound;
    }
}
