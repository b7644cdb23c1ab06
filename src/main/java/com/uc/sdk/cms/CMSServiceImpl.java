/*
 * Implements the CMS client facade by forwarding each call to shared singletons: a config holder,
 * the data cache, the listener registry, the manager and an update checker. init stores
 * configuration and starts background loading only in the main process. It also registers this
 * object with the lifecycle helper, so a move to the foreground starts all update checks and a
 * move to the background cancels pending ones. Listener registrations with autoRemove queue a
 * manager task per resCode on the thread pool, and cache clearing runs there as well, so callers
 * get control back before the work is done.
 */
package com.uc.sdk.cms;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.uc.platform.base.util.ProcessUtils;
import com.uc.sdk.cms.cache.CMSDataCache;
import com.uc.sdk.cms.cache.CmsBootstrap;
import com.uc.sdk.cms.cache.CmsManager;
import com.uc.sdk.cms.cache.CmsManager$1;
import com.uc.sdk.cms.cache.CmsManager$4;
import com.uc.sdk.cms.cache.CmsManager$5;
import com.uc.sdk.cms.cache.CmsManager$6;
import com.uc.sdk.cms.cache.CmsManager$7;
import com.uc.sdk.cms.cache.ListenerRegistry;
import com.uc.sdk.cms.cache.UpdateChecker;
import com.uc.sdk.cms.config2.CMSConfig;
import com.uc.sdk.cms.config2.CmsConfigHolder;
import com.uc.sdk.cms.config2.CMSConfigurator;
import com.uc.sdk.cms.context.AppContextHolder;
import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSData;
import com.uc.sdk.cms.data.CMSMultiData;
import com.uc.sdk.cms.listener.CMSUpdateCallback;
import com.uc.sdk.cms.listener.DataConfigListener;
import com.uc.sdk.cms.listener.MultiDataConfigListener;
import com.uc.sdk.cms.listener.ParamConfigListener;
import com.uc.sdk.cms.model.CMSDataManager;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.model.bean.CMSDataItemDetail;
import com.uc.sdk.cms.model.cache.CmsCache;
import com.uc.sdk.cms.utils.FileUtils;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.SharedPreferencesUtils;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;
import com.uc.sdk.cms.config.ConfigHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CMSServiceImpl extends CMSService {
    private CMSServiceImpl() {

    }

    /**
     * Built when the class loads; CMSService.getInstance hands out this object.
     */
    static CMSService instance = new CMSServiceImpl();

    /**
     * CmsBootstrap.init runs in every process, but everything after it runs only in the main
     * process, so other processes get no config, no lifecycle tracking and no background loading.
     * Config fields are copied one by one into the holder, so an env set earlier through setEvn is
     * overwritten here.
     */
    @Override
    public final void init(@NonNull Application application, @NonNull CMSConfigurator configurator) {
        Logger.i("CMS init, version:1.2.5-chihuo-beta1, commit:d65ba28");
        CmsBootstrap.init(application);
        if (ProcessUtils.isMainProcess(AppContextHolder.InstanceHolder.getInstance().getContext())) {
            CmsConfigHolder configManager = CmsConfigHolder.getInstance();
            configManager.configurator = configurator;
            CMSConfig config = configManager.getConfig();
            configManager.env = config.getEnv();
            configManager.appVersion = config.getAppVersion();
            configManager.appSubVersion = config.getAppSubVersion();
            configManager.mPrd = config.getPrd();
            configManager.mPfid = config.getPfid();
            CmsManager cmsManager = CmsManager.CmsManagerHolder.getInstance();
            // Queued on the pool, so init returns without waiting for the manager task.
            ThreadPool.getInstance().execute(new CmsManager$1(cmsManager));
            CMSLifecycleHelper.getInstance().track(application,this);
            // Goes through postToMain, so the bootstrap step runs on the main thread whichever
            // thread called init.
            ThreadPool.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    Logger.d("updateCmsDataAfterFirstDraw");
                    CmsBootstrap.initAfterFirstDraw();
                }
            });

        }
    }

    /**
     * Sets both the holder flag and the logger, keeping the two in step.
     */
    @Override
    public final void setDebug(boolean isDebug) {
        CmsConfigHolder.getInstance().isDebug = isDebug;
        Logger.setDebug(isDebug);
    }

    /**
     * Changes only the holder's env; in the main process a later init replaces it with the value
     * from the config.
     */
    @Override
    public final void setEvn(int evn) {
        CmsConfigHolder.getInstance().env = evn;
    }

    @Override
    public final String getParamConfig(@NonNull String resCode, @Nullable String defaultValue){
        return CmsManager.CmsManagerHolder.getInstance().getParamConfig(resCode, defaultValue);
    }

    /**
     * Passes false to loadMultiData; getMultiHardcodeDataConfig makes the same call with true.
     */
    @Override
    public final <T extends BaseCMSBizData> CMSMultiData<T> getMultiDataConfig(@NonNull String resCode, @NonNull Class<T> clazz) {
        return CmsManager.CmsManagerHolder.getInstance().loadMultiData(resCode, clazz, false);
    }

    /**
     * The short overloads here and below pass autoRemove as true, so they also queue the manager
     * task.
     */
    @Override
    public final void addParamConfigListener(@NonNull String resCode, @NonNull ParamConfigListener listener) {
        addParamConfigListener(resCode, true, listener);
    }

    @Override
    public final <T extends BaseCMSBizData> void addDataConfigListener(@NonNull String resCode, @NonNull DataConfigListener<T> listener) {
        addDataConfigListener(resCode, true, listener);
    }

    @Override
    public final <T extends BaseCMSBizData> void addMultiDataConfigListener(@NonNull String resCode, @NonNull MultiDataConfigListener<T> listener) {
        addMultiDataConfigListener(resCode, true, listener);
    }

    /**
     * An empty resCode is logged and dropped without registering. Otherwise the listener is
     * registered first, and only when autoRemove is true is a CmsManager$4 task for this resCode
     * queued afterwards.
     */
    @Override
    public final void addParamConfigListener(@NonNull String resCode, boolean autoRemove, @NonNull ParamConfigListener listener) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.e("addParamConfigListener error, the resCode must not be empty.");
            return;
        }
        ListenerRegistry.ListenerRegistryHolder.getInstance().registerParamListener(resCode, autoRemove, listener);
        if (autoRemove) {
            CmsManager cmsManager = CmsManager.CmsManagerHolder.getInstance();
            ThreadPool.getInstance().execute(new CmsManager$4(cmsManager, resCode));
        }
    }

    /**
     * Same steps as the param variant, with data listeners and a CmsManager$5 task.
     */
    @Override
    public final <T extends BaseCMSBizData> void addDataConfigListener(@NonNull String resCode, boolean autoRemove, @NonNull DataConfigListener<T> listener) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.e("addDataConfigListener error, the resCode must not be empty.");
            return;
        }
        ListenerRegistry.ListenerRegistryHolder.getInstance().registerDataListener(resCode, autoRemove, listener);
        if (autoRemove) {
            CmsManager cmsManager = CmsManager.CmsManagerHolder.getInstance();
            ThreadPool.getInstance().execute(new CmsManager$5(cmsManager, resCode));
        }
    }

    /**
     * Same steps again for multi-data listeners, queuing a CmsManager$6 task.
     */
    @Override
    public final <T extends BaseCMSBizData> void addMultiDataConfigListener(@NonNull String resCode, boolean autoRemove, @NonNull MultiDataConfigListener<T> listener) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.e("addMultiDataConfigListener error, the resCode must not be empty.");
            return;
        }
        ListenerRegistry.ListenerRegistryHolder.getInstance().registerMultiDataListener(resCode, autoRemove, listener);
        if (autoRemove) {
            CmsManager cmsManager = CmsManager.CmsManagerHolder.getInstance();
            ThreadPool.getInstance().execute(new CmsManager$6(cmsManager, resCode));
        }
    }

    /**
     * Replaces the holder's config object directly; no other holder field is updated here.
     */
    @Override
    public final void setMockCMSConfig(@NonNull CMSConfig cmsConfig) {
        CmsConfigHolder.getInstance().config = cmsConfig;
    }

    /**
     * Builds one detail per snapshot entry whose key is non-empty, skipping null entries, with the
     * entry's item list serialized to a JSON string. Example: a snapshot with keys banner and
     * tips, each holding one item, gives two details whose data fields are JSON arrays of one
     * object. Order follows the snapshot map's iteration.
     */
    @Override
    public final List<CMSDataItemDetail> getAllEffectiveCMSData() {
        List<CMSDataItemDetail> dataItemList = new ArrayList<>();
        Map<String, List<CMSDataItem>> dataItemMap = CMSDataCache.InstanceHolder.getInstance().getCMSDataSnapshot();
        for (Map.Entry<String, List<CMSDataItem>> entry : dataItemMap.entrySet()) {
            if (entry != null) {
                String resCode = entry.getKey();
                if (!StringUtils.isEmpty(resCode)) {
                    CMSDataItemDetail itemDetail = new CMSDataItemDetail();
                    itemDetail.resCode = resCode;
                    itemDetail.data = JSON.toJSONString(entry.getValue());
                    dataItemList.add(itemDetail);
                }
            }
        }
        return dataItemList;
    }

    /**
     * Called by the lifecycle helper when an activity starts while the state is background.
     */
    @Override
    public final void onChangeToForeground() {
        Logger.d("App onChangeToForeground");
        UpdateChecker.getInstance().startAllCheck();
    }

    /**
     * Called by the lifecycle helper when a stop leaves no resumed activity.
     */
    @Override
    public final void onChangeToBackground() {
        Logger.d("App onChangeToBackground");
        UpdateChecker updateChecker = UpdateChecker.getInstance();
        updateChecker.started = false;
        // drop all pending update checks while in background
        updateChecker.getHandler().removeMessages(2);
        updateChecker.getHandler().removeMessages(1);
        updateChecker.getHandler().removeMessages(3);
        updateChecker.getHandler().removeMessages(4);
    }

    /**
     * Returns true as soon as the clearing is queued, not when it is done; other processes get
     * false and nothing is cleared.
     */
    @Override
    public final boolean forceClearAllCMSData() {
        if (ProcessUtils.isMainProcess(AppContextHolder.InstanceHolder.getInstance().getContext())) {
            clearAllCache();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final String getOriginCMSDataJson(@NonNull String resCode) {
        return CMSDataCache.InstanceHolder.getInstance().getOriginCMSDataJson(resCode);
    }

    @Override
    public final <T extends BaseCMSBizData> CMSMultiData<T> getMultiHardcodeDataConfig(@NonNull String resCode, Class<T> clazz) {
        return CmsManager.CmsManagerHolder.getInstance().loadMultiData(resCode, clazz, true);
    }

    /**
     * synchronized covers only handing the job to the pool; the deletion itself runs on a pool
     * thread, so it can overlap reads on other threads. Disk files and the cms_pref preferences go
     * first, then the three in-memory maps, then each handler is cleared; the handler lists stay
     * in the registry.
     */
    private synchronized void clearAllCache() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.delete(CmsCache.cacheRootDir());
                SharedPreferencesUtils.clear("cms_pref");
                CMSDataCache dataCache = CMSDataCache.InstanceHolder.getInstance();
                Logger.d("clearAllCMSCache");
                dataCache.cmsDataMap.clear();
                dataCache.jsonCache.clear();
                dataCache.backupDataMap.clear();
                // tell every registered listener that its data is gone
                ListenerRegistry listenerRegistry = ListenerRegistry.ListenerRegistryHolder.getInstance();
                // Every handler of every resCode has clear called; null entries, null lists and
                // null handlers are skipped.
                if (!listenerRegistry.listenersByCode.isEmpty()) {
                    for (Map.Entry<String, List<ConfigHandler>> entry : listenerRegistry.listenersByCode.entrySet()) {
                        if (entry != null) {
                            List<ConfigHandler> wrappers = entry.getValue();
                            if (wrappers != null && !wrappers.isEmpty()) {
                                for (ConfigHandler wrapper : wrappers) {
                                    if (wrapper != null) {
                                        wrapper.clear();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null when the data manager has no item for resCode. Otherwise a CMSData is built
     * from the item: when CMSDataSelector.isDataIdValid returns true, it is marked as an empty
     * bucket and its biz list stays null; otherwise the items are converted to clazz.
     */
    @Override
    public final <T extends BaseCMSBizData> CMSData<T> getDataConfig(@NonNull String resCode, @NonNull Class<T> clazz) {
        // The returned manager is unused; the call is made only for its side effects.
        CmsManager.CmsManagerHolder.getInstance();
        CMSData<T> cmsData = null;
        List<T> bizDataList = null;
        CMSDataItem dataItem = CMSDataManager.getDataItem(resCode);
        if (dataItem != null) {
            cmsData = new CMSData<>();
            if (CMSDataSelector.isDataIdValid(dataItem)) {
                cmsData.setEmptyBucket(true);
            } else {
                // Converts by a round trip: the items are written to a JSON string and parsed back
                // as a list of clazz.
                bizDataList = JSON.parseArray(JSON.toJSONString(dataItem.items), clazz);
            }
            cmsData.setBizDataList(bizDataList);
            cmsData.parseCMSDataItem(dataItem);
        }
        return cmsData;
    }

    /**
     * Drops every listener for resCode at once, with no way here to remove a single one; an empty
     * resCode is ignored.
     */
    @Override
    public final void removeConfigListener(@NonNull String resCode) {
        ListenerRegistry listenerRegistry = ListenerRegistry.ListenerRegistryHolder.getInstance();
        if (StringUtils.isNotEmpty(resCode)) {
            listenerRegistry.listenersByCode.remove(resCode);
        }
    }

    @Override
    public final void removeAllConfigListener() {
        ListenerRegistry.ListenerRegistryHolder.getInstance().listenersByCode.clear();
    }

    /**
     * Passes a null callback to the same check the callback overload uses.
     */
    @Override
    public final void forceCheckUpdateAll() {
        CmsManager.CmsManagerHolder.getInstance().itemStore.checkUpdateAll(null);
    }

    @Override
    public final void forceCheckUpdateAll(CMSUpdateCallback callback) {
        CmsManager.CmsManagerHolder.getInstance().itemStore.checkUpdateAll(callback);
    }

    /**
     * Unlike the full check, this one is deferred through runWhenReady instead of being called
     * directly.
     */
    @Override
    public final void forceCheckDiffUpdate(CMSUpdateCallback callback) {
        CmsManager cmsManager = CmsManager.CmsManagerHolder.getInstance();
        cmsManager.runWhenReady(new CmsManager$7(cmsManager, callback));
    }

    /**
     * Reads the item as JSON from the data manager; the manager lookup before it is made only for
     * its side effects.
     */
    @Override
    public final String getDataConfigJson(@NonNull String resCode) {
        CmsManager.CmsManagerHolder.getInstance();
        return CMSDataManager.getDataItemJson(resCode);
    }

    /**
     * Returns the same literal that init logs, so the two must be changed together.
     */
    @Override
    public final String getSDKVersion() {
        return "1.2.5-chihuo-beta1";
    }
}
