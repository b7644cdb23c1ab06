/*
 * Pulls a single string parameter out of a CMS data item and tells a ParamConfigListener when it
 * changes. Two gates apply in turn: the inherited needsUpdate compares whole items, then
 * isDifferent compares the extracted string with the last delivered value in mConfig. mConfig is
 * updated on the caller's thread before the callback is posted to ThreadPool.
 */
package com.uc.sdk.cms.config;

import com.alibaba.fastjson.JSONObject;
import com.uc.sdk.cms.listener.ParamConfigListener;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;

/**
 * the handler for CMS param config.
 */
public final class ParamConfigHandler extends ConfigHandler<String> {

    public ParamConfigListener listener;
    /**
     * Last value passed to the listener. It starts null, so the first call to notifyConfigChanged
     * always notifies.
     */
    public String mConfig;

    public ParamConfigHandler(ParamConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDataItemChanged(String key, CMSDataItem item) {
        if (!needsUpdate(item)) {
            Logger.d("notifyParamConfigChanged skip, need not update.");
            return;
        }
        dataItem = item;
        // The value is the "value" field of the first element of item.items. It is null when the
        // item, its list or that element is missing, or when reading it throws.
        String paramValue = parseConfigValue(item);
        //full-distribution and parse data failed,should not update.
        if (dataItem == null || StringUtils.isNotEmpty(paramValue)) {
            // A removed item (dataItem now null) is delivered as null. A present item is delivered
            // only if its value is non-empty, so an item whose value is missing or empty is
            // recorded but never announced.
            notifyConfigChanged(key, paramValue);
        }
    }

    private static String parseConfigValue(CMSDataItem item) {
        if (item == null) {
            return null;
        }
        try {
            //config : {"value":"*****"}
            if (item.items != null && !item.items.isEmpty()) {
                JSONObject json = item.items.get(0);
                if (json != null) {
                    return json.getString("value");
                }
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
        return null;
    }


    /**
     * Also callable from outside the handler, since it is public. Example: with mConfig "a",
     * passing "a" is skipped, while passing "b" sets mConfig to "b" and notifies.
     */
    public final void notifyConfigChanged(final String key, final String paramValue) {
        if (isDifferent(paramValue)) {
            mConfig = paramValue;
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onParamChanged(key, paramValue, false);
                    } else {
                        Logger.d("notifyParamConfigChanged skip, the listener is null.");
                    }
                }
            });
        } else {
            Logger.d("notifyParamConfigChanged skip, need not update.");
        }
    }

    private boolean isDifferent(String paramValue) {
        // While mConfig is empty, every value counts as different, including null or empty. So
        // repeated empty values keep notifying until a non-empty value has been stored.
        if (StringUtils.isEmpty(mConfig)) {
            return true;
        }
        return !StringUtils.equals(mConfig, paramValue);
    }

    @Override
    public final void notifyOffline(final String key) {
        // Sends null with the offline flag true. mConfig keeps its value, so a later identical
        // value is treated as unchanged.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onParamChanged(key, null, true);
                } else {
                    Logger.d("notifyDataOffline skip, the listener is null.");
                }
            }
        });
    }

}
