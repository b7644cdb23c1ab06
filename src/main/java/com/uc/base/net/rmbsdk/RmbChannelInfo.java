/*
 * Holds per-channel state: the registered listeners with their user id and flags, the set of user
 * ids in use, and the last acknowledged seq for each queue id. Incoming data goes to every
 * listener or, when a user id is given, only to listeners whose user id matches it ignoring case.
 * Ack seqs are kept in memory and, once RmbManager reports init, saved to shared preferences under
 * the channel id joined with the user id. A listener's restoreAck reloads them from there.
 */
package com.uc.base.net.rmbsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.impl.UnetEngineFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RmbChannelInfo extends RmbRegisterInfo {

    volatile boolean mIsSyncRunning;
    ArrayList<String> mQueueIds = new ArrayList<>();

    /**
     * Last acknowledged seq per queue id, which saveAckInfo writes as queueId:seq pairs.
     */
    ConcurrentHashMap<String, Long> mAckInfo = new ConcurrentHashMap<>();
    /**
     * User ids of listeners, kept in step by ListenerInfo.setUserId and removeListener.
     */
    Set<String> mUserIds = Collections.synchronizedSet(new HashSet<>());
    boolean mDisableSync = false;


    private final ConcurrentHashMap<RmbMessageListener, ListenerInfo> mListenerInfo = new ConcurrentHashMap<>();

    public RmbChannelInfo(String id) {
        super(id);
    }

    /**
     * Returns the existing info for this listener, so adding it again keeps its flags and user id.
     * A null listener throws.
     */
    private ListenerInfo getOrCreateListenerInfo(RmbMessageListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        ListenerInfo info = mListenerInfo.get(listener);
        if (info == null) {
            info = new ListenerInfo(listener);
            mListenerInfo.put(listener, info);
        }
        return info;
    }

    ListenerInfo addListener(RmbMessageListener listener) {
        return getOrCreateListenerInfo(listener);
    }

    /**
     * Adding again with another user id swaps the old id for the new one in mUserIds through
     * setUserId.
     */
    ListenerInfo addListener(String userId, RmbMessageListener listener) {
        return getOrCreateListenerInfo(listener).setUserId(userId);
    }

    /**
     * Drops the listener's user id from mUserIds before removing its entry. An unknown listener
     * changes nothing.
     */
    void removeListener(RmbMessageListener listener) {
        ListenerInfo info = mListenerInfo.get(listener);
        if (info != null) {
            String userId = info.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                mUserIds.remove(userId);
            }
        }
        mListenerInfo.remove(listener);
    }

    Collection<ListenerInfo> getListenerInfo() {
        return mListenerInfo.values();
    }

    boolean isEmpty() {
        return mListenerInfo.isEmpty();
    }

    Set<String> getUserIds() {
        return mUserIds;
    }

    boolean onReceivedData(RmbMessageData data) {
        return onReceivedData(null, data);
    }

    /**
     * A null userId delivers to all listeners; otherwise only listeners whose user id matches
     * ignoring case receive the data. Returns whether any listener got it, so it is false with no
     * listeners or no match.
     */
    boolean onReceivedData(String userId, RmbMessageData data) {
        boolean dispatched = false;
        for(ListenerInfo info : getListenerInfo()) {
            if (userId != null &&  !userId.equalsIgnoreCase(info.getUserId())) {
                NetLog.e("RmbChannelInfo", "onReceiveData userId check failed, expect:" + userId
                    + " actual:" + info.getUserId());
                continue;
            }
            info.getMessageListener().onReceivedData(data);
            dispatched = true;
        }
        return dispatched;
    }

    /**
     * Nothing is stored when the channel id is empty. Otherwise the seq replaces any earlier one
     * for the queue, and the whole map is saved once init is reached.
     */
    public void updateAckInfo(String userId, String queueId, long seq) {
        if (TextUtils.isEmpty(getId())) {
            return;
        }
        mAckInfo.put(queueId, seq);
        RmbManager.getInstance().callAfterInit(() -> saveAckInfo(userId));
    }

    /**
     * Rewrites the whole map on each call and skips entries with an empty queue id. Example:
     * queues a with seq 5 and b with seq 7 give a:5,b:7, with a trailing comma, in map iteration
     * order. userId is joined directly onto the channel id, so a null userId becomes the text
     * null.
     */
    private void saveAckInfo(String userId) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new IllegalArgumentException("unet has not been initialized");
        }
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, Long>> iterator = mAckInfo.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                String queueId = entry.getKey();
                Long seq = entry.getValue();
                if (!TextUtils.isEmpty(queueId) && seq != null) {
                    sb.append(queueId);
                    sb.append(":");
                    sb.append(seq);
                    sb.append(",");
                }
            }

            SharedPreferences sharedPreferences = UnetEngineFactory.getInstance().getContext().getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
            String key = getId() + userId;
            sharedPreferences.edit().putString(key, sb.toString()).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the in-memory map with the saved one, and a missing or empty value leaves it empty.
     * Parts that do not split into exactly two pieces on the colon are skipped. A seq that
     * Long.parseLong rejects ends the loop through the catch and keeps the entries parsed before
     * it.
     */
    private void restoreAckInfo(String userId) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            throw new IllegalArgumentException("unet has not been initialized");
        }

        if (TextUtils.isEmpty(getId())) {
            return;
        }

        try {
            mAckInfo.clear();
            SharedPreferences sharedPreferences = UnetEngineFactory.getInstance().getContext().getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
            String key = getId() + userId;
            String content = sharedPreferences.getString(key, "");
            if (TextUtils.isEmpty(content)) {
                return;
            }

            String[] subs = content.split(",");
            for(String sub: subs) {
                String[] kv = sub.split(":");
                if (kv.length == 2) {
                    String queueId = kv[0];
                    String seqStr = kv[1];
                    if (!TextUtils.isEmpty(queueId) && !TextUtils.isEmpty(seqStr)) {
                        mAckInfo.put(queueId, Long.parseLong(seqStr));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-listener record. It is an inner class so that setUserId can update the enclosing
     * channel's mUserIds.
     */
    class ListenerInfo {

        private boolean mIsOnline;
        private boolean mIsLegacy;
        private String mUserId;
        private RmbMessageListener mMessageListener;

        ListenerInfo(RmbMessageListener listener) {
            mMessageListener = listener;
        }

        ListenerInfo setOnline(boolean isOnline) {
            mIsOnline = isOnline;
            return this;
        }

        /**
         * Moves this listener's entry in mUserIds from the old id to the new one. An empty new id
         * is not added.
         */
        ListenerInfo setUserId(String userId) {
            if (!TextUtils.isEmpty(mUserId)) {
                mUserIds.remove(mUserId);
            }
            mUserId = userId;
            if (!TextUtils.isEmpty(mUserId)) {
                mUserIds.add(mUserId);
            }
            return this;
        }

        ListenerInfo setLegacy(boolean isLegacy) {
            mIsLegacy = isLegacy;
            return this;
        }

        /**
         * The reload waits until RmbManager reports init and uses the user id this info holds at
         * the moment it runs.
         */
        ListenerInfo restoreAck() {
            RmbManager.getInstance().callAfterInit(() -> restoreAckInfo(mUserId));
            return this;
        }

        boolean isOnline() {
            return mIsOnline;
        }

        boolean isLegacy() {
            return mIsLegacy;
        }

        String getUserId() {
            return mUserId;
        }

        RmbMessageListener getMessageListener() {
            return mMessageListener;
        }
    }

    /**
     * Shared preferences file used by both saveAckInfo and restoreAckInfo.
     */
    private static final String SHARED_PREFS_FILE_NAME = "c623405d597d2c3c90376b645d86ceee90fad103";

}
