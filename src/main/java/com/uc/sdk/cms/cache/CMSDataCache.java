/*
 * Keeps CMS resource items per resource code in memory and fills a code lazily from its cache file
 * on first read, with separate maps for bundled hardcode items and each code's string value.
 * Storing items for a code, clearing it or deleting its resources drops its cached string, so
 * getStringValue recomputes from current items. saveData writes the whole map back as the main
 * cache on a pool thread. downloadAndUpdate stores ready items at once but waits for image packs
 * to download before storing the rest.
 */
package com.uc.sdk.cms.cache;

import com.alibaba.fastjson.JSON;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.model.cache.CmsCache;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.utils.FileUtils;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.SharedPreferencesUtils;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;
import com.uc.sdk.cms.listener.callback.ItemChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 资源配置缓存类
 */
public final class CMSDataCache {
    /**
     * Lists are stored as given, not copied; putCMSData never puts an empty one.
     */
    public ConcurrentHashMap<String, List<CMSDataItem>> cmsDataMap = new ConcurrentHashMap();
    /**
     * Values computed by getStringValue, kept until the code's items are replaced or cleared.
     */
    public ConcurrentHashMap<String, String> jsonCache = new ConcurrentHashMap();
    /**
     * Parsed hardcode items; an empty list is stored after a miss, so the hardcode is not read
     * again for that code.
     */
    public ConcurrentHashMap<String, List<CMSDataItem>> backupDataMap = new ConcurrentHashMap();

    /**
     * Codes whose cache file read came back empty; consulted only while fileLoadSkipped is true,
     * which this class never sets.
     */
    public Set<String> missingResCodes = new HashSet<>();
    boolean fileLoadSkipped = false;

    public static final class InstanceHolder {
        private static final CMSDataCache instance = new CMSDataCache();

        public static CMSDataCache getInstance() {
            return InstanceHolder.instance;
        }
    }

    private CMSDataCache() {
    }

    /**
     * 获取资源资源项，优先从内存中加载，内存里没有从文件刷新到内存中
     *
     * @param resCode String
     * @return List<CMSDataItem>
     */
    public final List<CMSDataItem> getCMSDataItems(String resCode) {
        // Always a fresh list, empty when nothing is found, so callers can change it without
        // touching the cached list.
        List<CMSDataItem> dataItems = new ArrayList<>();
        List<CMSDataItem> cmsDataFromFile = loadCMSDataFromFile(resCode);
        if (cmsDataFromFile != null && !cmsDataFromFile.isEmpty()) {
            dataItems.addAll(cmsDataFromFile);
        }
        return dataItems;
    }

    /**
     * Memory first; on a miss the code's cache file is read, parsed, stripped of expired items and
     * stored. Returns null when the read is skipped or the file is empty.
     */
    List<CMSDataItem> loadCMSDataFromFile(String resCode) {
        List<CMSDataItem> items = cmsDataMap.get(resCode);
        if (items == null || items.isEmpty()) {
            if (fileLoadSkipped && missingResCodes.contains(resCode)) {
                Logger.d("skip readCMSDataJsonFromAppFile, resCode=" + resCode);
                return null;
            }
            String data = CmsCache.readCache(resCode);
            if (StringUtils.isEmpty(data)) {
                missingResCodes.add(resCode);
                //不存在文件
                return null;
            }
            try {
                items = JSON.parseArray(data, CMSDataItem.class);
            } catch (Throwable e) {
                // A parse failure is reported as an ev_error stat, and the last_updated_suminfo
                // preference is emptied.
                Logger.e(e);
                Map<String, String> errorMap = new HashMap<>(4);
                errorMap.put("msg", "parse data:" + e.getMessage());
                StatDispatcher.InstanceHolder.getInstance();
                StatDispatcher.sendStat("ev_error", "src_jsondata", errorMap);
                SharedPreferencesUtils.putString("cms_pref", "last_updated_suminfo", "");
            }
            // putCMSData ignores an empty result, so a code whose items have all expired stays out
            // of memory and its file is read again on the next call.
            items = CMSDataSelector.removeExpired(items);
            putCMSData(resCode, items);
        }
        return items;
    }

    /**
     * Reads all hardcoded default data in one piece and reports the time taken under
     * load_cms_file; an exception yields an empty string.
     */
    static String loadAllCmsFileJson() {
        long start = System.currentTimeMillis();
        String backupJsonStr = "";
        try {
            backupJsonStr = CmsCache.readHardcodeDefault();
        } catch (Throwable error) {
            Logger.e("getAllCMSDataItemsJsonStr", error);
        }
        long cost = System.currentTimeMillis() - start;
        Logger.d("load all cms file cost:" + cost);
        StatDispatcher.InstanceHolder.getInstance().reportCost("load_cms_file", cost);
        return backupJsonStr;
    }

    /**
     * Same as above, but for the main cache that saveData writes; the time is reported under the
     * same key.
     */
    static String loadAllCmsJson() {
        long start = System.currentTimeMillis();
        String jsonStr = "";
        try {
            jsonStr = CmsCache.readMainCache();
        } catch (Throwable error) {
            Logger.e("getAllCMSDataItemsJsonStr", error);
        }
        long cost = System.currentTimeMillis() - start;
        Logger.d("load all cms file cost:" + cost);
        StatDispatcher.InstanceHolder.getInstance().reportCost("load_cms_file", cost);
        return jsonStr;
    }

    /**
     * An empty code or a null or empty list is ignored, so this cannot remove a code; a store also
     * drops the code's cached string.
     */
    public void putCMSData(String resCode, List<CMSDataItem> dataItems) {
        if (StringUtils.isNotEmpty(resCode) && dataItems != null) {
            List<CMSDataItem> items = dataItems;
            if (!items.isEmpty()) {
                cmsDataMap.put(resCode, items);
                removeJsonCache(resCode);
            }
        }
    }

    public final ConcurrentHashMap<String, List<CMSDataItem>> getCMSDataSnapshot() {
        // Shallow copy: a new map holding the same list objects.
        return new ConcurrentHashMap<>(cmsDataMap);
    }

    /**
     * Empty string for an empty code, no items, or a serialization error.
     */
    public final String getOriginCMSDataJson(String resCode) {
        String jsonString = "";
        if (StringUtils.isEmpty(resCode)) {
            return jsonString;
        }
        List<CMSDataItem> dataItems = getCMSDataItems(resCode);
        if (dataItems.isEmpty()) {
            return jsonString;
        }
        try {
            jsonString = JSON.toJSONString(dataItems);
        } catch (Throwable error) {
            Logger.e(error);
        }
        return jsonString;
    }

    public final synchronized void clearCache(String resCode) {
        Logger.d("clearCMSCache resCode " + resCode);
        if (StringUtils.isNotEmpty(resCode)) {
            cmsDataMap.remove(resCode);
            removeJsonCache(resCode);
            // The per-code cache file is deleted too, so the next read finds nothing and records
            // the code as missing.
            CmsCache.deleteCache(resCode);
        }
    }

    public final void removeJsonCache(String resCode) {
        if (StringUtils.isNotEmpty(resCode)) {
            jsonCache.remove(resCode);
        }

    }

    /**
     * Only expired items lose their resource directory; the items themselves stay in cmsDataMap.
     */
    public final synchronized void deleteResources(String resCode, List<CMSDataItem> dataItems) {
        if (StringUtils.isNotEmpty(resCode)) {
            CMSDataCache.InstanceHolder.getInstance().removeJsonCache(resCode);
            if (dataItems == null) {
                return;
            }
            for (CMSDataItem item : dataItems) {
                if (item == null || !CMSDataSelector.isExpired(item)) {
                    //没有过期，跳过
                    continue;
                }
                String dirPath = ResourceManager.Instance.getInstance().getResourceDir(resCode, item);
                if (StringUtils.isNotEmpty(dirPath)) {
                    Logger.d("deleteResource:" + dirPath);
                    FileUtils.deleteRecursively(new File(dirPath));
                }

            }
        }
    }



    /**
     * The param value of the first valid item ({"value":"..."} in its first element), kept in
     * jsonCache until the code's data changes.
     */
    public final String getStringValue(String resCode) {
        String value = jsonCache.get(resCode);
        // A cached value is returned without checking expiry until the code's items are replaced
        // or cleared.
        if (value != null) {
            return value;
        }
        CMSDataItem item = CMSDataSelector.pickFirstValid(resCode, getCMSDataItems(resCode));
        // Null results are not cached, so these cases are recomputed on every call.
        if (item == null || item.items == null || item.items.isEmpty() || item.items.get(0) == null) {
            return null;
        }
        value = item.items.get(0).getString("value");
        if (value != null) {
            jsonCache.put(resCode, value);
        }
        return value;
    }

    /**
     * The items bundled in the APK assets for a code (cms_hardcode/<resCode>/data.json), read once.
     */
    public final List<CMSDataItem> getCmsBackupItems(String resCode) {
        List<CMSDataItem> items = backupDataMap.get(resCode);
        if (items == null) {
            items = new ArrayList<>();
            String data = CmsCache.readHardcode(resCode);
            if (StringUtils.isNotEmpty(data)) {
                try {
                    items = JSON.parseArray(data, CMSDataItem.class);
                } catch (Throwable e) {
                    Logger.e(e);
                }
            }
            // Stored even when the read was empty or parsing threw, leaving the empty list created
            // above.
            backupDataMap.put(resCode, items);
        }
        return items;
    }

    /** Writes the whole in-memory map to the main cache file on a pool thread. */
    public final void saveData() {
        // The map is serialized when the pool task runs, so stores made after this call but before
        // then are included.
        ThreadPool.getInstance().execute(new CMSDataCache$3(this));
    }

    /**
     * Items whose image pack is ready are stored at once; the others are downloaded and unpacked
     * first, then stored with the ready ones and passed to the listener.
     *
     * @return true while resources are still being downloaded
     */
    public final boolean downloadAndUpdate(String resCode, List<CMSDataItem> dataItems, ItemChangeListener listener) {
        ResourceManager manager = ResourceManager.Instance.getInstance();
        List<CMSDataItem> readyItems = new ArrayList<>();
        List<CMSDataItem> downloadItems = new ArrayList<>();
        for (CMSDataItem item : dataItems) {
            // Items without an image pack count as ready, like those whose resources are already
            // present.
            if (!CMSDataSelector.hasImgPack(item) || manager.isResourceReady(resCode, item)) {
                readyItems.add(item);
            } else {
                downloadItems.add(item);
            }
        }
        CMSDataCache$4 loadListener = new CMSDataCache$4(this, listener);
        removeJsonCache(resCode);
        // Nothing to download: the merge callback runs synchronously on this thread and false is
        // returned.
        if (downloadItems.isEmpty()) {
            loadListener.onItemsLoaded(resCode, readyItems);
            return false;
        }
        ResourceManager.reportDownloadStart(resCode, downloadItems);
        // Otherwise the ready items go with the merge callback to ResourceItemListener and the
        // download runs on the pool; true is returned at once.
        ThreadPool.getInstance().execute(new ResourceDownloadTask(manager, downloadItems, resCode,
                new ResourceItemListener(manager, readyItems, loadListener)));
        return true;
    }

}
