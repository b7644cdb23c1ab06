/*
 * Tracks one byte range of a download: its start and inclusive end, bytes received in this
 * session, bytes written to the file, a state and optional parent and child links. The written
 * length sets the resume offset and completion, while the received length sets the remaining bytes
 * and end trimming. readFromFile and writeToFile keep a fixed-size record in the same field order;
 * the links, the detect and invalid-child flags and the received length are not stored.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class Segment {

    /**
     * -1 marks a segment whose start is not set yet, which rangeLength reports as length 0.
     */
    private long mRangeStart = -1;//分段起始range
    /**
     * Inclusive end; -1 means the end is unknown, so available returns -1 and isComplete returns
     * false.
     */
    private long mRangeEnd = -1;//分段结束range

    private long mWroteLen = 0;//文件写入长度，与mRangeStart共同组成请求Range:bytes=x-的x

    private boolean mUseRangeHeader = true;//该分段下载是否使用range头
    private State mState = State.PENDING;//分段状态
    private Segment mParentSegment;//parent分段
    private ArrayList<Segment> mChildrenSegments;//子分段
    private boolean mNeedDetectSeg = false;// 是否需要再检测此分段
    private boolean mIsInvalidChild = false;// 是否为invalid child
    /**
     * Counts only bytes received since the segment was created or restored; readFromFile resets it
     * to the written length.
     */
    private long mRecvLen;//分段接受长度
    /**
     * Both reserve arrays have this length and are always stored in full, so changing it changes
     * the record size read by existing files.
     */
    private static final int RESERVE_FILED_COUNT = 5;
    private int[] mReserveInt;//预留int字段
    private long[] mReserveLong;//预留long字段

    /**
     * States are stored by ordinal, so reordering or inserting values changes the meaning of
     * records already on disk.
     */
    public enum State {
        PENDING, RECEIVING, SUCCESS, FAILED, RESTORED
    }

    public Segment() {
        mChildrenSegments = new ArrayList<>();
        mState = State.PENDING;
        mUseRangeHeader = true;
        mReserveInt = new int[RESERVE_FILED_COUNT];
        mReserveLong = new long[RESERVE_FILED_COUNT];
    }

    public Segment(long rangeStart, long rangeEnd) {
        this();
        mRangeStart = rangeStart;
        mRangeEnd = rangeEnd;
    }


    public boolean isNeedDetectSeg() {
        return mNeedDetectSeg;
    }

    public void setNeedDetectSeg(boolean mNeedDetectSeg) {
        this.mNeedDetectSeg = mNeedDetectSeg;
    }

    /**
     * 获取父分段
     *
     * @return
     */
    public Segment getParentSegment() {
        return this.mParentSegment;
    }

    /**
     * 判断是否有子分段
     *
     * @return
     */
    public boolean hasChild() {
        return !mChildrenSegments.isEmpty();
    }

    public void removeAllChild() {
        // Parent links are cleared before the list is emptied, so detached children no longer
        // point at this segment.
        for (Segment segment : mChildrenSegments) {
            segment.mParentSegment = null;
        }
        mChildrenSegments.clear();
    }

    public void removeChild(Segment segment) {
        segment.mParentSegment = null;
        mChildrenSegments.remove(segment);
    }

    public void addChild(Segment segment) {
        mChildrenSegments.add(segment);
        segment.mParentSegment = this;
    }

    /**
     * 设置是invalid child
     */
    public void setIsInvalidChild() {
        mIsInvalidChild = true;
    }

    public boolean isInvalidChild() {
        return mIsInvalidChild;
    }

    public void setRangeEnd(long end) {
        mRangeEnd = end;
    }


    public void setRangeStart(long start) {
        mRangeStart = start;
    }

    /**
     * 获取分段状态
     *
     * @return
     */
    public State getState() {
        return mState;
    }

    /**
     * 设置分段状态
     *
     * @param state
     */
    public void setState(State state) {
        mState = state;
    }

    /**
     * 分段内还可以下载的字节长度，rangeEnd未知时返回-1
     *
     * @return
     */
    public long available() {
        if (mRangeEnd == -1) {
            return -1;
        }
        // Remaining bytes by received length: start 100, end 199, received 30 gives 199 + 1 - 100
        // - 30 = 70.
        return mRangeEnd + 1 - mRangeStart - mRecvLen;
    }


    /**
     * 获取分段的长度，对于未启用的分段返回0
     *
     * @return
     */
    public long rangeLength() {
        if (mRangeStart < 0) {
            return 0;
        }
        // The end is inclusive, so start 100 and end 199 give 100 bytes.
        return (mRangeEnd - mRangeStart + 1);
    }

    /**
     * 增加文件实际写入分段的长度
     *
     * @param l
     */
    public void increaseWroteLen(long l) {
        mWroteLen += l;
    }

    /**
     * 获取文件实际写入分段的长度
     *
     * @return
     */
    public long getWroteLen() {
        return mWroteLen;
    }

    /**
     * 获取这次任务已经接收到的长度
     *
     * @return
     */
    public long getRecvLen() {
        return mRecvLen;
    }

    /**
     * 增加接收到的长度
     *
     * @param increase
     */
    public void increaseRecvLen(long increase) {
        mRecvLen += increase;
    }

    /**
     * 标记当前分段接收完毕，修改rangeend
     *
     * @return
     */
    public long markAsRecvComplete() {
        // Trims the end to the last received byte: start 100, end 199, received 60 gives 199 - 159
        // = 40, so the end becomes 159 and 40 is returned; if received covers the whole range,
        // nothing changes and 0 is returned.
        long exceedBytes = mRangeEnd - (mRangeStart + mRecvLen - 1);
        if (exceedBytes > 0) {
            mRangeEnd = mRangeEnd - exceedBytes;
            //rangeEnd收缩到实际接收的位置，返回收缩的byte数
            return exceedBytes;
        }
        return 0;
    }

    /**
     * 当前是否使用range header
     *
     * @return
     */
    public boolean useRangeHeader() {
        return mUseRangeHeader;
    }

    /**
     * 标记当前是否使用range header
     *
     * @param withRange
     */
    public void setUseRangeHeader(boolean withRange) {
        mUseRangeHeader = withRange;
    }

    /**
     * 得到range start
     *
     * @return
     */
    public long getRangeStart() {
        return mRangeStart;
    }

    /**
     * 返回请求range，实际上为：range_start + 写文件长度
     *
     * @return
     */
    public long getRequestRangeStart() {
        // Resume offset: start 100 with 30 bytes written requests from byte 130.
        return mRangeStart + mWroteLen;
    }

    /**
     * 得到range end
     *
     * @return
     */
    public long getRangeEnd() {
        return mRangeEnd;
    }

    /**
     * 分段完成下载
     *
     * @return
     */
    public boolean isComplete() {
        if (mRangeEnd == -1) {
            return false;
        }
        // Start 100, end 199 and 100 bytes written gives 200 >= 200, so the segment is complete.
        return mRangeStart + mWroteLen >= mRangeEnd + 1;
    }


    /**
     * 从文件读取分段信息,顺序务必跟writeToFile保持一致
     *
     * @param buf
     * @throws IOException
     */
    public void readFromFile(ByteBuffer buf) throws IOException {
        mRangeStart = buf.getLong();
        mRangeEnd = buf.getLong();
        mWroteLen = buf.getLong();
        // The received length is not stored, so a restored segment counts its written bytes as
        // received.
        mRecvLen = mWroteLen;
        mUseRangeHeader = (buf.getInt() == 1);
        // The stored int is used as an index into State.values(), matching ordinal() in
        // writeToFile.
        mState = State.values()[buf.getInt()];
        mReserveInt = new int[RESERVE_FILED_COUNT];
        for (int i = 0; i < RESERVE_FILED_COUNT; i++) {
            mReserveInt[i] = buf.getInt();
        }
        mReserveLong = new long[RESERVE_FILED_COUNT];
        for (int i = 0; i < RESERVE_FILED_COUNT; i++) {
            mReserveLong[i] = buf.getLong();
        }
    }

    /**
     * 写入文件,顺序务必跟readFromFile保持一致
     *
     * @param buf
     * @throws IOException
     */
    public void writeToFile(ByteBuffer buf) throws IOException {
        // Writes three longs, two ints, five reserve ints and five reserve longs, 92 bytes in all,
        // matching getSize.
        buf.putLong(mRangeStart);
        buf.putLong(mRangeEnd);
        buf.putLong(mWroteLen);
        buf.putInt(mUseRangeHeader ? 1 : 0);
        buf.putInt(mState.ordinal());
        for (int i = 0; i < RESERVE_FILED_COUNT; i++) {
            buf.putInt(mReserveInt[i]);
        }
        for (int i = 0; i < RESERVE_FILED_COUNT; i++) {
            buf.putLong(mReserveLong[i]);
        }
    }

    @Override
    public String toString() {
        // mParentSegment is appended through its own toString, so the text walks up the whole
        // parent chain.
        return "[Segment " + mRangeStart + "-" + mRangeEnd + ", wp:" + mWroteLen
                + " rp:" + mRecvLen + " st:" + mState + " hc:" + !mChildrenSegments.isEmpty() + "]"
                + mParentSegment;
    }

    /**
     * 返回一个segment的内存（固定长度）
     */
    public static int getSize() {
        //start:long + end:long + wrotelen:long + userangeheader:int + state:int(ordinal) + 预留int + 预留long
        return 8 + 8 + 8 + 4 + 4 + RESERVE_FILED_COUNT * 4 + RESERVE_FILED_COUNT * 8;
    }

}
