/*
 * Turns CMS data items into typed CMSData objects and hands them to a DataConfigListener. The
 * constructor finds the listener's type argument by reflection, which tells it which
 * BaseCMSBizData subclass to build. onDataItemChanged checks the inherited needsUpdate, stores the
 * new item, parses it with fastjson and posts the callback to ThreadPool, so listeners run off the
 * caller's thread. notifyOffline posts a null payload with the offline flag set.
 */
package com.uc.sdk.cms.config;

import com.alibaba.fastjson.JSON;
import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSData;
import com.uc.sdk.cms.listener.DataConfigListener;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.ThreadPool;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataConfigHandler extends ConfigHandler<CMSData> {

    /**
     * Element class for parsed items. It stays null when the constructor cannot resolve it, and
     * then every non-null item parses to null.
     */
    private Class<? extends BaseCMSBizData> bizDataClass;
    public DataConfigListener dataListener;

    public <T extends BaseCMSBizData> DataConfigHandler(DataConfigListener<T> listener) {
        try {
            this.dataListener = listener;
            // This only works when the listener's class names DataConfigListener with a concrete
            // type argument as its first implemented interface. A lambda, or a class whose first
            // interface is not parameterized, throws here and lands in the catch.
            ParameterizedType paramType = (ParameterizedType) dataListener.getClass()
                    .getGenericInterfaces()[0];
            bizDataClass = (Class<T>) paramType.getActualTypeArguments()[0];
        } catch (Throwable e) {
            // The failure is reported as an ev_error/generic_parse stat and swallowed, so
            // construction always completes with the listener set.
            Map<String, String> params = new HashMap<>(8);
            params.put("biz", "DataConfig");
            params.put("dataClass", bizDataClass != null ? bizDataClass.toString() : "null");
            params.put("msg", e.getMessage());
            StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "generic_parse",
                    params);
            Logger.w(e);
        }
    }

    @Override
    public final void onDataItemChanged(final String key, final CMSDataItem item) {
        if (!needsUpdate(item)) {
            Logger.d("notifyDataConfigChange skip, need not update.");
            return;
        }
        dataItem = item;
        // A null item gives null data while dataItem is null, so the listener gets null. A
        // non-null item that fails to parse returns without a callback, but dataItem already holds
        // it, so a later equal item is skipped by needsUpdate.
        final CMSData data = parseData(item);
        //full-distribution and parse data failed,should not update.
        if (dataItem != null && data == null) {
            return;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataListener != null) {
                    dataListener.onDataChanged(key, data, false);
                } else {
                    Logger.d("notifyDataChanged skip, the listener is null.");
                }
            }
        });
    }

    /**
     * Leaves dataItem untouched. The true flag lets the listener tell an offline key from an
     * ordinary update, which passes false.
     */
    @Override
    public final void notifyOffline(final String key) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataListener != null) {
                    dataListener.onDataChanged(key, null, true);
                } else {
                    Logger.d("notifyDataOffline skip, the listener is null.");
                }
            }
        });
    }

    /**
     * Returns null for a null item or when the element class is unresolved. Otherwise it returns a
     * CMSData whose header fields are filled by parseCMSDataItem.
     */
    private CMSData parseData(CMSDataItem item) {
        if (item == null) {
            return null;
        }
        if (bizDataClass == null) {
            Logger.e("CMSData parse error, biz data class need extends BaseCMSBizData.");
            return null;
        }
        CMSData data = null;
        try {
            data = new CMSData();
            List list = null;
            // When isDataIdValid returns true, the result is flagged as an empty bucket, no items
            // are parsed and the biz list stays null.
            if (CMSDataSelector.isDataIdValid(item)) {
                data.setEmptyBucket(true);
            } else {
                //3.parse the jsonArray to biz data.
                String array = JSON.toJSONString(item.items);
                // The items are written back to a JSON string and read again, so fastjson binds
                // each object to bizDataClass.
                list = JSON.parseArray(array, bizDataClass);
            }
            data.setBizDataList(list);
            //4.save other fields.
            data.parseCMSDataItem(item);
        } catch (Throwable e) {
            // Any error here, including one thrown by parseCMSDataItem, discards the whole result
            // and sends a generic_parse stat tagged DataConfig.
            Map<String, String> params = new HashMap<>(8);
            params.put("biz", "DataConfig");
            params.put("dataClass", bizDataClass.toString());
            params.put("msg", e.getMessage());
            StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "generic_parse",
                    params);
            Logger.w(e);
            data = null;
        }
        return data;
    }
}
