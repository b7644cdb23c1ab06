/*
 * Builds string-to-string maps of event fields and hands each one, under one of five action names,
 * to the stat method of the RMB interface reached through UnetManager. The sync, sync-error,
 * business-module and business-module-error reports first get the current channel state added by
 * buildCommonInfo. The state-change report instead carries the state passed in, plus the active
 * network's type and connected flag when a network is found. Two helpers query Android's
 * ConnectivityManager through the context from UnetContextHolder, catch any Throwable, and fall
 * back to null or false. Every report builds a fresh map and no state is kept between calls.
 */
package com.uc.base.net.rmbsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.base.net.unet.impl.UnetContextHolder;
import com.uc.base.net.unet.impl.UnetManager;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * @ClassName RmbStatsHelper
 * @ClassFunction Rmb stats helper
 *
 */
class RmbStatsHelper {

    /**
     * Passed as errType to statBMError, where it is sent as the string "1" under err_type.
     */
    static final int BM_ERR_TYPE_ONLINE_WITHOUT_REGISTER = 1;

    /**
     * Action names given as the first argument of stat; each report method uses exactly one of
     * them.
     */
    private static final String ACTION_UPAAS_INFO = "upaas_info";
    private static final String ACTION_SYNC = "rmb_sync";
    private static final String ACTION_SYNC_ERROR = "rmb_sync_err";
    private static final String ACTION_BM = "rmb_bm";
    private static final String ACTION_BM_ERR = "rmb_bm_err";

    // upaas state
    private static final String KEY_UPAAS_STATE = "upaas_state";
    private static final String KEY_CURR_NET_TYPE = "curr_net_type";
    private static final String KEY_CURR_NET_STATE = "curr_net_state";

    // key for stat (sync error happens)
    private static final String KEY_BIZ_ID = "biz_id";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_SYNC_TYPE = "sync_type";
    private static final String KEY_STATUS = "status";
    private static final String KEY_ERR_MSG = "err_msg";
    private static final String KEY_QUEUE_ID = "queue_id";
    private static final String KEY_USER_ID = "user_id";

    // for bm
    private static final String KEY_CHANNEL_COUNT = "channel_count";
    private static final String KEY_CHANNEL_IDS = "channel_ids";

    // for bm error
    private static final String KEY_ERR_TYPE = "err_type";

    /**
     * 创建公共部分的内容, 把 UPAAS 的状态带上;
     * @param info
     */
    private static void buildCommonInfo(HashMap<String, String> info) {
        // The state is read when the report is made, so it reflects the channel at report time
        // rather than when the reported event occurred.
        int state = UnetManager.get().getChannelState();

        // This put runs after the caller's own fields, so an upaas_state key already in the map is
        // overwritten; in statSync this also replaces any such key taken from the caller's extra
        // map.
        info.put(KEY_UPAAS_STATE, String.valueOf(state));
    }

    /**
     * sync 请求错误统计
     * @param type sync 的类型(meta, pull, ack)
     * @param bizId
     * @param channelId
     * @param status sync 返回的错误码
     * @param errMsg
     */
    static void statSyncError(String type, String bizId, String channelId, int status, String errMsg) {
        HashMap<String, String> info = new HashMap<>();

        info.put(KEY_SYNC_TYPE, type);
        info.put(KEY_BIZ_ID, bizId);
        info.put(KEY_CHANNEL_ID, channelId);
        info.put(KEY_STATUS, String.valueOf(status));
        info.put(KEY_ERR_MSG, errMsg);

        // build common info
        buildCommonInfo(info);

        UnetManager.get().getRmbManager().getRmbInterface().stat(ACTION_SYNC_ERROR, info);
    }

    static void statSync(String bizId, String channelId, String queueId, String userId,
                         HashMap<String, String> other) {
        HashMap<String, String> item = new HashMap<>();
        item.put(KEY_BIZ_ID, bizId);
        item.put(KEY_CHANNEL_ID, channelId);
        item.put(KEY_QUEUE_ID, queueId);
        item.put(KEY_USER_ID, userId);
        // putAll runs after the four fixed keys, so an entry in other named biz_id, channel_id,
        // queue_id or user_id replaces the argument's value; a null other throws
        // NullPointerException.
        item.putAll(other);

        buildCommonInfo(item);
        UnetManager.get().getRmbManager().getRmbInterface().stat(ACTION_SYNC, item);
    }

    static void statBM(String bizId, String userId, JSONArray channels) {
        HashMap<String, String> info = new HashMap<>();
        info.put(KEY_BIZ_ID, bizId);
        info.put(KEY_USER_ID, userId);
        // The count is the array length and the ids are the array's JSON text, so a two-element
        // array of "a" and "b" gives "2" and ["a","b"]; a null array throws.
        info.put(KEY_CHANNEL_COUNT, String.valueOf(channels.length()));
        info.put(KEY_CHANNEL_IDS, channels.toString());

        buildCommonInfo(info);

        UnetManager.get().getRmbManager().getRmbInterface().stat(ACTION_BM, info);
    }

    /**
     * 业务模块的错误统计上报, 需要统计一个错误类型, biz_id, user_id, channel_id
     *
     * @param errType 错误类型, 详见 {@link #BM_ERR_TYPE_ONLINE_WITHOUT_REGISTER}
     * @param biz bid
     * @param userId
     * @param channelId
     */
    static void statBMError(int errType, String biz, String userId, String channelId) {
        HashMap<String, String> info = new HashMap<>();
        info.put(KEY_ERR_TYPE, String.valueOf(errType));
        info.put(KEY_BIZ_ID, biz);
        info.put(KEY_USER_ID, userId);
        info.put(KEY_CHANNEL_ID, channelId);

        buildCommonInfo(info);

        UnetManager.get().getRmbManager().getRmbInterface().stat(ACTION_BM_ERR, info);
    }

    /**
     * 当 UPaaS 的状态变化时上报
     * action:
     *      upaas_info
     * extra:
     *        upaas_state
     *        curr_net_type
     *        curr_net_state  0 = offline  1 = online
     */
    static void statUpaasStateChanged(int state) {
        HashMap<String, String> info = new HashMap<>();

        // The caller's state is used directly and buildCommonInfo is not called, so UnetManager is
        // not asked for the channel state.
        info.put(KEY_UPAAS_STATE, String.valueOf(state));

        NetworkInfo net = getActiveNetworkInfo();
        // With no active network, or a failed lookup, both network keys are left out instead of
        // being filled with defaults.
        if (net != null) {
            // getType returns Android's ConnectivityManager type constant, for example 1 for
            // TYPE_WIFI and 0 for TYPE_MOBILE.
            info.put(KEY_CURR_NET_TYPE, String.valueOf(net.getType()));
            info.put(KEY_CURR_NET_STATE, net.isConnected() ? "1" : "0");
        }

        UnetManager.get().getRmbManager().getRmbInterface().stat(ACTION_UPAAS_INFO, info);
    }

    private static NetworkInfo getActiveNetworkInfo() {
        // Any Throwable, including one from a missing context, is printed and turned into a null
        // result, so the report simply omits the network fields.
        try {
            ConnectivityManager manager = (ConnectivityManager) UnetContextHolder.context()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                return  manager.getActiveNetworkInfo();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return  null;
    }

    /**
     * check network
     */
    static boolean isNetworkConnected() {
        // Performs the same lookup as getActiveNetworkInfo but reduces it to a boolean: false when
        // the manager or network info is null, or when anything throws.
        try {
            ConnectivityManager manager = (ConnectivityManager) UnetContextHolder.context()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    return info.isConnected();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return false;
    }
}
