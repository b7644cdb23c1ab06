/*
 * Value object that carries one pushed message to business listeners. It holds channel or topic
 * addressing, the payload, message type, ack and ordering data, and the originating UpaasMessage.
 * createFromJson builds it from the server JSON. Package-private chained setters let the SDK
 * adjust it, and the public isValid checks reject incomplete messages or unsupported type codes.
 */
package com.uc.base.net.rmbsdk;

import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetJni;

import org.json.JSONObject;

/**
 * 同步给业务的数据结构
 */
public class RmbMessageData {
    /**
     * Keys read from the top level of the pushed JSON.
     */
    public static final String APP_ID = "appid";
    public static final String VERSION = "version";
    public static final String PUSH_ID = "pushid";

    public static final String SERVICE_ID = "serviceid"; //==== channel ====
    public static final String TOPIC_ID = "topic_id"; //==== topic ====
    public static final String SUB_TYPE = "sub_type"; //==== topic ====

    /**
     * Key of the nested object holding seq, msg_type, data, ack and cb_info.
     */
    public static final String MSG = "msg";
    //==== channel====start
    public static final String DATA = "data";
    public static final String MSG_TYPE = "msg_type";
    public static final int MSG_TYPE_DEFAULT = 0;
    public static final int MSG_TYPE_SORTED = 1;
    //==== channel====end

    //==== topic ====start
    public static final String SEQ = "seq";
    public static final String STATUS = "status";
    public static final String ACK = "ack";
    public static final String ACK_TYPE = "ack_type";
    public static final String CB_INFO = "cb_info";
    /**
     * Topic-only type. Topics accept 0 or this value; channels accept 0 or MSG_TYPE_SORTED.
     */
    public static final int MSG_TYPE_GMS_PERSIST = 2;
    //==== topic ====end


    private String mAppId;
    private String mPushId;
    //=====Channel 消息体字段====start
    private String mChannelId;
    private int mVersion;
    //=====Channel 消息体字段====end

    //=====Topic 消息体字段====start
    private String mTopicId;
    private String mSubType;
    //=====Topic 消息体字段====end

    private String mData;

    private int mMessageType;

    private boolean mNoAck;
    //业务回调透传信息
    private String mCbInfo;

    /**
     * Boxed so that null can mean "no ordering"; isSorted is just this null test.
     */
    private Long mSequenceId;

    private boolean mIsPulledData;

    private UNetJni.UpaasMessage mUpaasMessage;


    public RmbMessageData(String appId, String pushId, String data) {
        mAppId = appId;
        mPushId = pushId;
        mData = data;
    }

    /**
     * RmbMessageData持有UpaasMessage对象引用，并把当前的noAck标识同步给它；
     *
     * @param message UpaasMessage对象
     */
    RmbMessageData setUpaasMessage(UNetJni.UpaasMessage message) {
        // Copies noAck as it is at this moment. A later setNoAck does not reach the UpaasMessage,
        // so setNoAck must come first.
        mUpaasMessage = message;
        mUpaasMessage.setNoAck(mNoAck);
        return this;
    }

    RmbMessageData setData(String data) {
        mData = data;
        return this;
    }

    RmbMessageData setChannelInfo(String channelId) {
        mChannelId = channelId;
        return this;
    }

    /**
     * Supplying a sequence id marks the message as sorted.
     */
    RmbMessageData setChannelInfo(String channelId, long sequenceId) {
        setChannelInfo(channelId);
        return setSequenceId(sequenceId);
    }

    /**
     * Always sets a sequence id. Messages built by createFromJson therefore report isSorted true,
     * with id 0 when msg.seq is absent.
     */
    RmbMessageData setTopicInfo(String topicId, long sequenceId) {
        mTopicId = topicId;
        return setSequenceId(sequenceId);
    }

    RmbMessageData setSequenceId(long sequenceId) {
        mSequenceId = sequenceId;
        return this;
    }

    RmbMessageData setSubType(String subType) {
        mSubType = subType;
        return this;
    }

    RmbMessageData setMessageType(int messageType) {
        mMessageType = messageType;
        return this;
    }

    RmbMessageData setNoAck(boolean noAck) {
        this.mNoAck = noAck;
        return this;
    }

    RmbMessageData setCbInfo(String cbInfo) {
        this.mCbInfo = cbInfo;
        return this;
    }

    RmbMessageData setVersion(int version) {
        mVersion = version;
        return this;
    }

    RmbMessageData setIsPulledData(boolean isPulledData) {
        mIsPulledData = isPulledData;
        return this;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public String getData() {
        return mData;
    }

    public String getPushId() {
        return mPushId;
    }

    public String getAppId() {
        return mAppId;
    }

    //有些数据是不需要做时序保证的。通过该着标识，区分是否需要保证顺序。
    public boolean isSorted() {
        return mSequenceId != null;
    }

    public boolean isPulledData() {
        return mIsPulledData;
    }

    //如果是不需要保证顺序的消息。getSequenceId返回0.业务需要通过sorted标识判断。
    public long getSequenceId() {
        if (isSorted()) {
            return mSequenceId;
        }
        return 0;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public boolean noAck() {
        return mNoAck;
    }

    public String cbInfo() {
        return mCbInfo;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getSubType() {
        return mSubType;
    }


    /**
     * All four fields must be non-empty. The topic check below does not require a push id but does
     * need a sub type.
     */
    public boolean isValidChannelMessage() {
        return !TextUtils.isEmpty(mAppId) &&
                !TextUtils.isEmpty(mPushId) &&
                !TextUtils.isEmpty(mChannelId) &&
                !TextUtils.isEmpty(mData);
    }

    public boolean isValidTopicMessage() {
        return !TextUtils.isEmpty(mAppId) &&
                !TextUtils.isEmpty(mTopicId) &&
                !TextUtils.isEmpty(mData) &&
                !TextUtils.isEmpty(mSubType);
    }

    public boolean isValidChannelMessageType() {
        return mMessageType == MSG_TYPE_DEFAULT || mMessageType == MSG_TYPE_SORTED;
    }

    public boolean isValidTopicMessageType() {
        return mMessageType == MSG_TYPE_DEFAULT || mMessageType == MSG_TYPE_GMS_PERSIST;
    }


    UNetJni.UpaasMessage getUpaasMessage() {
        return mUpaasMessage;
    }

    /**
     * Missing string keys become "" through optString. When "msg" is absent, data is null, seq and
     * type are 0, and cbInfo is "". noAck is true only if msg has ack explicitly false; {"msg":{}}
     * gives false. seq is read as an int and widened. The UpaasMessage is attached later by the
     * caller.
     */
    public static RmbMessageData createFromJson(JSONObject json) {
        String pushId = json.optString(PUSH_ID);
        String appId = json.optString(APP_ID);
        String channelId = json.optString(SERVICE_ID);
        String topicId = json.optString(TOPIC_ID);
        String subType = json.optString(SUB_TYPE);
        int version = json.optInt(VERSION);
        JSONObject msgJson = json.optJSONObject(MSG);
        int seq = msgJson == null ? 0 : msgJson.optInt(SEQ);
        int msgType = msgJson == null ? 0 : msgJson.optInt(MSG_TYPE);
        String data = msgJson == null ? null : msgJson.optString(DATA);
        boolean noAck = msgJson != null && !msgJson.optBoolean(ACK, true);
        String cbInfo = msgJson == null ? "" : msgJson.optString(CB_INFO);
        return new RmbMessageData(appId, pushId, data)
                .setTopicInfo(topicId, seq)
                .setSubType(subType)
                .setChannelInfo(channelId)
                .setVersion(version)
                .setMessageType(msgType)
                .setNoAck(noAck)
                .setCbInfo(cbInfo);
    }
}
