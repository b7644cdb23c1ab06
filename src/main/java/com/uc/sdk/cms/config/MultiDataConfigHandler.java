/*
 * Multi-distribution counterpart of the data handler: it turns a CMS data item into CMSMultiData
 * and delivers it to a MultiDataConfigListener on ThreadPool. The flow is the same. The listener's
 * generic argument picks the element class, needsUpdate gates each change, the item is stored and
 * parsed, and the callback is posted. Beyond that, each parsed result also carries the image-pack
 * directory that ResourceManager returns for the key and item. Offline keys are delivered as null
 * data with the offline flag true.
 */
package com.uc.sdk.cms.config;

import com.alibaba.fastjson.JSON;
import com.uc.sdk.cms.cache.ResourceManager;
import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSMultiData;
import com.uc.sdk.cms.listener.MultiDataConfigListener;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.ThreadPool;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiDataConfigHandler extends ConfigHandler<CMSMultiData> {

    /**
     * Resolved from the listener's first generic interface. It stays null if reflection fails,
     * which makes every non-null item parse to null.
     */
    public Class<? extends BaseCMSBizData> bizDataClass;
    public MultiDataConfigListener<? extends BaseCMSBizData> multiListener;

    public <T extends BaseCMSBizData> MultiDataConfigHandler(MultiDataConfigListener<T> listener) {
        try {
            this.multiListener = listener;
            // Throws when the listener's first interface is not a parameterized type, for example
            // with a lambda. The exception is caught below.
            ParameterizedType paramType = (ParameterizedType) multiListener.getClass()
                    .getGenericInterfaces()[0];
            bizDataClass = (Class<T>) paramType.getActualTypeArguments()[0];
        } catch (Throwable e) {
            // The error is sent as an ev_error/generic_parse stat tagged MultiCMSData and
            // swallowed, so the handler is still built with its listener.
            Map<String, String> params = new HashMap<>(8);
            params.put("biz", "MultiCMSData");
            params.put("dataClass", bizDataClass != null ? bizDataClass.toString() : "null");
            params.put("msg", e.getMessage());
            StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "generic_parse",
                    params);
            Logger.w(e);
        }
    }

    @Override
    public final void onDataItemChanged(final String key, final CMSDataItem item) {
        // Unlike the other handlers, this one does not log when it skips an update.
        if (!needsUpdate(item)) {
            return;
        }
        dataItem = item;
        // dataItem is updated before parsing. A null item notifies the listener with null, while a
        // non-null item that fails to parse returns with no callback but stays recorded, so an
        // equal item arriving later is skipped by needsUpdate.
        final CMSMultiData multiData = parseMultiData(key, item);
        //full-distribution and parse data failed,should not update.
        if (dataItem != null && multiData == null) {
            return;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (multiListener != null) {
                    multiListener.onMultiDataChanged(key, multiData, false);
                } else {
                    Logger.d("notifyMultiDataConfigChange skip, the listener is null.");
                }
            }
        });
    }

    /**
     * Posts the offline callback without clearing dataItem. clear() in the base class does that.
     */
    @Override
    public final void notifyOffline(final String key) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (multiListener != null) {
                    multiListener.onMultiDataChanged(key, null, true);
                } else {
                    Logger.d("notifyDataOffline skip, the listener is null.");
                }
            }
        });
    }

    /**
     * The key is needed only to look up the resource directory. A null item or an unresolved
     * element class gives null.
     */
    private CMSMultiData parseMultiData(String key, CMSDataItem item) {
        if (item == null) {
            return null;
        }
        if (bizDataClass == null) {
            Logger.e("CMSMultiData parse error, biz data class need extends BaseCMSBizData.");
            return null;
        }
        CMSMultiData multiData = null;
        try {
            multiData = new CMSMultiData();
            List list = null;
            // If isDataIdValid holds, the result is marked as an empty bucket and no items are
            // parsed, so the biz list stays null.
            if (CMSDataSelector.isDataIdValid(item)) {
                multiData.setEmptyBucket(true);
            } else {
                //3.parse the jsonArray to biz data.
                String array = JSON.toJSONString(item.items);
                // The items are serialized to a JSON array string and parsed back so that each
                // entry is bound to bizDataClass.
                list = JSON.parseArray(array, bizDataClass);
            }
            // After the list is set, parseCMSDataItem copies the header fields, image pack and
            // checksum. The save path is then taken from ResourceManager for this key and item,
            // and if that lookup throws, the whole result is dropped in the catch.
            multiData.setBizDataList(list);
            //4.save other fields.
            multiData.parseCMSDataItem(item);
            //5.set image package directory, for the resource manager.
            multiData.setImagePackSavePath(
                    ResourceManager.Instance.getInstance().getResourceDir(key, item));
        } catch (Throwable e) {
            // Any exception discards the partial result and reports a generic_parse stat with the
            // element class name.
            Map<String, String> params = new HashMap<>(8);
            params.put("biz", "MultiCMSData");
            params.put("dataClass", bizDataClass.toString());
            params.put("msg", e.getMessage());
            StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "generic_parse",
                    params);
            Logger.w(e);
            multiData = null;
        }
        return multiData;
    }
}
