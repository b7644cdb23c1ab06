/*
 * Keeps persist messages for one topic and sub-type reaching a Delegate in ascending sequence-id
 * order, and fills gaps by pulling id ranges from a GMS HTTP endpoint through GmsPuller. Pushed
 * messages enter through checkAllowDispatch and are checked against mSeq, the last delivered id.
 * Each one is then delivered, dropped, or parked in a TreeSet sorted by id while a gap pull runs.
 * Pull results arrive at OnGmsPullData and are merged into that set, and the deliverable run is
 * sent as one batch. After that the controller pulls the next page, pulls the next gap, or re-arms
 * a repeating timer. Most state changes happen inside tasks posted to RmbExecutor and use no
 * locks.
 */
package com.uc.base.net.rmbsdk;

import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.impl.UnetSettingManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own pull listener, so each GmsPuller created in pullMessage reports back to
 * OnGmsPullData.
 */
public class GmsMessageController implements GmsPuller.GmsPullListener {

    private static final String TAG = "GmsMessageController";
    /**
     * setPullArgs clamps mPullSize into 1..MAX_PULL_SIZE, while mPullHistorySize only gets the
     * upper cap.
     */
    private static final int MIN_PULL_SIZE = 1;
    private static final int MAX_PULL_SIZE = 500;
    private final static int MAX_PULL_INTERVAL_SECONDS = 60 * 60;
    /**
     * Ceiling for the failure back-off in startPullTimer; configured intervals already at or above
     * it are used as they are.
     */
    private final static int MAX_PULL_ERROR_INTERVAL_SECONDS = 60;
    /**
     * The single-message callback carries pushed messages, and the list callback carries each
     * batch from checkMessageQueueAndNotify, which may be empty.
     */
    public interface Delegate {
        void onControllerMessage(RmbMessageData d);
        void onControllerMessage(List<RmbMessageData> list);
    }

    /**
     * Read once per instance; it is sent as appId on every pull and set as the app id of each
     * pulled RmbMessageData.
     */
    private String mAppId = UNetSettingsJni.native_appid();
    /**
     * Read once per instance and sent as ds on every pull request.
     */
    private String mDs = UNetSettingsJni.native_utdid();
    private Delegate mDelegate;

    // 连接状态为非connected之后读超时时间，按配置增加
    private int mReadTimeout;

    /**
     * Returns the boxed id of the last delivered message, or null before any exists; it is read
     * without going through the executor.
     */
    public Long getSeq() {
        return mSeq;
    }

    /**
     * Forward pulls start at mSeq + 1, and queued or pulled ids not above it are discarded.
     */
    private Long mSeq = null;
    // 逆序拉的起点
    private Long mReverseSeq = null;

    // 当前有效的Puller
    private volatile GmsPuller mPuller = null;

    // 配置项
    private String mTopicId;
    private String mSubType;
    private int mMsgType;
    private int mTimedPullIntervalSeconds;
    private int mPullSize;
    private int mPullHistorySize;

    // 定时拉取触发参数
    private final AtomicBoolean mTimedPullEnable = new AtomicBoolean(false);
    /**
     * Consecutive failed pull responses; startPullTimer multiplies short intervals by it, and it
     * is zeroed on a usable response.
     */
    private int mFailedCount = 0;

    /**
     * Allows only one pull in flight: pullMessage sets it and handleGmsPullData clears it, and
     * pulls requested in between are skipped rather than queued.
     */
    private boolean mIsPulling;
    /**
     * Reason codes used here are 1 for a history/reverse pull, 2 for timed or reconnect pulls and
     * 3 for gap filling; the last one is reused to page on when a response has data.
     */
    private int mPullReason;

    // suspendMessageWhenLoadingHistory：当逆序拉模式正在拉的时候，暂不组装消息，将消息缓存
    public static boolean suspendMessageWhenLoadingHistory = true;

    /**
     * Enforced only when addMessageToQueue is called with limit true, so pulled messages and those
     * parked during a history pull are not counted against it.
     */
    private int mMaxTempDataSize = 5000;
    // トピック毎に順序よく配送すべきメッセージキュー
    final TreeSet<RmbMessageData> mMessageQueue = createMessageQueue();

    /**
     * Posted with a delay by startPullTimer; compareAndSet(true, true) only checks that the timer
     * is still enabled without changing the flag.
     */
    private Runnable mTimedPull = new Runnable() {
        @Override
        public void run() {
            if (mPullSize > 0 && mTimedPullEnable.compareAndSet(true, true)) {
                pullMessage(2, mPullSize, "timed run");
            }
        }
    };

    /**
     * With pullHistorySize <= 0, seq becomes mSeq directly; otherwise it is the reverse start, and
     * a start of 0 or less also becomes mSeq (e.g. seq 0 with history 20 sets both to 0).
     */
    public GmsMessageController(long seq, String topicId, String subType, int msgType, int timedPullInterval, int pullSize, int pullHistorySize, Delegate delegate) {
        mTopicId = topicId;
        mSubType = subType;
        mDelegate = delegate;
        mMsgType = msgType;
        setPullArgs(timedPullInterval, pullSize, pullHistorySize);

        if (pullHistorySize <= 0) {
            NetLog.d(TAG, "pullMessage ctor set mSeq to:" + seq + " topic:" + mTopicId + " subtype:" + mSubType);
            mSeq = seq;
        } else {
            NetLog.d(TAG, "pullMessage ctor set mReverseSeq to:" + seq + " topic:" + mTopicId + " subtype:" + mSubType);
            mReverseSeq = seq;
            // 逆序拉起点无效时，同时作为顺序拉的起点
            if (mReverseSeq <= 0) {
                mSeq = seq;
            }
        }

        // Starts at the configured minimum; adjustReadTimeout doubles it on network errors and a
        // reconnect resets it.
        this.mReadTimeout = (int) UnetSettingManager.getInstance().getRmbGmsPullerReadTimeoutMin();

        // Runs on the executor so the first pull or timer start happens on the same thread that
        // owns the pull state. The read timeout is assigned above, before the first pull can run.
        RmbExecutor.get().post(()-> {
            // 启动后逆序拉触发
            if (mPullHistorySize > 0 && mReverseSeq > 0) {
                // mPullHistorySize > 0 means the constructor set mReverseSeq, so unboxing it here
                // cannot meet null; reason 1 makes pullMessage pull backwards from it.
                pullMessage(1, mPullHistorySize, "init");
            } else {
                // startPullTimer itself refuses non-persist types, so this is a no-op for them.
                resetTimer();
            }
        });
    }

    /**
     *
     * @param timedInterval sec  interval <= 0 will not pull message automatic
     * @param pullSize       拉消息条数
     */
    public void setPullArgs(int timedInterval, int pullSize, int pullHistorySize) {
        // Also called with server values from every usable pull response, so the server can retune
        // these. For example, pullSize 0 becomes 1 and 800 becomes 500, while an interval of 0 or
        // less is kept and disables the timer.
        NetLog.d(TAG, "setPullArgs topic:" + mTopicId + " subType:" + mSubType + " interval:" + timedInterval
         + " pullSize:" + pullSize + " pullHistorySize:" + pullHistorySize);
        mTimedPullIntervalSeconds = Math.min(timedInterval, MAX_PULL_INTERVAL_SECONDS);
        mPullSize = Math.min(pullSize, MAX_PULL_SIZE);
        mPullSize = Math.max(mPullSize, MIN_PULL_SIZE);
        mPullHistorySize = Math.min(pullHistorySize, MAX_PULL_SIZE);
    }

    private TreeSet<RmbMessageData> createMessageQueue() {
        // Orders by sequence id; TreeSet treats two entries with equal ids as one, so a repeated
        // id is not stored twice.
        return new TreeSet<>((d1, d2)-> (int)(d1.getSequenceId() - d2.getSequenceId()));
    }

    /**
     * Non-persist messages reach the delegate at once on the caller's thread. Persist ones are
     * judged and delivered inside an executor task.
     */
    public void checkAllowDispatch(RmbMessageData d) {
        // 非persist的消息，不需要处理缺失seq，直接交给上层处理
        if (d.getMessageType() != RmbMessageData.MSG_TYPE_GMS_PERSIST) {
            Delegate delegate = mDelegate;
            if (delegate != null) {
                delegate.onControllerMessage(d);
            }
            return;
        }
        NetLog.d(TAG, "checkAllowDispatch seq:" + d.getSequenceId());
        RmbExecutor.get().post(()-> {
            if (checkAllowDispatchInternal(d)) {
                if (mDelegate != null) {
                    mDelegate.onControllerMessage(d);
                }
            }
        });
    }

    /**
     * 收到推送消息的处理入口
     */
    private boolean checkAllowDispatchInternal(RmbMessageData d) {
        // Every persist push restarts the timer, so timed pulls fire only after a full interval
        // without pushes.
        resetTimer();
        long seq = d.getSequenceId();

        if (mSeq == null) {
            // 逆序拉中，先加入队列，等拉取完成后再处理
            if (suspendMessageWhenLoadingHistory
                 && mIsPulling && (mPullReason == 1)) {
                // Parked without the size cap; the batch check after the history pull decides
                // whether it is delivered.
                addMessageToQueue(d, false);
                return false;
            }
            // 初始seq，当前消息允许投递给业务，同时赋值给mSeq，之后顺序执行
            // 初始seq允许为0
            mSeq = seq;
            return true;
        }

        // 当前收到消息的id为mSeq++的值，允许投递给业务
        if (isContinousMessage(d)) {
            mSeq = seq;
            return true;
        }

        // 过小消息，丢弃
        if (seq <= mSeq) {
            NetLog.e(TAG, "checkAllowDispatchInternal seq:" + seq + " less than mSeq:" + mSeq + " ignore");
            return false;
        }

        // 缺失没有收到的消息
        // 添加消息到队列里，等拉回来之后和队列里去判断是否能够投递
        addMessageToQueue(d, true);
        // 拉取mSeq+1到当前seq-1的中间部分
        pullMessage(3, Math.min((int)(seq - mSeq) -1 , mPullSize), "missing on push");
        return false;
    }

    private void addMessageToQueue(RmbMessageData d, boolean limit) {
        NetLog.d(TAG, "addTempMessage:" + d.hashCode());
        // limit为true时，队列达到上限则丢弃新消息
        if (limit && mMessageQueue.size() >= mMaxTempDataSize) {
            // The new message is the one dropped; entries already queued are kept.
            NetLog.d(TAG, "temp data is reached max size, ignore new msg:" + d.getData());
            return;
        }
        mMessageQueue.add(d);
    }

    /**
     * 反馈网络连通之后，连接拉模式。
     */
    public void onChannelStateChanged(int state) {
        // Only state 1 is acted on as connected; a reconnect pull needs a known mSeq, because
        // forward pulls start from it.
        RmbExecutor.get().post(()-> {
            if (state == 1) {
                // 每次网络连通，都刷新一次读超时时间
                mReadTimeout = (int)UnetSettingManager.getInstance().getRmbGmsPullerReadTimeoutMin();
                // 网络连通之后，拉一次消息
                if (mSeq != null && mPullSize > 0) {
                    pullMessage(2, mPullSize, "channel connected again");
                }
            }
        });
    }

    // 启动定时拉取
    private void startPullTimer() {
        // 只有persist的消息会启动拉消息
        if (mMsgType != RmbMessageData.MSG_TYPE_GMS_PERSIST) {
            NetLog.d(TAG, "startPullTimer msgType:" + mMsgType + " disable");
            return;
        }
        // 已经释放
        if (mDelegate == null) {
            NetLog.d(TAG, "startPullTimer released, ignore");
            return;
        }
        // 间隔不大于0或定时已启动时不启动
        if (mTimedPullIntervalSeconds > 0 && mTimedPullEnable.compareAndSet(false, true)) {
            int intervalSec = mTimedPullIntervalSeconds;
            // 未达上限时按失败次数递增，最多MAX_PULL_ERROR_INTERVAL_SECONDS
            if (intervalSec < MAX_PULL_ERROR_INTERVAL_SECONDS) {
                // With a configured interval of 10 seconds and two failures the delay is min(10 *
                // 3, 60) = 30 seconds. An interval of 60 seconds or more is used unchanged.
                intervalSec = Math.min(intervalSec * (mFailedCount +1), MAX_PULL_ERROR_INTERVAL_SECONDS);
            }
            NetLog.d(TAG, "startPullTimer interval:" + intervalSec + " topic:" + mTopicId + " subType:" + mSubType);
            // The interval is in seconds and postDelayed takes milliseconds; the enable flag stops
            // a second post while one is pending.
            RmbExecutor.get().postDelayed(mTimedPull, intervalSec * 1000);
        }
    }

    private void stopPullTimer() {
        NetLog.d(TAG, "stopPullTimer topic:" + mTopicId + " subType:" + mSubType);
        // Clearing the flag is what lets the next startPullTimer post again, and remove drops any
        // pending run.
        mTimedPullEnable.compareAndSet(true, false);
        RmbExecutor.get().remove(mTimedPull);
    }

    private void resetTimer() {
        NetLog.d(TAG, "resetTimer topic:" + mTopicId + " subType:" + mSubType);
        // Reschedules from now using the current failure count, dropping any earlier pending run.
        stopPullTimer();
        startPullTimer();
    }

    /**
     * 触发消息拉取
     */
    private void pullMessage(int pullReason, int size, String desc) {
        // 已经释放，直接丢弃
        if (mDelegate == null) {
            NetLog.d(TAG, "pullMessage mDelegate == null, ignore");
            return;
        }
        // 非持久不拉
        if (mMsgType != RmbMessageData.MSG_TYPE_GMS_PERSIST) {
            NetLog.d(TAG, "pullMessage ignore none persist topic:" + mTopicId + " subType:" + mSubType);
            return;
        }
        // 已经拉取时跳过
        if (mIsPulling) {
            NetLog.d(TAG, "pullMessage pulling now, ignore topic:" + mTopicId + " subType:" + mSubType);
            return;
        }

        // 参数异常
        if (size <= 0) {
            NetLog.d(TAG, "pullMessage invalid size:" + size + " topic:" + mTopicId + " subType:" + mSubType);
            return;
        }

        // A reason-1 pull goes backwards only while mReverseSeq is set; once adjustSeqIfNeeded
        // clears it, paging with reason 1 continues forward from mSeq + 1.
        boolean reverse = mReverseSeq != null && pullReason == 1;
        Long start = null;
        // 逆序拉
        if (reverse) {
            start = mReverseSeq;
            // mReverseSeq没设置直接返回，可能导致错误拉取
            if (start <= 0 ) {
                NetLog.d(TAG, "pullMessage reversed but start is:" + start + " ignore");
                return;
            }
        } else {
            // 顺序拉
            if (mSeq == null) {
                // mSeq异常直接返回
                NetLog.d(TAG, "pullMessage mSeq null, ignore topic:" + mTopicId + " subtype:" + mSubType);
                return;
            }
            start = mSeq + 1;
        }

        NetLog.d(TAG, "pullMessage start:" + start + " size:" + size
                + " reason:" + pullReason + " topic:" + mTopicId + " subType:" + mSubType
                + " reverse:" + reverse + " desc:" + desc
                + " connectTimeout:" + UnetSettingManager.getInstance().getRmbGmsPullerConnectTimeout()
                + " readTimeout:" + mReadTimeout);
        // The timer stays off while a request is in flight; each outcome in handleGmsPullData or
        // checkMessageQueueAndNotify restarts it or starts another pull.
        stopPullTimer();
        mIsPulling = true;
        mPullReason = pullReason;
        String gmsUrl = UnetSettingManager.getInstance().getRmbGmsUrl() + "/topic/msg/pull";
        // Kept in mPuller so release can cancel the request in flight.
        GmsPuller puller = mPuller = new GmsPuller(gmsUrl);
        GmsPuller.RangeSeqRequest req = new GmsPuller.RangeSeqRequest();
        req.connectTimeout = (int)UnetSettingManager.getInstance().getRmbGmsPullerConnectTimeout();
        req.readTimeout = mReadTimeout;
        req.appId = mAppId;
        req.ds = mDs;
        req.addPullListData(new GmsPuller.PullListData(
                mTopicId, mSubType, start, size, pullReason, reverse
        ));
        // The response comes back through OnGmsPullData with this controller as the listener.
        puller.requestGmsData(req, this);
    }

    @Override
    public void OnGmsPullData(GmsPuller puller, GmsPuller.Response response) {
        // This write is not posted like the rest of the handling, and mPuller is volatile for that
        // reason.
        mPuller = null;
        RmbExecutor.get().post(()-> {
            handleGmsPullData(puller, response);
        });
    }

    /**
     * Only negative codes count as network errors; each one doubles the timeout up to the
     * configured maximum, e.g. 5000 goes to 10000, then 20000, until the cap.
     */
    private void adjustReadTimeout(int netErrorCode) {
        if (netErrorCode >= 0) {
            NetLog.d(TAG, "adajustReadTimeout ignore, no NetError");
            return;
        }
        mReadTimeout = mReadTimeout * 2;
        int MAX = (int) UnetSettingManager.getInstance().getRmbGmsPullerReadTimeoutMax();
        if (mReadTimeout > MAX) {
            mReadTimeout = MAX;
        }
        NetLog.d(TAG, "adjustReadTimeout to:" + mReadTimeout
                + " topic:" + mTopicId + " subType:" + mSubType
                + " errorCode:" + netErrorCode);
    }

    private void handleGmsPullData(GmsPuller puller, GmsPuller.Response response) {
        NetLog.d(TAG, "handleGmsPullData status:" + response.status
                + " isHttpError:" + response.isHttpError
                + " message:" + response.messsage
                + " topic:" + mTopicId
                + " subType:" + mSubType);
        // Cleared first so the pulls started further down are not skipped as already pulling.
        mIsPulling = false;

        // An empty result is handled like a failure; adjustSeqIfNeeded lets an unanswered history
        // pull promote mReverseSeq to mSeq so forward pulls can start.
        if (response.isHttpError || response.status != 0
                || response.datas == null || response.datas.size() == 0) {
            // 拉取失败：调整seq，增加失败次数，等待下一次timer触发
            adjustSeqIfNeeded();
            // 定时尝试，进行逐步递增
            mFailedCount ++;
            adjustReadTimeout(response.netErrorCode);
            resetTimer();
            return;
        }

        // 拉取成功后将失败次数归零
        mFailedCount = 0;
        boolean hasMore = false;
        long lastPulledSeq = 0;
        for (GmsPuller.ResponseData d : response.datas) {
            if (!mTopicId.equals(d.topicId)) {
                NetLog.e(TAG, "pullMessage handleGmsPullData invalid topicId:" + d.topicId + " require:" + mTopicId);
                continue;
            }
            if (!mSubType.equals(d.subType)) {
                NetLog.e(TAG, "pullMessage handleGmsPullData invalid subType:" + d.subType + " require:" + mSubType);
                continue;
            }
            // 更新配置参数
            setPullArgs(d.pullInterval, d.pullSize, d.pullHistorySize);
            if (d.messages != null && d.messages.size() != 0) {
                // Any entry with messages sets hasMore, which leads to another pull; paging ends
                // when a response holds no messages and takes the failure path above.
                hasMore = true;
            } else {
                // 空的消息直接跳过
                NetLog.e(TAG, "pullMessage handleGmsPullData messages empty, topic:" + d.topicId);
                continue;
            }

            for (GmsPuller.Message m : d.messages) {
                NetLog.d(TAG, "handleGmsPullData topic:" + d.topicId
                        + " seq:" + m.seq + " data:" + m.content + " seq:" + m.seq);
                // 将拉取的消息加入缓存队列
                RmbMessageData md = new RmbMessageData(mAppId, "", m.content)
                        .setSubType(d.subType)
                        .setTopicInfo(d.topicId, m.seq)
                        .setSequenceId(m.seq)
                        .setIsPulledData(true);
                // Counts ids even when they are dropped below, so pushed messages up to this id
                // can be released in the queue check.
                lastPulledSeq = Math.max(lastPulledSeq, m.seq);
                // 丢弃不大于mSeq的无效消息
                if (mSeq != null && m.seq <= mSeq) {
                    NetLog.d(TAG, "handleGmsPullData ignore seq:" + m.seq);
                    continue;
                }
                // Marked as pulled, so the queue check delivers it even across a gap before it.
                mMessageQueue.add(md);
            }
        }

        checkMessageQueueAndNotify(hasMore, lastPulledSeq);
    }

    // 存在逆序拉起点时，将mSeq调整为不小于mReverseSeq，并清除mReverseSeq
    private void adjustSeqIfNeeded() {
        // Example: mSeq 40 with mReverseSeq 100 moves mSeq to 100; mSeq 150 stays. Either way the
        // reverse start is consumed once.
        if (mReverseSeq != null) {
            if (mSeq == null || mSeq < mReverseSeq) {
                NetLog.d(TAG, "pullMessage adjustSeqIfNeeded mSeq to:" + mReverseSeq + " from:" + mSeq);
                mSeq = mReverseSeq;
            }
            // 重置
            mReverseSeq = null;
        }
    }
    // 判断mSeq + 1是否为当前消息
    private boolean isContinousMessage(RmbMessageData msg) {
        // False while mSeq is null, so callers must handle the uninitialised case first.
        return mSeq != null && mSeq + 1 == msg.getSequenceId();
    }

    // 遍历缓存消息队列，按顺序投递可以投递的消息
    private void checkMessageQueueAndNotify(boolean hasMore, long lastPulledSeq) {
        NetLog.d(TAG, "checkMessageQueueAndNotify hasMore:" + hasMore + " lastPulledSeq:" + lastPulledSeq
                + " topic:" + mTopicId + " subType:" + mSubType);
        // Walks the queue in ascending id order. Example: mSeq 10 with pushed 11, 12 and 15 queued
        // and lastPulledSeq 0 delivers 11 and 12, stops at 15, then pulls from 13 with size min(2,
        // mPullSize).
        long nonContinousSeqStart = 0;
        List<RmbMessageData> msgs = new LinkedList<>();
        for (Iterator<RmbMessageData> iterator = mMessageQueue.iterator(); iterator.hasNext(); ) {
            RmbMessageData msg = iterator.next();

            // 丢弃不大于mSeq的消息
            if (mSeq != null && msg.getSequenceId() <= mSeq) {
                NetLog.e(TAG, "checkMessageQueueAndNotify seq:" + msg.getSequenceId() + " is less than:" + mSeq + " ignore");
                iterator.remove();
                continue;
            }

            // 拉取的数据、连续的消息或不超过最后拉取seq的消息，允许投递给上层并更新mSeq
            if (msg.isPulledData() || isContinousMessage(msg) || (msg.getSequenceId() <= lastPulledSeq)
            ) {
                NetLog.d(TAG, "checkMessageQueueAndNotify seq:" + msg.getSequenceId()
                        + " isPulled:" + msg.isPulledData() + " topic:" + mTopicId + " subType:" + mSubType);
                msgs.add(msg);
                mSeq = msg.getSequenceId();
                // 删除当前消息
                iterator.remove();
                continue;
            }
            // 遇到缺失的seq，停止遍历，等待拉取缺失的数据
            nonContinousSeqStart = msg.getSequenceId();
            NetLog.d(TAG, "checkMessageQueueAndNotify found missing mSeq:" + mSeq + " to:" + nonContinousSeqStart);
            break;
        }
        // Called even when msgs is empty.
        if (mDelegate != null) {
            mDelegate.onControllerMessage(msgs);
        }
        // Done after delivery, so a reverse start above the delivered ids still becomes the new
        // mSeq.
        adjustSeqIfNeeded();
        if (nonContinousSeqStart > 0 && mSeq != null) {
            // 触发缺失拉取
            NetLog.d(TAG, "checkMessageQueueAndNotify nonContinousSeqStart:" + nonContinousSeqStart
                    + " pull missing now, mSeq:" + mSeq
                    + " topic:" + mTopicId + " subType:" + mSubType);
            pullMessage(3,
                        Math.min((int)(nonContinousSeqStart - mSeq) -1, mPullSize), "missing in queue check");
        } else if (hasMore) {
            NetLog.d(TAG, "checkMessageQueueAndNotify hasMore, pull Message now reason:" + mPullReason
                    + " topic:" + mTopicId + " subType:" + mSubType);
            // Keeps the reason of the last pull, so history paging stays reason 1.
            pullMessage(mPullReason, mPullSize, "has more data");
        } else {
            resetTimer();
        }
    }

    /**
     * Posted like the other work, so tasks queued before it still see the delegate; after it runs,
     * the mDelegate null checks refuse further pulls, timer starts and deliveries.
     */
    public void release() {
        RmbExecutor.get().post(()-> {
            stopPullTimer();
            if (mPuller != null) {
                mPuller.cancel();
                mPuller = null;
            }
            mDelegate = null;
        });
    }
}
