/*
 * Singleton that keeps the registry of subscribed channels and topics with their message
 * listeners, and routes push traffic and connection events to them. Register and unregister calls
 * queue work on RmbExecutor. There the two maps change and doBatchSync sends both full collections
 * to BMHandler. Topic calls and listener-based channel removal are first held by callAfterInit
 * until onEngineStateChange sees the engine STARTED in the main process. Incoming messages go
 * through onMessage to the executor, are parsed into RmbMessageData, and are handed to the channel
 * or topic handler, or else acknowledged with a status code. State changes and business responses
 * fan out to RmbListener observers, channels and topics.
 */
package com.uc.base.net.rmbsdk;

import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetJni;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.impl.UnetEngineFactory;
import com.uc.base.net.unet.impl.UnetSettingManager;

import java.util.Collection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RmbManager implements UnetEngineFactory.EngineStateListener {
    public static final String TAG = "RmbManager";
    public static final boolean DEBUG = true;

    public static final String JSON_CONTENT_TYPE = "application/json";

    //UPAS 消息类型定义
    //MSG_TYPE 协议类型：  1-同步协议
    public static final int MSG_TYPE_SYNC = 1;

    private ChannelDataHandler mChannelDataHandler;
    private GmsTopicDataHandler mTopicDataHandler;

    /**
     * Creates the handler on first use. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public ChannelDataHandler getChannelDataHandler() {
        if (mChannelDataHandler == null) {
            synchronized (this) {
                if (mChannelDataHandler == null) {
                    mChannelDataHandler = new ChannelDataHandler();
                }
            }
        }
        return mChannelDataHandler;
    }

    public GmsTopicDataHandler getTopicDataHandler() {
        if (mTopicDataHandler == null) {
            synchronized (this) {
                if (mTopicDataHandler == null) {
                    mTopicDataHandler = new GmsTopicDataHandler();
                }
            }
        }
        return mTopicDataHandler;
    }

    /**
     * Holder idiom: INSTANCE is built when HOLDER is first initialised, which happens on the first
     * getInstance call.
     */
    static class HOLDER {
        static RmbManager INSTANCE = new RmbManager();

        private HOLDER() {
        }
    }

    /**
     * Starts at 3. onChannelStateChanged notifies only when a new value differs from this one.
     */
    private int mChannelState = 3;
    /**
     * Backed by a ConcurrentHashMap, so add and remove may come from any thread. Notifiers iterate
     * a copy.
     */
    private Set<RmbListener> mListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Guards mIsInit and mCallAfterInitList together, so a runnable can't be queued after the list
     * was swapped out and then be lost.
     */
    private Object mLock = new Object();
    private boolean mIsInit;
    private List<Runnable> mCallAfterInitList = new LinkedList<>();

    public static RmbManager getInstance() {
        return HOLDER.INSTANCE;
    }

    private RmbManager() {
    }

    @Override
    public void onEngineStateChange(UnetEngineFactory.EngineState state) {
        // Only a STARTED engine in the main process opens the gate. Any other state, or another
        // process, leaves queued work waiting.
        if (!UnetSettingManager.getInstance().isMainProcess()) {
            return;
        }
        if (state != UnetEngineFactory.EngineState.STARTED) {
            return;
        }
        List<Runnable> list = new LinkedList<>();
        // The pending list is swapped for a fresh one under the lock and run after the lock is
        // released, in queue order. Runnables therefore don't execute while mLock is held.
        synchronized (mLock) {
            mIsInit = true;
            list = mCallAfterInitList;
            mCallAfterInitList = new LinkedList<>();
        }
        for (Runnable runnable : list) {
            runnable.run();
        }
    }

    /**
     * Before init the runnable is queued for onEngineStateChange. After init it runs at once on
     * the calling thread.
     */
    void callAfterInit(Runnable runnable) {
        synchronized (mLock) {
            if (!mIsInit) {
                mCallAfterInitList.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    public int getChannelState() {
        return mChannelState;
    }

    /**
     * Returns null for an id that was never registered or has already been removed.
     */
    public RmbChannelInfo getChannelInfo(String channelId) {
        return mChannelInfo.get(channelId);
    }

    public GmsTopicInfo getTopicInfo(String topicId) {
        return mTopicInfoMap.get(topicId);
    }

    //==============记录当前online的channel，以及业务对channel消息的监听===================
    //key:channelid
    //value:对应channel的所有监听者，一个channel可能有多个订阅者。
    private final ConcurrentHashMap<String, RmbChannelInfo> mChannelInfo = new ConcurrentHashMap<>();

    @Deprecated
    public void registerChannel(final String channelId, final RmbMessageListener listener) {
        // Legacy registration only adds a listener flagged legacy. It neither marks it online nor
        // syncs; online() does both later.
        RmbExecutor.get().post(() -> getOrCreateChannelInfo(channelId).addListener(listener).setLegacy(true));
    }

    @Deprecated
    public void unregisterChannel(final String channelId, final RmbMessageListener listener) {
        RmbExecutor.get().post(() -> removeChannel(channelId, listener));
    }

    @Deprecated
    public void unregisterChannel(final String channelId) {
        // Drops the channel with all its listeners and syncs even when the id was not present.
        RmbExecutor.get().post(() -> {
            mChannelInfo.remove(channelId);
            doBatchSync();
        });
    }

    @Deprecated
    public boolean online(String channelId, String token, String userId) {
        return online(channelId, token, userId, false);
    }

    @Deprecated
    public boolean online(String channelId, String token, String userId, boolean noSync) {
        // The caller always gets true at once; the work happens later on the executor. An unknown
        // channel ends the task without a sync.
        RmbExecutor.get().post(() -> {
            RmbChannelInfo info = mChannelInfo.get(channelId);
            if (info == null) {
                return;
            }
            Collection<RmbChannelInfo.ListenerInfo> infos = info.getListenerInfo();
            for (RmbChannelInfo.ListenerInfo listener : infos) {
                if (listener.isLegacy()) {
                    listener.setUserId(userId).setOnline(true);
                    if (!noSync) {
                        // Unless noSync is set, each legacy listener has restoreAck called after
                        // it is marked online.
                        listener.restoreAck();
                    }
                }
            }
            doBatchSync();
        });
        return true;
    }

    /**
     * An empty id throws. Every caller runs this inside an RmbExecutor task, so the exception
     * surfaces there, not to the registering code.
     */
    private RmbChannelInfo getOrCreateChannelInfo(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            throw new IllegalArgumentException("param is illegal.");
        }
        RmbChannelInfo info = mChannelInfo.get(channelId);
        if (info == null) {
            info = new RmbChannelInfo(channelId);
            mChannelInfo.put(channelId, info);
        }
        return info;
    }

    /**
     * A null listener throws before anything is queued. Otherwise removal waits for init and is
     * then posted to the executor again.
     */
    private void removeChannel(String channelId, RmbMessageListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        callAfterInit(() -> RmbExecutor.get().post(() -> {
            RmbChannelInfo info = mChannelInfo.get(channelId);
            if (info == null) {
                return;
            }
            info.removeListener(listener);
            if (info.isEmpty()) {
                // remove(key, value) deletes the entry only if it still maps to this same info
                // object, and only then is a sync sent. A channel that still has listeners is
                // synced to report the reduced set.
                if (mChannelInfo.remove(channelId, info)) {
                    doBatchSync();
                }
            } else {
                doBatchSync();
            }
        }));
    }

    private void removeChannel(String channelId) {
        RmbExecutor.get().post(() -> {
            // Syncs only when an entry was actually removed.
            RmbChannelInfo info = mChannelInfo.remove(channelId);
            if (info != null) {
                doBatchSync();
            }
        });
    }

    /**
     * Adds the listener with its user id, marks it online and syncs in one executor task. Unlike
     * topic registration, it does not wait for callAfterInit.
     */
    public void registerChannel(String userId, String channelId, RmbMessageListenerV2 listener) {
        RmbExecutor.get().post(() -> {
            getOrCreateChannelInfo(channelId).addListener(userId, listener).setOnline(true);
            doBatchSync();
        });
    }

    public void registerChannel(final String channelId, final RmbMessageListenerV2 listener) {
        RmbExecutor.get().post(() -> {
            getOrCreateChannelInfo(channelId).addListener(listener).setOnline(true);
            doBatchSync();
        });
    }

    public void unregisterChannel(final String channelId, final RmbMessageListenerV2 listener) {
        RmbExecutor.get().post(() -> {
            removeChannel(channelId, listener);
        });
    }

    //==============记录订阅的 topic，以及业务对topic消息的监听===================
    //key:topicid
    //value:对应topic的所有监听者，一个topic可能有多个订阅者。
    private final ConcurrentHashMap<String, GmsTopicInfo> mTopicInfoMap = new ConcurrentHashMap<>();

    public void registerTopic(String topicId, RmbMessageListenerV2 listener) {
        // Arguments are checked on the caller's thread, so bad ones throw immediately. The map
        // update waits for init and then runs on the executor.
        if (TextUtils.isEmpty(topicId) || listener == null) {
            throw new IllegalArgumentException("param is illegal.");
        }
        callAfterInit(() -> RmbExecutor.get().post(() -> {
            GmsTopicInfo gmsTopicInfo = mTopicInfoMap.get(topicId);
            if (gmsTopicInfo == null) {
                gmsTopicInfo = new GmsTopicInfo(topicId);
                mTopicInfoMap.put(topicId, gmsTopicInfo);
            }
            gmsTopicInfo.addListener(listener);
            doBatchSync();
        }));
    }

    public void unregisterTopic(String topicId, RmbMessageListenerV2 listener) {
        callAfterInit(() -> RmbExecutor.get().post(() -> {
            NetLog.d(TAG, "unregisterTopic:" + topicId);
            GmsTopicInfo gmsTopicInfo = mTopicInfoMap.get(topicId);
            if (gmsTopicInfo == null) {
                NetLog.d(TAG, "unregisterTopic not found:" + topicId);
                return;
            }

            // Map removal, sync and release happen only if GmsTopicInfo invokes this callback. A
            // topic whose removeListener never calls it stays registered.
            gmsTopicInfo.removeListener(listener, () -> {
                mTopicInfoMap.remove(topicId);
                NetLog.d(TAG, "unregisterTopic remove topic:" + topicId);
                doBatchSync();
                gmsTopicInfo.release();
            });
        }));
    }

    private void doBatchSync() {
        // Passes the live value views of both maps, so each sync carries every current channel and
        // topic rather than just the changed one.
        BMHandler.batchSync(mChannelInfo.values(), mTopicInfoMap.values());
    }

    //==============处理 UPaaS 回调数据===================

    //接收upaas消息数据，投递到 RmbExecutor 处理
    public void onMessage(final UNetJni.UpaasMessage message) {
        // Parsing and dispatch run on the executor, the same thread that mutates the registry.
        RmbExecutor.get().post(() -> {
            onMessageImpl(message);
        });
    }

    /**
     * A message with a channel id goes to the channel handler; only if that is empty is the topic
     * id tried. Anything else falls through to an ack: 4 when the payload is empty, 3 otherwise.
     * For example, data "{}" parses to empty ids and is acked with 3 using that parsed object.
     * Invalid JSON leaves msgData null, so a placeholder marked noAck is used. If a handler throws
     * after parsing, the parsed object is acked with 3.
     */
    private void onMessageImpl(final UNetJni.UpaasMessage message) {
        String data = message.getMessage();
        NetLog.d(TAG, "onMessageImpl:" + data);
        RmbMessageData msgData = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                msgData = RmbMessageData.createFromJson(new JSONObject(data));
                msgData.setUpaasMessage(message);
                if (!TextUtils.isEmpty(msgData.getChannelId())) {
                    getChannelDataHandler().handleRmbData(msgData);
                    return;
                }
                if (!TextUtils.isEmpty(msgData.getTopicId())) {
                    getTopicDataHandler().handleRmbData(msgData);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msgData == null) {
            msgData = new RmbMessageData("", "", "");
            msgData.setUpaasMessage(message);
            msgData.setNoAck(true);
        }

        RmbDataHandler.sendAck((TextUtils.isEmpty(data) ? 4 : 3), msgData, null);
    }

    /**
     * Iterates a copy, so listeners added or removed during a callback don't affect this round.
     */
    public void onChannelInfo(boolean connected, String info) {
        for (RmbListener listener : new ArrayList<RmbListener>(mListeners)) {
            listener.onChannelInfo(connected, info);
        }
    }

    public void onPingRtt(int rtt) {
        for (RmbListener listener : new ArrayList<RmbListener>(mListeners)) {
            listener.onPingRtt(rtt);
        }
    }

    /**
     * A repeated state is ignored, e.g. 3 then 3 does nothing. Otherwise listeners hear of it
     * first. Only for state 1 is trySync run on every channel. Every topic then gets the state,
     * and a stat is recorded. This runs on the caller's thread, not the executor.
     */
    public void onChannelStateChanged(int state) {
        if (mChannelState == state) {
            return;
        }
        mChannelState = state;
        for (RmbListener listener : new ArrayList<RmbListener>(mListeners)) {
            listener.onChannelStateChange(state);
        }

        if (state == 1) {
            for (RmbChannelInfo channel : mChannelInfo.values()) {
                getChannelDataHandler().trySync(channel);
            }
        }
        for (GmsTopicInfo topicInfo : mTopicInfoMap.values()) {
            topicInfo.onChannelStateChanged(state);
        }
        RmbStatHelper.statUpaasStateChanged(state);
    }

    void onStat(String eventName, HashMap<String, String> data) {
        for (RmbListener listener : new ArrayList<RmbListener>(mListeners)) {
            listener.onStat(eventName, data);
        }
    }

    /**
     * The whole JSON is parsed before any entry is applied, so a parse error applies nothing.
     * Topics get their pull settings via onRegistered only if registered locally. Channels get
     * trySync for each queue id only when registered and msg_type equals MSG_TYPE_SYNC.
     */
    public void onBusinessResponse(String jsonData) {
        try {
            BusinessResponse response = BusinessResponse.parseFromJson(new JSONObject(jsonData));
            if (!response.topics.isEmpty()) {
                for (BusinessResponse.Topic topicCfg : response.topics) {
                    GmsTopicInfo topicInfo = getTopicInfo(topicCfg.topicId);
                    if (topicInfo != null) {
                        topicInfo.onRegistered(topicCfg.subType,
                                topicCfg.seq,
                                topicCfg.msgType,
                                topicCfg.pullIntervalSeconds,
                                topicCfg.pullSize,
                                topicCfg.pullHistorySize);
                    }
                }
            }
            if (!response.channels.isEmpty()) {
                for (BusinessResponse.Channel channelCfg : response.channels) {
                    RmbChannelInfo channelInfo = getChannelInfo(channelCfg.channelId);
                    if (channelInfo != null && channelCfg.msgType == MSG_TYPE_SYNC) {
                        for (String queue : channelCfg.queueIds) {
                            getChannelDataHandler().trySync(channelInfo, queue);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NetLog.e(TAG, "onBusinessResponse parse error:" + e.getMessage());
        }
    }

    public void addListener(RmbListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(RmbListener listener) {
        mListeners.remove(listener);
    }


    /**
     * Empty ids or an unknown channel give false. Otherwise the first listener whose user id
     * matches decides the result.
     */
    boolean isOnline(String channelId, String userId) {
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId)) {
            return false;
        }
        RmbChannelInfo channelInfo = mChannelInfo.get(channelId);
        if (channelInfo == null) {
            return false;
        }
        Collection<RmbChannelInfo.ListenerInfo> listenerInfos = channelInfo.getListenerInfo();
        for (RmbChannelInfo.ListenerInfo info : listenerInfos) {
            if (userId.equals(info.getUserId())) {
                return info.isOnline();
            }
        }
        return false;
    }

    /**
     * Parsed form of the business response; missing keys default rather than fail, apart from the
     * required metadata object.
     */
    static class BusinessResponse {
        public List<Topic> topics = new ArrayList<>();
        public List<Channel> channels = new ArrayList<>();

        private BusinessResponse() {
        }

        public static BusinessResponse parseFromJson(JSONObject json) throws JSONException {
            BusinessResponse response = new BusinessResponse();

            // getJSONObject throws when "metadata" is missing, which makes onBusinessResponse log
            // and ignore the whole response. Both config arrays are optional.
            JSONObject metaData = json.getJSONObject("metadata");

            JSONArray topicsArray = metaData.optJSONArray("topic_cfg");
            if (topicsArray != null) {
                for (int i = 0; i < topicsArray.length(); i++) {
                    Topic topicCfg = Topic.parseFromJson(topicsArray.getJSONObject(i));
                    if (topicCfg != null) {
                        response.topics.add(topicCfg);
                    }
                }
            }

            JSONArray channelsArray = metaData.optJSONArray("channel_cfg");
            if (channelsArray != null) {
                for (int i = 0; i < channelsArray.length(); i++) {
                    Channel channelCfg = Channel.parseFromJson(channelsArray.getJSONObject(i));
                    if (channelCfg != null) {
                        response.channels.add(channelCfg);
                    }
                }
            }
            return response;
        }

        /**
         * Numeric fields missing from the JSON default to 0 through optInt and optLong.
         */
        public static class Topic {
            public String topicId;
            public String subType;
            public int msgType;
            public int pullIntervalSeconds;
            public int pullSize;
            public int pullHistorySize;
            public long seq;

            public static Topic parseFromJson(JSONObject json) {
                Topic config = new Topic();
                config.topicId = json.optString("topic_id");
                config.subType = json.optString("sub_type");
                config.msgType = json.optInt("msg_type");
                config.pullIntervalSeconds = json.optInt("pull_interval");
                config.pullSize = json.optInt("pull_size");
                config.pullHistorySize = json.optInt("pull_history_size");
                config.seq = json.optLong("seq", 0);
                // Entries lacking topic_id or sub_type are dropped by returning null, which the
                // caller skips.
                if (TextUtils.isEmpty(config.topicId) || TextUtils.isEmpty(config.subType)) {
                    return null;
                }
                return config;
            }
        }

        /**
         * channel_id is not checked here. A missing id becomes "", which can never match, because
         * getOrCreateChannelInfo rejects empty ids.
         */
        public static class Channel {
            public String channelId;
            public int msgType;
            public List<String> queueIds = new ArrayList<>();

            public static Channel parseFromJson(JSONObject json) {
                Channel config = new Channel();
                config.channelId = json.optString("channel_id");
                config.msgType = json.optInt("msg_type");
                JSONArray queueIdsArray = json.optJSONArray("queue_ids");
                if (queueIdsArray != null) {
                    for (int i = 0; i < queueIdsArray.length(); i++) {
                        String id = queueIdsArray.optString(i);
                        // Empty or non-string queue entries are skipped, so trySync never receives
                        // an empty queue id.
                        if (!TextUtils.isEmpty(id)) {
                            config.queueIds.add(id);
                        }
                    }
                }
                return config;
            }
        }
    }

}
