/*
 * Describes one bundle's script paths, business id, worker init params and config JSON. It
 * serialises them to a flat JSON string and compares configs by bundle name alone.
 */
package com.uc.application.plworker.loader;

import android.os.Build;
import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bundle的配置信息
 */
public final class BundleConfig {
    public String bundle;                           // bundle名称
    public String workerPath;
    public String renderPath;
    public String backgroundPath;
    public String extraJsPath;
    public String workerConfigJson;
    public String bizId;                       // 业务ID
    public String workerInitParams;            // worker.js 初始化参数

    /**
     * Key names are instance fields, not constants; changing one on an object changes only that
     * object's JSON output.
     */
    public String KEY_BIZ_ID = "bizId";
    public String KEY_BUNDLE_NAME = "bundleName";
    public String KEY_WORKER = "worker";
    public String KEY_RENDER = "render";
    public String KEY_BACKGROUND = "background";
    public String KEY_WORKER_INIT_PARAMS = "workerInitParams";
    public String KEY_OTHER_JS_URL = "otherJsUrl";
    public String KEY_WORKER_CONFIG = "workerConfig";

    public final String toJsonString() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so unset fields are left out of
            // the output.
            jsonObject.put(KEY_BIZ_ID, bizId);
            jsonObject.put(KEY_BUNDLE_NAME, bundle);
            jsonObject.put(KEY_WORKER, workerPath);
            jsonObject.put(KEY_RENDER, renderPath);
            jsonObject.put(KEY_BACKGROUND, backgroundPath);
            jsonObject.put(KEY_WORKER_INIT_PARAMS, workerInitParams);
            jsonObject.put(KEY_OTHER_JS_URL, extraJsPath);
            jsonObject.put(KEY_WORKER_CONFIG, workerConfigJson);
            return jsonObject.toString();
        } catch (JSONException err) {
            err.printStackTrace();
        }
        // Reached only when building the JSON throws.
        return "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BundleConfig)) {
            return false;
        }
        BundleConfig dest = (BundleConfig) obj;
        // Equality uses only bundle, and two null names are equal; hashCode agrees because it also
        // hashes only bundle.
        return TextUtils.equals(this.bundle, dest.bundle);
    }

    @Override
    public final int hashCode() {
        // Objects.hash needs API 19. Older releases hash the bundle name directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Objects.hash of one element gives 31 plus the element's hash, so the branches
            // differ: a name whose hash is 5 gives 36 here and 5 below, and null gives 31 versus
            // 0. Each is consistent with equals on one device.
            return Objects.hash(bundle);
        } else {
            return bundle == null ? 0 : bundle.hashCode();
        }
    }
}
