/*
 * A singleton entry point that answers config lookups through CMSDataManager and acts as the
 * store's ItemsListener. It forwards updates to an optional external listener and to
 * ListenerRegistry. Callers queue work with runWhenReady until the CmsManager$1 startup task sets
 * ready, and that task then runs the queue.
 */
package com.uc.sdk.cms.cache;

import com.alibaba.fastjson.JSON;
import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSMultiData;
import com.uc.sdk.cms.listener.callback.ItemsListener;
import com.uc.sdk.cms.model.CMSDataManager;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * CMS 配置分发与外部入口，委托给 {@link CMSDataManager}、
 * {@link ListenerRegistry}、{@link ResourceManager}。
 */
public final class CmsManager implements ItemsListener {

    public final CMSDataManager itemStore = new CMSDataManager(this);

    public ItemsListener externalListener;

    /**
     * Written by the startup task; volatile, so other threads see the change without taking the
     * lock.
     */
    volatile boolean ready;
    /**
     * Created by runWhenReady on the first queued task; it stays null if nothing was queued before
     * ready.
     */
    ArrayList<Runnable> pendingTasks;

    private CmsManager() {
        ready = false;
    }

    /**
     * An empty config value counts as absent and is replaced by defValue.
     */
    public final String getParamConfig(String resCode, String defValue) {
        String cmsConfig = CMSDataManager.getStringValue(resCode);
        return StringUtils.isEmpty(cmsConfig) ? defValue : cmsConfig;
    }

    public final <T extends BaseCMSBizData> CMSMultiData<T> loadMultiData(String resCode,
            Class<T> dataClz, boolean local) {

        CMSDataItem dataItem;
        if (local) {
            dataItem = CMSDataManager.getCachedDataItem(resCode);
        } else {
            dataItem = CMSDataManager.getCMSDataItem(resCode);
        }
        // Returns null when no item exists for the code, before any result is built.
        if (dataItem == null) {
            return null;
        }
        CMSMultiData<T> multiData = new CMSMultiData<>();
        List<T> bizDataList = null;
        // When isDataIdValid is true, the result is marked as an empty bucket and its biz list
        // stays null. Otherwise the item's items are serialised again and parsed into dataClz.
        if (CMSDataSelector.isDataIdValid(dataItem)) {
            multiData.setEmptyBucket(true);
        } else {
            bizDataList = JSON.parseArray(JSON.toJSONString(dataItem.items), dataClz);
        }
        multiData.setBizDataList(bizDataList);
        // A local load points the image pack at the bundled assets (for example, resCode "banner"
        // gives cms_hardcode/banner/img_pack). Otherwise ResourceManager gives the directory.
        if (local) {
            multiData.setImagePackSavePath(
                    "cms_hardcode" + File.separator + resCode + File.separator + "img_pack");
            multiData.setInAssets(true);
        } else {
            multiData.setImagePackSavePath(
                    ResourceManager.Instance.getInstance().getResourceDir(resCode, dataItem));
        }
        multiData.parseCMSDataItem(dataItem);
        return multiData;
    }

    /**
     * Schedules one diff check: 300 ms after startup has finished, or 3000 ms while it is still
     * running.
     */
    public final void scheduleRefresh() {
        long delay;
        if (ready) {
            delay = 300L;
        } else {
            delay = 3000L;
        }
        final CMSDataManager store = itemStore;
        ThreadPool.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                store.checkUpdateDiff();
            }
        }, delay);
    }

    @Override
    public final void onItemsUpdated(String resCode, List<CMSDataItem> updatedItems) {
        // The external listener hears first. Then the registry's listeners receive the item that
        // pickFirstValid chooses.
        ItemsListener listener = externalListener;
        if (listener != null) {
            listener.onItemsUpdated(resCode, updatedItems);
        }
        CMSDataItem primary = CMSDataSelector.pickFirstValid(resCode, updatedItems);
        ListenerRegistry.ListenerRegistryHolder.getInstance()
                .notifyDataChanged(resCode, primary);

        ArrayList<CMSDataItem> eligible;
        if (updatedItems == null || updatedItems.isEmpty()) {
            eligible = null;
        } else {
            eligible = new ArrayList<>();
            // The copy is sorted by priority, so the caller's list keeps its order. Only
            // multi-type, usable items are kept.
            List<CMSDataItem> snapshot = new ArrayList<>(updatedItems);
            CMSDataSelector.sortByPriority(resCode, snapshot);
            for (CMSDataItem item : snapshot) {
                if (CMSDataSelector.isMultiType(item) && CMSDataSelector.isUsable(resCode, item)) {
                    eligible.add(item);
                }
            }
        }
        if (eligible != null) {
            // only the first eligible item other than the primary one is scheduled
            for (CMSDataItem item : eligible) {
                if (item != null && !item.equals(primary)) {
                    ListenerRegistry.ListenerRegistryHolder.getInstance();
                    ListenerRegistry.scheduleTimeWindowEnd(resCode, item);
                    break;
                }
            }
        }
    }

    /**
     * Synchronized, so a task is either run now or queued. A task given after ready runs on the
     * caller's thread, and a queued task later runs on a pool thread.
     */
    public synchronized void runWhenReady(Runnable task) {
        if (ready) {
            task.run();
        } else {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            pendingTasks.add(task);
        }
    }

    @Override
    public final void onCodesRemoved(List<String> codes) {
        // A null or empty list returns before either the external listener or the registry is
        // told.
        if (codes == null || codes.isEmpty()) {
            Logger.d("Skip notifyOfflineCMSItems.");
            return;
        }
        ItemsListener listener = externalListener;
        if (listener != null) {
            listener.onCodesRemoved(codes);
        }
        for (String code : codes) {
            ListenerRegistry.ListenerRegistryHolder.getInstance().notifyOfflineItem(code);
        }
    }

    /**
     * The single instance is created when this holder class is first used.
     */
    public static final class CmsManagerHolder {
        private static final CmsManager INSTANCE = new CmsManager();

        public static CmsManager getInstance() {
            return INSTANCE;
        }
    }
}
