/*
 * Relays cross-side events between Flutter, native code and web content. It acts only on messages
 * whose Bundle names an allowed event in "key_event".
 */
package com.uc.flutter.broadcast;

import android.os.Bundle;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;

import java.util.HashMap;

/**
 * 全局事件同步
 */
public class GlobalEventSyncController extends BaseController {

    @Override
    public void onMessage(String event, Bundle bundle) {
        // Expects a non-null bundle, since the bundle is logged before any check.
        PlatformLog.d("GlobalEventSyncController", "onMessage: %s, %s", event, bundle.toString());
        String key = bundle.getString("key_event");
        // Any name outside this list, including a missing "key_event", ends the call. The list
        // differs from notifyInteractDataUpdate's table, so names such as update_profile_result
        // reach the web container with type -1.
        if (!("EVENT_ARTICLE_LIKE".equals(key)
                || "EVENT_USER_FOLLOW".equals(key)
                || "EVENT_SHOP_WANNA".equals(key)
                || "EVENT_SHOP_EAT".equals(key)
                || "EVENT_USER_FANS".equals(key)
                || "EVENT_VPS_RESULT".equals(key)
                || "EVENT_ARTICLE_DELETE".equals(key)
                || "EVENT_ARTICLE_ADD".equals(key)
                || "EVENT_ARTICLE_MODIFY".equals(key)
                || "EVENT_SHOP_FANBU".equals(key)
                || "EVENT_BIND_INVITE_CODE_SUCCESS".equals(key)
                || "update_profile_result".equals(key)
                || "update_exam_status".equals(key)
                || "EVENT_LIST_COLLECT".equals(key)
                || "update_shop_rate_result".equals(key)
                || "EVENT_ARTICLE_COMMENT".equals(key)
                || "EVENT_ARTICLE_SHOP_SELECT".equals(key)
                || "EVENT_USER_TAG_RESULT".equals(key)
                || "event_type_update_user_info".equals(key)
                || "EVENT_TREASURE_TAB_CLICK".equals(key)
                || "EVENT_TAB_ITEM_CLICK".equals(key)
                || "EVENT_GPS_UPDATE".equals(key)
                || "EVENT_ENABLE_UGC_PIC_WATER_MARK".equals(key)
                || "EVENT_RECEIVE_FANPIAO".equals(key)
                || "EVENT_FILTER_MILLION_SHOP".equals(key)
                || "EVENT_GET_SPECIAL_DISCOUNT".equals(key))
        ) return;
        // Each source is forwarded to the other two sides. Flutter messages go to native listeners
        // and the web container, native messages go to Flutter and the web container, and web
        // messages go to native listeners and Flutter.
        HashMap<String, Object> data = (HashMap<String, Object>) bundle.getSerializable("key_data");
        if ("broadcast_event_from_flutter".equals(event)) {
            // postEvent reposts under the key itself without "key_event". If that message reached
            // onMessage, the key would be null and the filter would stop it.
            BroadcastEvents.postEvent(key, data);
            BroadcastEvents.notifyInteractDataUpdate(key, data);
        } else if ("broadcast_event_from_native".equals(event)) {
            BroadcastEvents.sendToFlutter(key, data);
            BroadcastEvents.notifyInteractDataUpdate(key, data);
        } else if ("broadcast_event_from_h5".equals(event)) {
            BroadcastEvents.postEvent(key, data);
            BroadcastEvents.sendToFlutter(key, data);
        }
    }
}
