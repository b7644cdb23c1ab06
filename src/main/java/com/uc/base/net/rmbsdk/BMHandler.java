/*
 * Builds one JSON sync request that lists, for each user, the channels that user has an online
 * listener on, plus all topic ids, and passes it to UNetJni.nativeSetBusiness as
 * "application/json". batchSync only hands the work to RmbManager's callAfterInit; doBatchSync
 * first groups channel ids by user id, then turns each group into one channel_info item and
 * reports it to RmbStatHelper.statBM. The app id and utdid come from UNetSettingsJni.
 */
package com.uc.base.net.rmbsdk;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetJni;
import com.alibaba.mbg.unet.internal.UNetSettingsJni;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BMHandler {

    private static final String TAG = "RmbManager";

    private static final String APP_ID = "app_id";
    private static final String DS_TYPE = "ds_type";
    private static final String DS = "ds";
    private static final String CHANNEL_INFO = "channel_info";
    private static final String USER_ID = "user_id";
    private static final String CHANNEL_IDS = "channel_ids";
    private static final String TOPIC_INFO = "topic_info";
    private static final String TOPIC_IDS = "topic_ids";
    private static final String SYNC_TYPE = "sync_type";
    private static final String UPTIME = "uptime";

    /**
     * Neither collection may be null, because doBatchSync iterates both without a check.
     */
    public static void batchSync(final Collection<RmbChannelInfo> rmbChannelInfoList,
                                 final Collection<GmsTopicInfo> gmsTopicInfoList) {
        RmbManager.getInstance().callAfterInit(() -> doBatchSync(rmbChannelInfoList, gmsTopicInfoList));
    }

    private static void doBatchSync(final Collection<RmbChannelInfo> rmbChannelInfoList,
                                    final Collection<GmsTopicInfo> gmsTopicInfoList) {
        // Key is the user id and value is the set of channel ids that user listens on; the set
        // drops a channel id that appears twice for one user.
        HashMap<String, HashSet<String>> map = new HashMap<>();

        for (RmbChannelInfo info : rmbChannelInfoList) {
            String channelId = info.getId();

            for ( RmbChannelInfo.ListenerInfo listenerInfo : info.getListenerInfo()) {
                // Offline listeners add nothing, so a channel with no online listener is absent
                // from the request.
                if (!listenerInfo.isOnline()) {
                    continue;
                }
                final String userId = listenerInfo.getUserId();
                // Null and empty user ids fold into the key "", so all anonymous listeners share
                // one entry. For example, listeners with null on channel A and "" on channel B
                // give one entry "" -> {A, B}.
                String mapKey = TextUtils.isEmpty(userId) ? "" : userId;

                HashSet<String> channelIds = map.get(mapKey);
                if (channelIds == null) {
                    channelIds = new HashSet<>();
                    map.put(mapKey, channelIds);
                }
                channelIds.add(channelId);
            }
        }

        try {

            JSONObject requestBody = new JSONObject();
            requestBody.put(APP_ID, UNetSettingsJni.native_appid());
            requestBody.put(DS_TYPE, "utdid");
            requestBody.put(DS, UNetSettingsJni.native_utdid());
            requestBody.put(SYNC_TYPE, 2);

            JSONArray channelInfoArray = new JSONArray();
            JSONArray topicInfoArray = new JSONArray();
            for ( Map.Entry<String, HashSet<String>> entry : map.entrySet()) {
                String userId = entry.getKey();
                HashSet<String> channelIds = entry.getValue();

                JSONObject item = new JSONObject();
                // The anonymous group's item carries only channel_ids, with no user_id field.
                if (!TextUtils.isEmpty(userId)) {
                    item.put(USER_ID, userId);
                }

                JSONArray channelIdsArray = new JSONArray();
                for (String s : channelIds) {
                    channelIdsArray.put(s);
                }
                item.put(CHANNEL_IDS, channelIdsArray);
                channelInfoArray.put(item);

                RmbStatHelper.statBM(userId, channelIdsArray);
            }
            // All topic ids go into a single object, so topic_info always holds exactly one
            // element. When gmsTopicInfoList is empty, that element is {"topic_ids": []}.
            JSONObject topicIdsItem = new JSONObject();
            JSONArray array = new JSONArray();
            for (GmsTopicInfo info : gmsTopicInfoList) {
                array.put(info.getId());
            }
            topicIdsItem.put(TOPIC_IDS, array);
            topicInfoArray.put(topicIdsItem);

            requestBody.put(CHANNEL_INFO, channelInfoArray);
            requestBody.put(TOPIC_INFO, topicInfoArray);
            // elapsedRealtime is milliseconds since boot, so multiplying by 1000 sends the uptime
            // in microseconds.
            requestBody.put(UPTIME, SystemClock.elapsedRealtime() * 1000);
            String content = requestBody.toString();

            UNetJni.nativeSetBusiness("application/json", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
