package com.uc.base.net.rmbsdk;

/**
 * 数据帧描述类
 */
public class RmbReceivedData {
    /**
     * Neither constructor sets this, so it stays 0 until setSeq is called.
     */
    private long mSeq;
    /**
     * Starts false; setIsSorted is the only way it changes.
     */
    private boolean mIsSorted = false;
    private String mAppId;
    private String mChannelId;
    private String mPushId;
    private String mData;

    /**
     * Leaves all strings null, mSeq 0 and mIsSorted false until setters run.
     */
    public RmbReceivedData() {
    }

    /**
     * 构造出数据帧
     *
     * @param appId     app id
     * @param channelId channel id
     * @param pushId    push id
     * @param data      data
     */
    public RmbReceivedData(String appId, String channelId, String pushId, String data) {
        mAppId = appId;
        mChannelId = channelId;
        mPushId = pushId;
        mData = data;
    }

    /**
     * 获取 channel id
     *
     * @return channel
     */
    public String getChannelId() {
        return mChannelId;
    }

    /**
     * 返回真实发来的数据
     *
     * @return text message
     */
    public String getData() {
        return mData;
    }

    /**
     * 更新 MSG
     *
     * @param data message
     */
    public void setData(String data) {
        this.mData = data;
    }

    /**
     * 返回 push id
     *
     * @return push id
     */
    public String getPushId() {
        return mPushId;
    }

    /**
     * 更新 channel id
     *
     * @param channelId channel id info
     */
    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    /**
     * 更新 push id
     *
     * @param pushId push id info
     */
    public void setPushId(String pushId) {
        this.mPushId = pushId;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public boolean isSorted() {
        return mIsSorted;
    }

    public void setIsSorted(boolean isSorted) {
        mIsSorted = isSorted;
    }

    public long getSeq() {
        return mSeq;
    }

    public void setSeq(long seq) {
        mSeq = seq;
    }
}
