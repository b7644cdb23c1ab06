/*
 * Holds the per-channel state of one subscription: the listeners to notify, the user and business
 * identifiers, and a map of ack values per queue that is persisted to SharedPreferences. An
 * instance is built with its channelId, then updateUserBizInfo sets userId and bizId and reloads
 * the saved acks stored under channelId+userId. After that, each updateAckInfo call stores a value
 * and rewrites the whole saved string. Incoming data reaches every registered listener through
 * notifyListeners. fromJson$1317 and toJson$1317 read and write the fields as one JSON object,
 * naming each field by a numeric index that both directions share.
 */
package com.uc.base.net.rmbsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.uc.base.net.unet.impl.UnetContextHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import proguard.optimize.gson._OptimizedJsonReader;

/**
 * 业务信息
 */
public class RmbBizInfo {

    /**
     * Name of the private SharedPreferences file used by all instances; entries inside it are
     * keyed by channelId followed directly by userId.
     */
    private final static String SHARED_PREFS_FILE_NAME = "c623405d597d2c3c90376b645d86ceee90fad103";

    /**
     * 库描述类
     */
    String bizId; // 业务描述
    /**
     * Set by the constructor; together with userId it forms the storage key, and ack persistence
     * does nothing while it is empty.
     */
    String channelId; // 业务 id
    /**
     * Null until updateUserBizInfo runs, so until then updateAckInfo and restoreAckInfo return
     * without touching storage.
     */
    String userId; // 用户透传发来的 user id

    /**
     * 业务存在的状态信息
     */
    private Set<IRmbMessageListener> listeners; // 该业务的监听器们
    /**
     * In this class it is only created by the constructor and read or written by the JSON methods.
     */
    ArrayList<String> queueIds; // queue id
    /** ${ack_key:ack_value, ack_key:ack_value} **/
    ConcurrentHashMap<String, Long> ackInfo;
    /**
     * Set from the third argument of updateUserBizInfo and always included in JSON output.
     */
    boolean disableSync;
    /**
     * Declared volatile so a write on one thread is seen by reads on other threads without
     * locking; in this class it is set only when reading JSON.
     */
    volatile boolean isSyncRunning;

    /**
     * 初始化状态变量
     */
    RmbBizInfo(String bizId){
        // Each collection starts empty so the listener and ack methods work on a new instance. The
        // argument becomes channelId, while bizId and userId stay null until updateUserBizInfo.
        listeners = new HashSet<>();
        queueIds = new ArrayList<>();
        ackInfo = new ConcurrentHashMap<>();
        disableSync = false;
        this.channelId = bizId;
    }

    /**
     * 添加监听器列表
     *
     * @param listener 监听器
     */
    public void addListener(IRmbMessageListener listener) {
        // Because listeners is a set, adding the same listener twice still gives one
        // onReceivedData call per notification. The HashSet is unsynchronized, so adds, removes
        // and notifications must not overlap across threads.
        listeners.add(listener);
    }

    /**
     * 返回监听器数目
     * @return 监听器数目
     */
    public int listenerSize() {
        return listeners.size();
    }

    /**
     * 移除监听器列表
     *
     * @param listener 监听器
     * @return 是否移除成功
     */
    public boolean removeListener(IRmbMessageListener listener) {
        // Membership is checked first so the caller learns whether anything was removed; an
        // unregistered listener leaves the set unchanged and returns false.
        if (!listeners.contains(listener)) {
            return false;
        }
        listeners.remove(listener);
        return true;
    }

    /**
     * 通知所有的监听者来获取数据
     *
     * @param rmbData 数据帧
     */
    public void notifyListeners(RmbReceivedData rmbData) {
        // Iterates the live set, so a listener must not add or remove listeners from inside
        // onReceivedData, or the HashSet iterator throws ConcurrentModificationException. Delivery
        // follows hash order, not registration order.
        for (IRmbMessageListener iRmbMessageListener : listeners) {
            iRmbMessageListener.onReceivedData(rmbData);
        }
    }

    /**
     * 更新业务的用户信息
     *
     * @param userId 用户 ID
     * @param bizId  业务 ID
     */
    void updateUserBizInfo(String userId, String bizId, boolean disableSync) {
        // userId must be assigned before restoreAckInfo runs, because the storage key is channelId
        // + userId. Calling this again with another userId replaces the in-memory acks with that
        // user's saved ones.
        this.userId = userId;
        this.bizId = bizId;
        this.disableSync = disableSync;

        // 从存储中恢复 ack info
        restoreAckInfo();
    }

    /**
     * 更新 Ack 信息
     * @param queueId queue info
     * @param ackKey  key
     */
    void updateAckInfo(String queueId, long ackKey) {
        // Without both identifiers there is no storage key, so the update is dropped rather than
        // kept in memory; an ack that arrives before updateUserBizInfo is lost.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId)) {
            return;
        }
        // A newer value for the same queueId overwrites the older one, then the full map is saved
        // again.
        ackInfo.put(queueId, ackKey);
        saveAckInfo();
    }

    /**
     * 将更新后的 ack 信息进行存储
     */
    private void saveAckInfo() {

        // Each call rewrites the complete entry: acks q1=42 and q2=7 are stored as "q1:42,q2:7,"
        // with a trailing comma, in map iteration order.
        try {

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Long> ackEntry : ackInfo.entrySet()) {
                String key = ackEntry.getKey();
                Long value = ackEntry.getValue();
                // Empty keys are left out, since restoreAckInfo would drop them anyway.
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                // ${ack_key}:${ack_value}, ${ack_key}:${ack_value}
                sb.append(key)
                        .append(":")
                        .append(value)
                        .append(",");
            }
            // ${channel_id}{user_id}:${.....}
            SharedPreferences sp = UnetContextHolder.context().getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
            // Must match the key that restoreAckInfo reads.
            String spKey = channelId + userId;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the caller is not blocked.
            sp.edit().putString(spKey, sb.toString()).apply();

        } catch (Exception e) {
            // Failures are only logged; the in-memory map keeps the new value even when storage
            // fails.
            e.printStackTrace();
        }
    }

    /**
     * 恢复 ack 信息
     */
    private void restoreAckInfo() {
        // Without both identifiers nothing can be looked up, and the current map is left as it is
        // rather than cleared.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            // Cleared before reading, so afterwards the map holds only what storage had; if
            // nothing was saved it ends empty.
            ackInfo.clear();
            SharedPreferences sp = UnetContextHolder.context().getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
            String ackInfoStr = sp.getString(channelId + userId, "");
            if (TextUtils.isEmpty(ackInfoStr)) {
                return;
            }
            // ${ack_key}:${ack_value}, ${ack_key}:${ack_value}
            String[] splits = ackInfoStr.split(",");
            // "q1:42,q2:7," splits into "q1:42" and "q2:7", because String.split drops the
            // trailing empty piece.
            for (String split : splits) {
                String[] ackSplit = split.split(":");
                // A piece with no colon or with more than one is ignored, so a key containing ':'
                // cannot be restored.
                if (ackSplit.length != 2) {
                    continue;
                }
                String ackKey = ackSplit[0];
                String ackValue = ackSplit[1];
                if (TextUtils.isEmpty(ackKey) || TextUtils.isEmpty(ackValue)) {
                    continue;
                }
                // A non-numeric value makes parseLong throw; the catch below then ends the loop,
                // keeping the entries parsed before it and dropping the rest.
                ackInfo.put(ackKey, Long.parseLong(ackValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 供 JSON 反序列化使用
     */
    public RmbBizInfo() {
    }

    /**
     * Reads one JSON object: nextFieldIndex turns each member name into an index for
     * fromJsonField$1317, so members may come in any order.
     */
    public void fromJson$1317(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField$1317(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    protected void fromJsonField$1317(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        while (true) {
            // Each case must consume exactly one value so the reader stays positioned on the next
            // member.
            boolean isNotNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                // Index 98 is userId, the same index toJsonBody$1317 writes for it. A boolean
                // token is kept as text, so true becomes "true"; a JSON null sets userId to null
                // after consuming the token.
                case 98:
                    if (isNotNull) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            userId = jsonReader.nextString();
                            return;
                        }
                        userId = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }
                    userId = null;
                    jsonReader.nextNull();
                    return;
                // Collection fields are read by the gson adapter for their TypeToken; a JSON null
                // sets the field to null, not to an empty collection.
                case 818:
                    if (isNotNull) {
                        listeners = (Set) gson.getAdapter(new RmbBizInfolistenersTypeToken()).read(jsonReader);
                        return;
                    }
                    listeners = null;
                    jsonReader.nextNull();
                    return;
                case 830:
                    if (isNotNull) {
                        queueIds = (ArrayList) gson.getAdapter(new RmbBizInfoqueueIdsTypeToken()).read(jsonReader);
                        return;
                    }
                    queueIds = null;
                    jsonReader.nextNull();
                    return;
                case 945:
                    continue;
                case 965:
                    if (isNotNull) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            channelId = jsonReader.nextString();
                            return;
                        }
                        channelId = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }
                    channelId = null;
                    jsonReader.nextNull();
                    return;
                case 1215:
                    if (isNotNull) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            bizId = jsonReader.nextString();
                            return;
                        }
                        bizId = Boolean.toString(jsonReader.nextBoolean());
                        return;
                    }
                    bizId = null;
                    jsonReader.nextNull();
                    return;
                // For the primitive flags a JSON null is consumed but the current value is kept,
                // since a boolean cannot hold null.
                case 1900:
                    if (isNotNull) {
                        disableSync = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        return;
                    }
                    jsonReader.nextNull();
                    return;
                case 4192:
                    if (isNotNull) {
                        isSyncRunning = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        return;
                    }
                    jsonReader.nextNull();
                    return;
                case 4393:
                    if (isNotNull) {
                        // A map read from JSON replaces the one that restoreAckInfo and
                        // saveAckInfo work on.
                        ackInfo = (ConcurrentHashMap) gson.getAdapter(new RmbBizInfoackInfoTypeToken()).read(jsonReader);
                        return;
                    }
                    ackInfo = null;
                    jsonReader.nextNull();
                    return;
                // Unknown indices are skipped with skipValue so the members after them are still
                // read in step.
                default:
                    jsonReader.skipValue();
                    return;
            }
        }
    }

    /**
     * Wraps the members in a single object, the shape that fromJson$1317 reads back.
     */
    public void toJson$1317(Gson gson, com.google.gson.stream.JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        toJsonBody$1317(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /**
     * Names are written as numeric indices through writeName, matching the cases in
     * fromJsonField$1317: 965 channelId, 818 listeners, 1215 bizId, 98 userId, 830 queueIds, 4393
     * ackInfo.
     */
    protected void toJsonBody$1317(Gson gson, com.google.gson.stream.JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        if ((Object) this != channelId) {
            optimizedJsonWriter.writeName(jsonWriter, 965);
            jsonWriter.value(channelId);
        }
        if ((Object) this != listeners) {
            optimizedJsonWriter.writeName(jsonWriter, 818);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new RmbBizInfolistenersTypeToken(), listeners).write(jsonWriter, listeners);
        }
        if ((Object) this != bizId) {
            optimizedJsonWriter.writeName(jsonWriter, 1215);
            jsonWriter.value(bizId);
        }
        if ((Object) this != userId) {
            optimizedJsonWriter.writeName(jsonWriter, 98);
            jsonWriter.value(userId);
        }
        if ((Object) this != queueIds) {
            optimizedJsonWriter.writeName(jsonWriter, 830);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new RmbBizInfoqueueIdsTypeToken(), queueIds).write(jsonWriter, queueIds);
        }
        if ((Object) this != ackInfo) {
            optimizedJsonWriter.writeName(jsonWriter, 4393);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new RmbBizInfoackInfoTypeToken(), ackInfo).write(jsonWriter, ackInfo);
        }
        // Both flags are written every time, with their current values, after the reference
        // fields.
        optimizedJsonWriter.writeName(jsonWriter, 1900);
        jsonWriter.value(disableSync);
        optimizedJsonWriter.writeName(jsonWriter, 4192);
        jsonWriter.value(isSyncRunning);
    }
}
