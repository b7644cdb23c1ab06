/*
 * Fetches CMS configuration from a server, applies it to the shared CMSDataCache and local disk
 * cache, and offers static lookups over that cache. A fetch starts in checkUpdateAll (every code),
 * checkUpdateDiff or checkUpdateBySumInfo (from a stored summary), and its response passes through
 * parseResponse and handleResponse. saveResultItems then splits the result codes into removed ones
 * and updated ones. Items are stored and listeners notified, and the next poll time is set from
 * the response option. The static lastCheckTime is shared by every instance and throttles
 * checkUpdateDiff to one fetch per 30 seconds. Every failure path resets UpdateChecker's next
 * update time.
 */
package com.uc.sdk.cms.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.sdk.cms.cache.CMSDataCache;
import com.uc.sdk.cms.cache.ListenerRegistry;
import com.uc.sdk.cms.cache.UpdateChecker;
import com.uc.sdk.cms.listener.CMSUpdateCallback;
import com.uc.sdk.cms.listener.callback.ItemChangeListener;
import com.uc.sdk.cms.listener.callback.ItemsListener;
import com.uc.sdk.cms.listener.callback.SwitchListener;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.model.bean.CMSResponse;
import com.uc.sdk.cms.model.bean.CMSResponseResultItem;
import com.uc.sdk.cms.model.bean.Option;
import com.uc.sdk.cms.model.cache.CmsCache;
import com.uc.sdk.cms.model.net.CmsDataFetcher;
import com.uc.sdk.cms.model.net.ResponseCallback;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.track.StatPayload;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.SharedPreferencesUtils;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CMSDataManager {
    /**
     * Get the string value for the resCode.
     *
     * @param resCode The resCode.
     * @return The String value.
     */
    public static String getStringValue(String resCode) {
        // An empty code is logged and answered with null, so callers never reach the cache with
        // it.
        if (StringUtils.isEmpty(resCode)) {
            Logger.e("The resCode must not be empty.");
            return null;
        }
        return CMSDataCache.InstanceHolder.getInstance().getStringValue(resCode);
    }

    /**
     * Get CMSData item. When there are multiple CMS items under one resCode, only the first valid
     * one is returned
     *
     * @param resCode The resCode.
     * @return The CMSData item found.
     */
    public static CMSDataItem getDataItem(String resCode) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.e("The resCode must not be empty.");
            return null;
        }

        final List<CMSDataItem> dataItems =
                CMSDataCache.InstanceHolder.getInstance().getCMSDataItems(resCode);
        // The cache is used here as returning a list, never null. An empty list short-circuits
        // before the selector runs.
        if (dataItems.isEmpty()) return null;
        return CMSDataSelector.pickFirstValid(resCode, dataItems);
    }

    /** get cached CMSData item */
    public static CMSDataItem getCachedDataItem(String resCode) {
        if (StringUtils.isEmpty(resCode)) {
            return null;
        }
        // Unlike getDataItem, this reads the backup items and returns the first entry without any
        // validity selection or error logging.
        final List<CMSDataItem> dataItems = CMSDataCache.InstanceHolder.getInstance().getCmsBackupItems(resCode);

        if (dataItems.isEmpty()) {
            return null;
        } else {
            return dataItems.get(0);
        }
    }

    /**
     * Get CMSData item json by resCode. When there are multiple CMS items under one resCode, only the first valid
     * one is returned
     *
     * @param resCode The resCode.
     * @return The CMSData item json.
     * @see #getDataItem(String)
     */
    public static String getDataItemJson(String resCode) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.e("The resCode must not be empty.");
            return null;
        }

        final List<CMSDataItem> dataItems =
                CMSDataCache.InstanceHolder.getInstance().getCMSDataItems(resCode);
        if (dataItems.isEmpty()) return null;
        final CMSDataItem dataItem = CMSDataSelector.pickFirstValid(resCode, dataItems);
        // The selector's result is checked for null here, so an all-invalid list yields null
        // rather than the JSON text for null.
        if (dataItem == null) return null;
        return JSON.toJSONString(dataItem);
    }

    /**
     * Each manager owns its own fetcher; the same instance serves full, diff and summary-based
     * requests.
     */
    public final CmsDataFetcher requester;
    /**
     * Receives onItemsUpdated for saved or downloaded codes and onCodesRemoved for codes taken
     * offline.
     */
    private final ItemsListener listener;
    /**
     * Static, so one timestamp is shared by all managers. It starts at 0, which lets the first
     * checkUpdateDiff through.
     */
    private static long lastCheckTime;

    public CMSDataManager(ItemsListener listener) {
        this.listener = listener;
        this.requester = new CmsDataFetcher();
    }

    /**
     * Same lookup as getDataItem: an empty code gives null, otherwise the first valid item is
     * picked from the cache's list.
     */
    public static CMSDataItem getCMSDataItem(String resCode) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.e("The resCode must not be empty.");
            return null;
        }

        final List<CMSDataItem> dataItems =
                CMSDataCache.InstanceHolder.getInstance().getCMSDataItems(resCode);
        if (dataItems.isEmpty()) return null;
        return CMSDataSelector.pickFirstValid(resCode, dataItems);
    }

    /**
     * request cms data from server, ignoring the allowed request interval
     *
     * @param updateCallback update callback
     */
    public final void checkUpdateAll(CMSUpdateCallback updateCallback) {
        Logger.d("checkUpdateAll");
        // Stamped before the request is sent, so a diff check within 30 seconds is skipped even if
        // this fetch later fails.
        lastCheckTime = System.currentTimeMillis();
        requester.fetch("", new ResponseCallback() {
            @Override
            public final void onSuccess(String data) {
                Logger.d("checkUpdateAll onSuccess=" + data);
                // parseResponse catches its own errors, so onComplete is still called after a
                // malformed or non-zero response. Only network errors reach onFail.
                parseResponse(data);
                if (updateCallback != null) {
                    updateCallback.onComplete();
                }
            }

            @Override
            public final void onError(int code, String msg) {
                logUpdateFail(code, msg);
                if (updateCallback != null) {
                    updateCallback.onFail(String.valueOf(code), msg);
                }
            }
        });
        // The stat is sent as soon as the request is issued, not when a response arrives.
        StatDispatcher.InstanceHolder.getInstance().reportFetch("all", "");
    }

    /**
     * update cms data from Server by last update suminfo。 skip update if
     * check interval < 30 seconds
     */
    public final synchronized void checkUpdateDiff() {
        Logger.d("checkUpdateDiff");
        // Example: 20000 ms since the last fetch gives 20000 < 30000, so the check is skipped;
        // after 31000 ms it proceeds.
        if (System.currentTimeMillis() - lastCheckTime < 30000L) {
            Logger.w("skip checkUpdateDiff, last check update interval less than 30s");
            return;
        }
        // This summary is written only after a response whose items all finished saving. Without
        // one, the method falls back to a full fetch.
        final String lastUpdatedSumInfo = SharedPreferencesUtils.getString("cms_pref", "last_updated_suminfo", "");
        if (StringUtils.isEmpty(lastUpdatedSumInfo)) {
            Logger.d("checkUpdateDiff lastUpdatedSumInfo isEmpty.");
            checkUpdateAll(null);
            return;
        }

        checkUpdateBySumInfo(lastUpdatedSumInfo, null);
    }

    /**
     * Public entry that fetches from a caller-supplied summary; it updates lastCheckTime just as a
     * full fetch does. checkUpdateDiff calls it with a null callback.
     */
    public void checkUpdateBySumInfo(final String lastCmsData, CMSUpdateCallback updateCallback) {
        lastCheckTime = System.currentTimeMillis();
        requester.fetch(lastCmsData, new ResponseCallback() {
            @Override
            public final void onSuccess(String data) {
                Logger.d("checkUpdateDiff onSuccess=" + data);
                parseResponse(data);
                if (updateCallback != null) {
                    updateCallback.onComplete();
                }
            }

            @Override
            public final void onError(int code, String msg) {
                logUpdateFail(code, msg);

                if (updateCallback != null) {
                    updateCallback.onFail(String.valueOf(code), msg);
                }
            }
        });
        StatDispatcher.InstanceHolder.getInstance().reportFetch("diff", lastCmsData);
    }

    public final void parseResponse(String data) {
        long startTime = System.currentTimeMillis();
        try {
            // fastjson binds the whole body to CMSResponse; any parse exception falls into the
            // catch below and is reported as a parse error.
            final CMSResponse resp = JSON.parseObject(data, CMSResponse.class);
            if (resp != null) {
                // A non-zero server code counts as a failed update. Nothing is saved, and no cost
                // stat is sent.
                if (resp.code != 0) {
                    logUpdateFail(resp.code, resp.msg);
                    return;
                }
                handleResponse(resp);
                // The measured cost covers parsing and the synchronous part of handleResponse, but
                // not downloads that finish later.
                long period = System.currentTimeMillis() - startTime;
                Logger.d("parse response cost:" + period);
                StatDispatcher.InstanceHolder.getInstance().reportCost("parse_resp", period);
            } else {
                reportParseError("parse data error: response is null.");
            }
        } catch (Throwable t) {
            reportParseError("parse data error:" + t.getMessage());
            Logger.e(t);
        }
    }

    /**
     * Shared by network errors and non-zero response codes, so both reset the update schedule the
     * same way.
     */
    private static void logUpdateFail(int code, String msg) {
        UpdateChecker.getInstance().resetNextUpdateTime();
        Logger.e("CMS request update fail, code:" + code + ", msg:" + msg);
    }

    /**
     * Used both for a null parsed response and for exceptions thrown while parsing or saving; it
     * resets the schedule and sends an ev_error/parse stat.
     */
    private static void reportParseError(String errorMsg) {
        Logger.e("CMS request update error: data exception.");
        UpdateChecker.getInstance().resetNextUpdateTime();
        final Map<String, String> map = new HashMap<>(8);
        map.put("msg", errorMsg);
        StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "parse", map);
    }

    /**
     * 解析并保存CMS 数据结果，含下载CMS 资源文件
     */
    private void handleResponse(@NonNull CMSResponse response) {
        /* 保存result 并回调*/
        saveResultItems(response);

        /* 保存option */
        saveOption(response.option);
    }

    /**
     * The option's values go to UpdateChecker unchanged. A missing option is treated like a
     * failure and resets the schedule.
     */
    private static void saveOption(Option option) {
        if (option != null) {
            final long nextUpdate = option.nextUpdate;
            final int pollInterval = option.pollInterval;
            UpdateChecker.getInstance().setNextCheckUpdateTime(nextUpdate);
            UpdateChecker.getInstance().setPollCheckInterval(pollInterval);
        } else {
            Logger.e("parse response error, the option is null.");
            UpdateChecker.getInstance().resetNextUpdateTime();
        }
    }

    /**
     * saveFlag 0 marks a code as offline and 1 as updated; other values are logged and dropped.
     * Example: {a: flag 0, b: flag 1} gives offlineItems [a] and needUpdateItems {b}. Removals are
     * handled before updates.
     */
    private void saveResultItems(CMSResponse response) {
        final JSONObject result = response.result;
        final Map<String, CMSResponseResultItem> items = parseResultItems(result);
        if (items == null || items.isEmpty()) return;
        final List<String> offlineItems = new ArrayList<>();
        // result cannot be null here, because parseResultItems returns null for a null or empty
        // result and the method returns above.
        final Map<String, CMSResponseResultItem> needUpdateItems = new HashMap<>(result.getInnerMap().size());
        for (Map.Entry<String, CMSResponseResultItem> entry : items.entrySet()) {
            if (entry != null) {
                final String resCode = entry.getKey();
                final CMSResponseResultItem resultItem = entry.getValue();
                if (resultItem != null) {
                    switch (resultItem.saveFlag) {
                        case 0:
                            offlineItems.add(resCode);
                            break;
                        case 1:
                            needUpdateItems.put(resCode, resultItem);
                            break;
                        default:
                            Logger.e(
                                "CMSResponseResultItem not support saveFlag: "
                                    + resultItem.saveFlag);
                    }
                }
            }
        }
        /* 回调""下线""的数据 */
        handleOfflineItems(offlineItems);
        /* 保存"" update""的数据 */
        String sumInfo = response.option != null ? response.option.sumInfo : "";
        // The summary is persisted only when nothing is still downloading, so the next diff check
        // asks again from the older summary. The cache's saveData runs either way.
        updateAndSaveItems(
            needUpdateItems,
            new SwitchListener() {
                @Override
                public final void onSwitchChanged(boolean allDataSaved) {
                    Logger.d("onSaveComplete isAllDataSaved=" + allDataSaved);
                    if (allDataSaved) {
                        Logger.d("save sumInfo=" + sumInfo);
                        SharedPreferencesUtils.putString("cms_pref", "last_updated_suminfo", sumInfo);
                    }
                    CMSDataCache.InstanceHolder.getInstance().saveData();
                }
            });
    }

    /**
     * Returns null for a null or empty result. Otherwise each entry is parsed on its own, so one
     * bad entry is reported and skipped while the rest are kept.
     */
    private static Map<String, CMSResponseResultItem> parseResultItems(JSONObject result) {
        if (result == null || result.getInnerMap().isEmpty()) {
            Logger.d("Skip parseCMSResult, the result is null");
            return null;
        }
        final Map<String, CMSResponseResultItem> items = new HashMap<>(result.getInnerMap().size());
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            if (entry != null) {
                final String resCode = entry.getKey();
                if (!StringUtils.isEmpty(resCode)) {
                    try {
                        // Each value is written back to JSON text and parsed into
                        // CMSResponseResultItem, which binds the generic JSON value to the bean.
                        final String resultItemJson = JSON.toJSONString(entry.getValue());
                        if (StringUtils.isEmpty(resultItemJson)) {
                            Logger.w("CMSResultItemJson is empty");
                            continue;
                        }
                        final CMSResponseResultItem item = JSON.parseObject(resultItemJson, CMSResponseResultItem.class);
                        if (item != null) {
                            items.put(resCode, item);
                        }
                    } catch (Throwable t) {
                        Logger.w(t);
                        final Map<String, String> map = new HashMap<>(8);
                        map.put("msg", "parse_result:" + t.getMessage());
                        StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "parse", map);
                    }
                }
            }
        }
        return items;
    }

    private void updateAndSaveItems(
            Map<String, CMSResponseResultItem> needUpdateItems, final SwitchListener onSaveComplete) {
        // With nothing to update, completion is signalled at once with true, which lets the new
        // summary be saved.
        if (needUpdateItems.isEmpty()) {
            Logger.d("Skip updateAndSaveCMSDataItems, the needUpdateItems is empty.");
            onSaveComplete.onSwitchChanged(true);
            return;
        }

        boolean allDataSaved = true;
        /* 解析，去资源下载， 回调， 刷新覆盖缓存 */
        for (Map.Entry<String, CMSResponseResultItem> entry : needUpdateItems.entrySet()) {
            if (entry != null) {
                final String resCode = entry.getKey();
                final CMSResponseResultItem resultItem = entry.getValue();
                // resultItem is non-null here because saveResultItems only adds non-null items.
                // Codes without resData or with empty data are skipped and do not clear
                // allDataSaved.
                if (!StringUtils.isEmpty(resCode) && resultItem.resData != null) {
                    final List<CMSDataItem> dataItems = resultItem.resData.data;
                    if (dataItems == null || dataItems.isEmpty()) continue;
                    // Only the first item decides the path: without an image pack the list is
                    // cached, written to disk and announced at once.
                    if (!CMSDataSelector.hasImgPack(dataItems.get(0))) {
                        final CMSDataCache dataCache = CMSDataCache.InstanceHolder.getInstance();
                        dataCache.putCMSData(resCode, dataItems);
                        // The stale JSON cache for the code is dropped so later reads see the new
                        // items.
                        dataCache.removeJsonCache(resCode);
                        if (StringUtils.isNotEmpty(resCode)) {
                            CmsCache.writeCache(resCode, JSON.toJSONString(dataItems));
                        }
                        listener.onItemsUpdated(resCode, dataItems);
                        CMSMonitor.getInstance().notifyCMSDataChanged(resCode, false);
                    } else {
                        // returns true while resources are still being downloaded
                        final boolean hasDownload =
                                CMSDataCache.InstanceHolder.getInstance()
                                        .downloadAndUpdate(
                                                resCode,
                                                dataItems,
                                                new ItemChangeListener() {
                                                    @Override
                                                    public final void onItemsChanged(
                                                            String rc, List<CMSDataItem> items) {
                                                        listener.onItemsUpdated(rc, items);
                                                        CMSMonitor.getInstance()
                                                                .notifyCMSDataChanged(rc, false);
                                                    }
                                                });
                        // The disk copy is written immediately with the items as received, even
                        // while their resources are still downloading.
                        if (StringUtils.isNotEmpty(resCode)) {
                            CmsCache.writeCache(resCode, JSON.toJSONString(dataItems));
                        }
                        // Any code still downloading makes the whole batch count as not fully
                        // saved.
                        if (hasDownload) allDataSaved = false;
                    }
                    // Runs for both paths, so a received stat is sent even for items whose
                    // download is pending.
                    notifyDataReceived(resCode, dataItems);
                }
            }
        }
        onSaveComplete.onSwitchChanged(allDataSaved);
    }

    /**
     * Sends one cms_receive stat per non-null item when the code is non-empty, then notifies the
     * monitor once with the whole list.
     */
    private static void notifyDataReceived(String resCode, List<CMSDataItem> dataItems) {
        for (CMSDataItem dataItem : dataItems) {
            final StatDispatcher statDispatcher = StatDispatcher.InstanceHolder.getInstance();
            if (StringUtils.isNotEmpty(resCode) && dataItem != null) {
                final StatPayload payload = StatPayload.fromItem(resCode, dataItem);
                final HashMap<String, String> baseParams = statDispatcher.buildMap(payload, null);
                StatDispatcher.InstanceHolder.getInstance().sendStat("mainclient", "cms_receive", baseParams);
            }
        }
        CMSMonitor.getInstance().notifyCMSDataReceive(resCode, dataItems);
    }

    private void handleOfflineItems(final List<String> offlineItems) {
        if (offlineItems.isEmpty()) {
            Logger.d("Skip handleOfflineCMSItems, the offlineItems is empty.");
            return;
        }

        // The listener gets the full list before any cache is cleared.
        listener.onCodesRemoved(offlineItems);
        for (String resCode : offlineItems) {
            if (StringUtils.isNotEmpty(resCode)) {
                try {
                    // A failure clearing one code is only logged, so the remaining codes are still
                    // cleared.
                    CMSDataCache.InstanceHolder.getInstance().clearCache(resCode);
                } catch (Throwable t) {
                    Logger.w(t);
                }
            }
            // The monitor is told the code was removed (true), as opposed to the false used for
            // updates.
            CMSMonitor.getInstance().notifyCMSDataChanged(resCode, true);
        }
    }

    /**
     * Picks the first valid item straight from the cache's cmsDataMap for the code and passes it
     * to the listener registry. The code's resources are deleted only after listeners have been
     * notified.
     */
    public static void checkUpdate(String resCode){
        if(StringUtils.isEmpty(resCode)){
            Logger.e("The resCode must not be empty.");
            return;
        }
        Logger.d("checkUpdate resCode: " + resCode);
        final List<CMSDataItem> cMSDataItems = CMSDataCache.InstanceHolder.getInstance().cmsDataMap.get(resCode);
        final CMSDataItem item = CMSDataSelector.pickFirstValid(resCode, cMSDataItems);
        ListenerRegistry.ListenerRegistryHolder.getInstance().notifyDataChanged(resCode, item);
        CMSDataCache.InstanceHolder.getInstance().deleteResources(resCode, cMSDataItems);
    }
}
