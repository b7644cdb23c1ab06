/*
 * Acts as the BundleHandler that BundleManager uses for offline bundles. load builds a config from
 * a query, and parse builds one from JSON, then merges in the fields kept for that name in a local
 * info file. update re-reads the bundle's manifest, verifies its files, and then rewrites that
 * info file from every valid offline bundle BundleManager holds. The info file is read lazily on
 * the first parse and kept in bundleInfoMap.
 */
package com.uc.h5offline.bundle;

import com.uc.cache.offline.OfflineConfig;
import com.uc.h5offline.log.OfflineLog;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleManager;
import com.uc.ucache.bundlemanager.BundlePaths;
import com.uc.ucache.bundlemanager.BundleQuery;
import com.uc.ucache.handler.BundleHandler;
import com.uc.ucache.support.BundleJsonUtils;
import com.uc.ucache.support.FileUtils;
import com.uc.ucache.support.UCacheLog;
import com.uc.util.base.text.NumberParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责 h5offline bundle 的解析、校验，以及 h5offline-bundle-info 的读取与保存
 */
public final class H5BundleManager implements BundleHandler {

    /**
     * The manifest's file name inside every bundle directory; saveBundleInfo reads it on each
     * update.
     */
    public static String manifestName = "manifest";

    @Override
    public BundleInfo load(BundleQuery query) {
        OfflineConfig config = new OfflineConfig();
        config.updateFrom(query);
        return config;
    }

    /**
     * 解析bundle，并用本地保存的bundle信息补全
     */
    @Override
    public BundleInfo parse(JSONObject json) {
        OfflineConfig offlineConfig = new OfflineConfig();
        offlineConfig.readFromJson(json);
        // While the info file cannot be read, readLocalInfoMap returns null, so each parse tries
        // the read again.
        if (bundleInfoMap == null) {
            // 从文件中读取 BundleInfo
            bundleInfoMap = readLocalInfoMap();
        }
        if (bundleInfoMap != null) {
            offlineConfig.fromJson(bundleInfoMap.get(offlineConfig.mName));
            // mValid is recomputed from isReady only when an info map exists; otherwise it keeps
            // the value readFromJson gave it.
            offlineConfig.mValid = offlineConfig.isReady();
        }
        return offlineConfig;
    }

    @Override
    public void update(BundleInfo bundleInfo) {
        // Other BundleInfo types are ignored.
        if (bundleInfo instanceof OfflineConfig) {
            saveBundleInfo((OfflineConfig) bundleInfo);
        }
    }

    //------------------------------------ 缓存与文件--------------------------------------------
    public HashMap<String, JSONObject> bundleInfoMap;

    private static String getBundleInfoPath() {
        // A single file shared by all h5offline bundles.
        return BundlePaths.bundleRootDir + "h5offline/h5offline-bundle-info";
    }


    private void saveBundleInfo(OfflineConfig config) {
        String manifestContent = null;
        // The trailing '/' is needed because BundleParser builds file paths as dir plus the MD5
        // key.
        String dir = config.mPath + '/';
        manifestContent = FileUtils.readFile(dir + manifestName);
        // An empty or unreadable manifest keeps the previous resources, and verifyBundle then runs
        // on those.
        if (NumberParser.isNotEmpty(manifestContent)) {
            config.resources = BundleParser.parseResources(dir, manifestContent);
        }
        // mValid decides whether this bundle is written out below and whether it is served.
        config.mValid = BundleParser.verifyBundle(config);
        OfflineLog.log("saveAndUnZipBundle successfully : " + config.mName + " ver:" + config.mVersion);
        // 再保存可用信息
        ConcurrentHashMap<String, BundleInfo> infoMap = BundleManager.getInstance().bundleInfos;
        String info  = toBundleInfoJson(infoMap);
        FileUtils.writeFile(getBundleInfoPath(), info.getBytes(), false);
    }


    /**
     * Writes {"data":[{"name":...,...}]}, with one object per OfflineConfig whose mValid is true;
     * an empty map or a JSONException gives "".
     */
    private static String toBundleInfoJson(Map<String, BundleInfo> bundleInfoMap) {
        if (bundleInfoMap == null || bundleInfoMap.isEmpty()) {
            return "";
        }
        JSONObject dataObj = new JSONObject();
        JSONArray dataArr = new JSONArray();
        try {
            dataObj.put("data", dataArr);
            for (BundleInfo bundleInfo : bundleInfoMap.values()) {
                if (bundleInfo instanceof OfflineConfig && ((OfflineConfig) bundleInfo).mValid) {
                    JSONObject object = new JSONObject();
                    object.put("name", bundleInfo.mName);
                    ((OfflineConfig) bundleInfo).toJson(object);
                    dataArr.put(object);
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return dataObj.toString();
    }


    private HashMap<String, JSONObject> readLocalInfoMap() {
        HashMap<String, JSONObject> infoMap = new HashMap<>();
        String localBundleInfo = FileUtils.readFile(getBundleInfoPath());
        if (localBundleInfo == null) {
            UCacheLog.log("UCache-H5", "h5offline-bundle-info empty");
            // The null result, as opposed to an empty map, is what makes parse retry the read
            // later.
            return null;
        }

        // 读取文件信息到内存中
        JSONArray infoArray = BundleJsonUtils.parseDataArray(localBundleInfo);
        if (infoArray != null) {
            for (int i = 0; i < infoArray.length(); i++) {
                JSONObject infoObj = infoArray.optJSONObject(i);
                if (infoObj != null) {
                    String name = infoObj.optString("name");
                    if (name != null) {
                        // A later entry with the same name replaces an earlier one.
                        infoMap.put(name, infoObj);
                    }
                }
            }
        }
        return infoMap;
    }

}
