/*
 * Keeps a list of config handlers (param, data and multi-data) for each resource code and sends
 * change, enabled-change, offline and param notifications to them. The public instance methods are
 * synchronized on the registry. For multi-type items, data notifications also pass the item's
 * start and end times to UpdateChecker: as expired-resource windows from notifyDataChanged and
 * notifyEnabledDataChanged, and as effective-resource windows from scheduleTimeWindowEnd. Times
 * that cannot be parsed are logged and reported as an error stat.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.config.ConfigHandler;
import com.uc.sdk.cms.config.DataConfigHandler;
import com.uc.sdk.cms.config.MultiDataConfigHandler;
import com.uc.sdk.cms.config.ParamConfigHandler;
import com.uc.sdk.cms.listener.DataConfigListener;
import com.uc.sdk.cms.listener.MultiDataConfigListener;
import com.uc.sdk.cms.listener.ParamConfigListener;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 监听器注册 + resourceCode 通知派发。
 */
public final class ListenerRegistry {

    /**
     * Public because CmsManager$1 reads it to decide whether a preload notification is needed. The
     * lists inside are plain ArrayLists and change only through the synchronized register methods
     * here.
     */
    public ConcurrentHashMap<String, List<ConfigHandler>> listenersByCode;

    private ListenerRegistry() {
        listenersByCode = new ConcurrentHashMap<>();
    }

    /**
     * A null listener is ignored. notifyImmediately goes to setSuspended, and
     * notifyEnabledDataChanged later reaches only handlers whose isSuspended returns true.
     * Registering the same listener twice adds two handlers.
     */
    public final synchronized void registerParamListener(String resCode, boolean notifyImmediately,
            ParamConfigListener listener) {
        if (listener == null) {
            return;
        }
        ParamConfigHandler handler = new ParamConfigHandler(listener);
        handler.setSuspended(notifyImmediately);
        addListener(resCode, handler);
        Logger.d("registerParamConfigListener, resCode=" + resCode);
    }

    /**
     * Same flow as registerParamListener, but the handler wraps a data listener.
     */
    public final synchronized <T extends BaseCMSBizData> void registerDataListener(String resCode,
            boolean notifyImmediately, DataConfigListener<T> listener) {
        if (listener == null) {
            return;
        }
        DataConfigHandler handler = new DataConfigHandler(listener);
        handler.setSuspended(notifyImmediately);
        addListener(resCode, handler);
        Logger.d("registerDataConfigListener, resCode=" + resCode);
    }

    /**
     * Same flow again, for a multi-data listener.
     */
    public final synchronized <T extends BaseCMSBizData> void registerMultiDataListener(
            String resCode, boolean notifyImmediately, MultiDataConfigListener<T> listener) {
        if (listener == null) {
            return;
        }
        MultiDataConfigHandler handler = new MultiDataConfigHandler(listener);
        handler.setSuspended(notifyImmediately);
        addListener(resCode, handler);
        Logger.d("registerMultiDataConfigListener, resCode=" + resCode);
    }

    /**
     * Appends to the list already stored for the code. A new list with capacity 8 is started when
     * the code is absent or maps to null, and put stores the list back either way.
     */
    private void addListener(String resCode, ConfigHandler handler) {
        List<ConfigHandler> handlerList;
        if (listenersByCode.containsKey(resCode)) {
            handlerList = listenersByCode.get(resCode);
            if (handlerList == null) {
                handlerList = new ArrayList<>(8);
            }
        } else {
            handlerList = new ArrayList<>(8);
        }
        handlerList.add(handler);
        listenersByCode.put(resCode, handlerList);
    }

    /**
     * An empty code is logged and ignored. A code with no handlers leads to no calls.
     */
    public final synchronized void notifyOfflineItem(String resCode) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.d("notifyOfflineCMSItem skip, resCode is empty.");
            return;
        }
        if (listenersByCode.containsKey(resCode)) {
            List<ConfigHandler> handlerList = listenersByCode.get(resCode);
            if (handlerList == null || handlerList.isEmpty()) {
                return;
            }
            for (ConfigHandler handler : handlerList) {
                if (handler != null) {
                    handler.notifyOffline(resCode);
                }
            }
        }
    }

    /**
     * Every non-null handler receives the item, and scheduleTimeWindow runs once per handler. So
     * with three handlers, the same window goes to UpdateChecker three times.
     */
    public final synchronized void notifyDataChanged(String resCode, CMSDataItem dataItem) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.d("notifyDataConfigChange skip, resCode is empty.");
            return;
        }
        if (listenersByCode.containsKey(resCode)) {
            Logger.d("notifyDataConfigChange resCode=" + resCode);
            List<ConfigHandler> handlerList = listenersByCode.get(resCode);
            if (handlerList == null || handlerList.isEmpty()) {
                return;
            }
            for (ConfigHandler handler : handlerList) {
                if (handler != null) {
                    handler.onDataItemChanged(resCode, dataItem);
                    scheduleTimeWindow(resCode, dataItem);
                }
            }
        }
    }

    /**
     * Works like notifyDataChanged but reaches only handlers whose isSuspended is true, which are
     * those registered with notifyImmediately set to true.
     */
    public final synchronized void notifyEnabledDataChanged(String resCode, CMSDataItem dataItem) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.d("notifyDataConfigChange skip, resCode is empty.");
            return;
        }
        if (listenersByCode.containsKey(resCode)) {
            Logger.d("notifyDataConfigChange resCode=" + resCode);
            List<ConfigHandler> handlerList = listenersByCode.get(resCode);
            if (handlerList == null || handlerList.isEmpty()) {
                return;
            }
            for (ConfigHandler handler : handlerList) {
                if (handler != null && handler.isSuspended()) {
                    handler.onDataItemChanged(resCode, dataItem);
                    scheduleTimeWindow(resCode, dataItem);
                }
            }
        }
    }

    /**
     * An empty code or an empty value is skipped. Only ParamConfigHandler entries receive the
     * value, and other kinds of handler for the same code are passed over.
     */
    public final synchronized void notifyParamChanged(String resCode, String configValue) {
        if (StringUtils.isEmpty(resCode)) {
            Logger.d("notifyParamConfigChanged skip, resCode is empty.");
            return;
        }
        if (StringUtils.isEmpty(configValue)) {
            Logger.d("notifyParamConfigChanged skip, configValue is empty.");
            return;
        }
        if (listenersByCode.containsKey(resCode)) {
            List<ConfigHandler> handlerList = listenersByCode.get(resCode);
            if (handlerList == null) {
                return;
            }
            for (ConfigHandler handler : handlerList) {
                if (handler != null && handler instanceof ParamConfigHandler) {
                    ((ParamConfigHandler) handler).notifyConfigChanged(resCode, configValue);
                }
            }
        }
    }

    /**
     * Items that are not multi-type are ignored. startTime and endTime are parsed as decimal
     * longs. A value such as "abc", or a null, throws; the error is logged and sent as an ev_error
     * stat with the message "parse_time:" plus the exception text, and no window is added.
     */
    private static void scheduleTimeWindow(String resCode, CMSDataItem dataItem) {
        if (CMSDataSelector.isMultiType(dataItem)) {
            try {
                long startTs = Long.parseLong(dataItem.startTime);
                long endTs = Long.parseLong(dataItem.endTime);
                UpdateChecker checker = UpdateChecker.getInstance();
                checker.addExpiredResource(resCode, startTs, endTs);
            } catch (Throwable ex) {
                Logger.e(ex);
                Map<String, String> params = new HashMap<>(8);
                params.put("msg", "parse_time:" + ex.getMessage());
                StatDispatcher.InstanceHolder.getInstance();
                StatDispatcher.sendStat("ev_error", "parse", params);
            }
        }
    }

    /**
     * Uses the same parsing and error reporting as scheduleTimeWindow, but adds the window as an
     * effective resource. CmsManager.onItemsUpdated calls it for at most one item per update.
     */
    public static void scheduleTimeWindowEnd(String resCode, CMSDataItem dataItem) {
        if (!CMSDataSelector.isMultiType(dataItem)) {
            return;
        }
        try {
            long startTs = Long.parseLong(dataItem.startTime);
            long endTs = Long.parseLong(dataItem.endTime);
            UpdateChecker checker = UpdateChecker.getInstance();
            checker.addEffectiveResource(resCode, startTs, endTs);
        } catch (Throwable ex) {
            Logger.e(ex);
            Map<String, String> params = new HashMap<>(8);
            params.put("msg", "parse_time:" + ex.getMessage());
            StatDispatcher.InstanceHolder.getInstance();
            StatDispatcher.sendStat("ev_error", "parse", params);
        }
    }

    /**
     * The single registry is created when this holder class is first used.
     */
    public static final class ListenerRegistryHolder {
        private static final ListenerRegistry INSTANCE = new ListenerRegistry();

        public static ListenerRegistry getInstance() {
            return INSTANCE;
        }
    }
}
