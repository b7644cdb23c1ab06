/*
 * Builds flat string-to-string maps describing RMB sync, channel-binding and channel-state events,
 * and passes them to RmbManager.onStat through doStat. doStat needs the unet engine to be
 * initialized and adds the manager's current channel state to every event. Two network helpers
 * read the active network from the system ConnectivityManager, using the engine's context, and the
 * state-change event adds that data when a network is present.
 */
package com.uc.base.net.rmbsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.base.net.unet.impl.UnetEngineFactory;

import java.util.HashMap;

import org.json.JSONArray;

class RmbStatHelper {
    private static final String ACTION_BM = "rmb_bm";
    private static final String ACTION_BM_ERR = "rmb_bm_err";
    private static final String ACTION_SYNC = "rmb_sync";
    private static final String ACTION_SYNC_ERROR = "rmb_sync_err";
    private static final String ACTION_UPAAS_INFO = "upaas_info";
    /**
     * Error type passed to statBMError as err_type; it is sent as its decimal text, "1".
     */
    static final int BM_ERR_TYPE_ONLINE_WITHOUT_REGISTER = 1;
    private static final String KEY_BIZ_ID = "biz_id";
    private static final String KEY_CHANNEL_COUNT = "channel_count";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_CHANNEL_IDS = "channel_ids";
    private static final String KEY_CURR_NET_STATE = "curr_net_state";
    private static final String KEY_CURR_NET_TYPE = "curr_net_type";
    private static final String KEY_ERR_MSG = "err_msg";
    private static final String KEY_ERR_TYPE = "err_type";
    private static final String KEY_QUEUE_ID = "queue_id";
    private static final String KEY_STATUS = "status";
    private static final String KEY_SYNC_TYPE = "sync_type";
    private static final String KEY_UPAAS_STATE = "upaas_state";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Shared sink for every stat method. It throws AssertionError before anything is reported if
     * the engine is not initialized. It writes upaas_state into the caller's map, so any
     * upaas_state entry already there is replaced by getChannelState() as read at this moment.
     */
    private static void doStat(String actionName, HashMap<String, String> params) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new AssertionError("UnetEngineFactory::isInit()");
        }
        params.put(KEY_UPAAS_STATE, String.valueOf(RmbManager.getInstance().getChannelState()));
        RmbManager.getInstance().onStat(actionName, params);
    }

    /**
     * Sends sync_type, channel_id, the numeric status as text (for example -3 becomes "-3") and
     * err_msg; RmbSyncHelper calls this for transport failures, empty bodies and nonzero server
     * status.
     */
    static void statSyncError(String syncType, String channelId, int status, String errMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_SYNC_TYPE, syncType);
        params.put(KEY_CHANNEL_ID, channelId);
        params.put(KEY_STATUS, String.valueOf(status));
        params.put(KEY_ERR_MSG, errMsg);
        doStat(ACTION_SYNC_ERROR, params);
    }

    static void statSync(String channelId, String queueId, String usrId, HashMap<String, String> extParams) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_CHANNEL_ID, channelId);
        params.put(KEY_QUEUE_ID, queueId);
        params.put(KEY_USER_ID, usrId);
        // extParams is copied last, so its entries override channel_id, queue_id or user_id if it
        // uses the same keys; a null extParams makes putAll throw NullPointerException.
        params.putAll(extParams);
        doStat(ACTION_SYNC, params);
    }

    /**
     * channelIds must be non-null. A two-element array such as ["a","b"] yields channel_count "2"
     * and channel_ids as the array's JSON text.
     */
    static void statBM(String userId, JSONArray channelIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_USER_ID, userId);
        params.put(KEY_CHANNEL_COUNT, String.valueOf(channelIds.length()));
        params.put(KEY_CHANNEL_IDS, channelIds.toString());
        doStat(ACTION_BM, params);
    }

    static void statBMError(int errType, String userId, String channelId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_ERR_TYPE, String.valueOf(errType));
        params.put(KEY_USER_ID, userId);
        params.put(KEY_CHANNEL_ID, channelId);
        doStat(ACTION_BM_ERR, params);
    }

    /**
     * Reports a channel state change together with the current network. When there is no active
     * network, only the state keys are sent.
     */
    static void statUpaasStateChanged(int state) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_UPAAS_STATE, String.valueOf(state));

        // May be null if there is no context, no connectivity service, no active network, or the
        // lookup threw.
        NetworkInfo netInfo = getActiveNetworkInfo();
        if (netInfo != null) {
            // The numeric network type from NetworkInfo.getType(), sent as text.
            params.put(KEY_CURR_NET_TYPE, String.valueOf(netInfo.getType()));
            params.put(KEY_CURR_NET_STATE, netInfo.isConnected() ? "1" : "0");
        }

        doStat(ACTION_UPAAS_INFO, params);
    }

    /**
     * Returns null instead of throwing when the engine has no context or the lookup fails; any
     * Throwable is caught and its stack trace printed.
     */
    static NetworkInfo getActiveNetworkInfo() {
        Context context = UnetEngineFactory.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                return cm.getActiveNetworkInfo();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when a context, the connectivity service and an active network all exist
     * and that network reports connected; every other path, including a caught Throwable, gives
     * false.
     */
    static boolean isNetworkConnected() {
        Context context = UnetEngineFactory.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null) {
                    return netInfo.isConnected();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
