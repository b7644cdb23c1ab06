/*
 * Static helpers that move an event name plus a string-keyed map between the native message bus,
 * the Flutter event stream and the web container. postEvent and broadcastFromNative wrap the map
 * in a Bundle under "key_data" and post it through NavigationImpl. sendToFlutter hands the map to
 * BroadcastPlugin. notifyInteractDataUpdate tags the map with a numeric "type" and then dispatches
 * it to IWebContainerService. toMap turns a JSONObject into the HashMap shape these methods take.
 */
package com.uc.flutter.broadcast;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供Flutter事件分发与广播监听能力。
 */

public final class BroadcastEvents {

    /**
     * 发送事件
     *
     * @param event String eventType
     * @param data  HashMap<String, Object> data
     */
    public static void postEvent(String event, HashMap<String, Object> data) {
        // An empty or null event name drops the call, and a null map is replaced by an empty one,
        // so listeners find a map under "key_data".
        if (TextUtils.isEmpty(event)) return;
        if (data == null) data = new HashMap<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_data", data);
        // The message is posted under the event name itself with no "key_event" entry, unlike
        // broadcastFromNative.
        new NavigationImpl().post(event, bundle);
    }

    /**
     * 发送事件到 flutter
     *
     * @param event String event
     * @param data  HashMap<String, Object> data
     */
    static void sendToFlutter(final String event, final HashMap<String, Object> data) {
        // The guards are the same as in postEvent. BroadcastPlugin.dispatchEvent then wraps the
        // name and map for the Flutter stream, or buffers them until Flutter listens.
        if (TextUtils.isEmpty(event)) return;
        BroadcastPlugin.dispatchEvent(event, data == null ? new HashMap<String, Object>() : data);
    }

    /**
     * Adds a numeric "type" to the map, chosen by event name. For some types it also copies an id
     * and a value into the uniform keys "data_id" and "data_value". It then sends the map as JSON
     * to the web container as "CH_EVT_onInteractDataUpdate". The caller's map is written into
     * rather than copied, so a map shared with other calls gains these keys.
     */
    static void notifyInteractDataUpdate(String event, HashMap<String, Object> data) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        if (null == data) {
            data = new HashMap<>();
        }

        // Event names not in this chain keep -1. The codes are not contiguous: 6, 16, 17, 20 and
        // 21 are never assigned here.
        int type = -1;
        if ("EVENT_ARTICLE_LIKE".equals(event)) {
            type = 0;
        } else if ("EVENT_USER_FOLLOW".equals(event)) {
            type = 1;
        } else if ("EVENT_SHOP_WANNA".equals(event)) {
            type = 2;
        } else if ("EVENT_SHOP_EAT".equals(event)) {
            type = 3;
        } else if ("EVENT_USER_FANS".equals(event)) {
            type = 4;
        } else if ("EVENT_VPS_RESULT".equals(event)) {
            type = 5;
        } else if ("EVENT_ARTICLE_DELETE".equals(event)) {
            type = 7;
        } else if ("EVENT_ARTICLE_ADD".equals(event)) {
            type = 8;
        } else if ("EVENT_LIST_COLLECT".equals(event)) {
            type = 9;
        } else if ("EVENT_ARTICLE_COMMENT".equals(event)) {
            type = 10;
        } else if ("update_shop_rate_result".equals(event)) {
            type = 11;
        } else if ("EVENT_ARTICLE_SHOP_SELECT".equals(event)) {
            type = 12;
        } else if ("EVENT_USER_TAG_RESULT".equals(event)) {
            type = 13;
        } else if ("event_type_update_user_info".equals(event)) {
            type = 14;
        } else if ("EVENT_ARTICLE_MODIFY".equals(event)) {
            type = 15;
        } else if ("EVENT_SHOP_FANBU".equals(event)) {
            type = 18;
        } else if ("EVENT_BIND_INVITE_CODE_SUCCESS".equals(event)) {
            type = 19;
        } else if ("EVENT_RECEIVE_FANPIAO".equals(event)) {
            type = 22;
        } else if ("EVENT_FILTER_MILLION_SHOP".equals(event)) {
            type = 23;
        } else if ("EVENT_TAB_ITEM_CLICK".equals(event)) {
            type = 24;
        } else if ("EVENT_GET_SPECIAL_DISCOUNT".equals(event)) {
            type = 25;
        }

        data.put("type", type);
        // Example: EVENT_SHOP_WANNA with {shop_id=42} becomes type 2 with data_id 42, and
        // data_value is "" because wanna_status is absent. Types without a branch below carry only
        // "type".
        if (type == 0) {
            Object itemID = data.get("itemID");
            Object like = data.get("like");
            data.put("data_id", null == itemID ? "" : itemID);
            data.put("data_value", null == like ? "" : like);
        } else if (type == 1) {
            Object authorId = data.get("authorId");
            Object isFollow = data.get("isFollow");
            data.put("data_id", null == authorId ? "" : authorId);
            data.put("data_value", null == isFollow ? "" : isFollow);
        } else if (type == 2) {
            Object shopId = data.get("shop_id");
            Object wannaStatus = data.get("wanna_status");
            data.put("data_id", null == shopId ? "" : shopId);
            data.put("data_value", null == wannaStatus ? "" : wannaStatus);
        } else if (type == 3) {
            Object shopId = data.get("shop_id");
            Object eatStatus = data.get("eat_status");
            data.put("data_id", null == shopId ? "" : shopId);
            data.put("data_value", null == eatStatus ? "" : eatStatus);
        } else if (type == 4) {
            Object userId = data.get("user_id");
            Object status = data.get("status");
            data.put("data_id", null == userId ? "" : userId);
            data.put("data_value", null == status ? "" : status);
        } else if (type == 7) {
            // Types 7 and 15 map only content_id, so no data_value is written for them.
            Object contentId = data.get("content_id");
            data.put("data_id", null == contentId ? "" : contentId);
        } else if (type == 15) {
            Object contentId = data.get("content_id");
            data.put("data_id", null == contentId ? "" : contentId);
        }

        // Without a registered web container service the update is dropped. Otherwise the map is
        // converted by org.json's JSONObject(Map) constructor.
        IWebContainerService iWebContainerService = ServiceLocator.getInstance().getService(IWebContainerService.class);
        if (iWebContainerService == null) return;
        iWebContainerService.dispatchEvent("CH_EVT_onInteractDataUpdate", new JSONObject(data));
    }

    /**
     * 发送来自native的事件广播
     *
     * @param event String event key
     * @param data  HashMap<String, Object> data
     */
    public static void broadcastFromNative(String event, HashMap<String, Object> data) {
        // Unlike postEvent, there is no empty-name or null-data check here. The name travels in
        // "key_event", and the message is posted as "broadcast_event_from_native", which
        // GlobalEventSyncController.onMessage routes to Flutter and the web container.
        Bundle bundle = new Bundle();
        bundle.putString("key_event", event);
        bundle.putSerializable("key_data", data);
        new NavigationImpl().post("broadcast_event_from_native", bundle);
    }

    /**
     * Copies only the top-level entries, so nested objects and arrays stay as org.json values. A
     * null input yields an empty map.
     */
    public static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (null == json) return map;
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            // A key whose lookup throws is logged and left out rather than aborting the whole
            // copy.
            try {
                map.put(key, json.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
