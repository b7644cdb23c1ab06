/*
 * Handles pushed channel messages and pulls queued channel messages. handleRmbData validates each
 * push, rejects push ids it has already accepted and acks the push with a result code. It then
 * either delivers messages carried inline or, for a notify command, queues a pull through trySync.
 * trySync puts at most one pending task per channel into mTasks, and a worker thread named
 * "RmbSync" runs those tasks in order. doTrySync pulls each queue for each user until the server
 * reports no more, acks every round and posts each new message to the UI thread. The state shared
 * across threads is mReceivedPushId, each channel's mIsSyncRunning flag and its mAckInfo sequence
 * numbers.
 */
package com.uc.base.net.rmbsdk;

import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.uc.base.net.unet.impl.UnetEngineFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

class ChannelDataHandler extends RmbDataHandler {

    /**
     * Push ids of accepted pushes. It is backed by a ConcurrentHashMap, so it can be read and
     * written from different threads.
     */
    private Set<String> mReceivedPushId = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Unbounded queue, so offer in trySync succeeds unless Integer.MAX_VALUE tasks are waiting.
     * The worker takes tasks one at a time in FIFO order.
     */
    private LinkedBlockingQueue<Runnable> mTasks = new LinkedBlockingQueue<>();

    ChannelDataHandler() {
        // The worker thread starts only through callAfterInit. Tasks offered before then wait in
        // mTasks.
        RmbManager.getInstance().callAfterInit(this::init);
    }

    private void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs queued sync tasks until interrupted; an exception thrown by a task is
                    // logged and later syncs still run.
                    while (!Thread.interrupted()) {
                        // take blocks until a task arrives. An interrupt while waiting jumps to
                        // the InterruptedException handler and ends the thread.
                        Runnable task = mTasks.take();
                        try {
                            task.run();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "RmbSync").start();
    }

    @Override
    public void handleRmbData(final RmbMessageData msgData) {
        // Every check runs; a later failing check overrides the code of an earlier one.
        int errorCode = 0;
        // For example, a repeated push id for an unknown channel is acked with 3, not 1, because
        // the channel check runs later.
        if (!msgData.isValidChannelMessage()) {
          errorCode = 4; // invalid post
        }
        if (mReceivedPushId.contains(msgData.getPushId())) {
          errorCode = 1; // duplicated
        }
        if (!msgData.getAppId().equals(UNetSettingsJni.native_appid())) {
          errorCode = 2; // invalid app id
        }
        final RmbChannelInfo info = RmbManager.getInstance().getChannelInfo(msgData.getChannelId());
        // A null info always leaves a non-zero code, so the method returns before info is used
        // below.
        if (info == null) {
          errorCode = 3; // invalid channel
        }
        if (!msgData.isValidChannelMessageType()) {
          errorCode = 6; // invalid message type
        }

        if (errorCode != 0) {
            sendAck(errorCode, msgData, null);
            return;
        }
        // The push id is recorded only after every check passes, so a rejected push with the same
        // id is checked again on a later delivery.
        mReceivedPushId.add(msgData.getPushId());

        // Type 1 carries a JSON payload addressed to a queue. Any other valid type is acked at
        // once and delivered whole.
        if (msgData.getMessageType() == 1) {

            int cmd = -1;
            String queueId = "";
            String userId = "";
            long seq = -1;

            // The do/while(false) lets break jump straight to the single sendAck that follows the
            // block.
            do {
                Set<String> knownUserIds = info.getUserIds();
                // With no registered users nothing is parsed, so the ack carries cmd -1, empty
                // queue and user ids, and seq -1.
                if (knownUserIds.isEmpty()) {
                    errorCode = 5; // invalid user id
                    break;
                }

                try {
                    JSONObject json = new JSONObject(msgData.getData());
                    cmd = json.getInt("cmd");
                    userId = json.getString("user_id");
                    if (!knownUserIds.contains(userId)) {
                        StringBuilder sb = new StringBuilder();
                        for (String s : knownUserIds) {
                            sb.append(s).append(",");
                        }
                        errorCode = 5; // invalid user id
                        // The throw lands in the catch below, which keeps code 5 instead of
                        // replacing it with 4.
                        throw new IllegalArgumentException("invalid user_id, expect " +
                                sb + " but " + userId);
                    }

                    queueId = json.getString("queue_id");
                    // seq starts at the last stored sequence for this queue, or -1 if there is
                    // none.
                    if (info.mAckInfo.get(queueId) != null) {
                        seq = info.mAckInfo.get(queueId);
                    }

                    if (cmd == 1) {
                        // notify: pull the queue instead of acking
                        msgData.setNoAck(true);
                        // The message is marked no-ack before the sendAck below, and only this
                        // queue is queued for a pull.
                        trySync(RmbManager.getInstance().getChannelInfo(msgData.getChannelId()), queueId);
                    } else if (cmd == 0) {
                        // messages delivered inline
                        boolean shouldUpdateAck = false;
                        // ackedSeq stays fixed at the stored value, so each item is compared with
                        // what was acked before this push, while seq climbs to the highest new
                        // item. For example, with a stored 5 and items 4, 7, 6: item 4 is skipped,
                        // 7 and 6 are delivered, seq ends at 7 and the ack info is updated to 7.
                        final long ackedSeq = seq;

                        JSONArray array = json.getJSONArray("msgs");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            long itemSeq = Long.parseLong(item.getString("seq"));
                            if (itemSeq > ackedSeq) {
                                if (itemSeq > seq) {
                                    shouldUpdateAck = true;
                                    seq = itemSeq;
                                }

                                final String content = item.getString("content");
                                // An item with empty content still raises seq but is not
                                // delivered.
                                if (!TextUtils.isEmpty(content)) {
                                    final String finalUserId = userId;
                                    final long finalSeq = itemSeq;
                                    // Every posted runnable shares msgData. Each one writes its
                                    // own content and sequence into msgData right before calling
                                    // onReceivedData.
                                    RmbExecutor.get().postToUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            msgData.setData(content);
                                            msgData.setSequenceId(finalSeq);
                                            info.onReceivedData(finalUserId, msgData);
                                        }
                                    });
                                }
                            }
                        }

                        if (shouldUpdateAck) {
                            info.updateAckInfo(userId, queueId, seq);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other parse or lookup failure reports 4. A failure partway through still
                    // reports 4, updateAckInfo is skipped, and items already posted stay posted.
                    if (errorCode != 5) {
                        errorCode = 4; // failed
                    }
                }
            } while (false);

            // The ack reports the highest sequence seen, or the stored one, or -1.
            sendAck(errorCode, cmd, msgData, queueId, userId, seq, null);
        } else {
            // Non-type-1 messages are acked with code 0 before they are delivered on the UI
            // thread.
            sendAck(errorCode, msgData, null);

            RmbExecutor.get().postToUIThread(new Runnable() {
                @Override
                public void run() {
                    info.onReceivedData(msgData);
                }
            });
        }
    }

    /**
     * Deferred through callAfterInit and given no target queue, so every known queue of the
     * channel is pulled.
     */
    public void trySync(final RmbChannelInfo info) {
        RmbManager.getInstance().callAfterInit(new Runnable() {
            @Override
            public void run() {
                trySync(info, null);
            }
        });
    }

    public void trySync(final RmbChannelInfo info, final String targetQueueId) {
        if (info == null) {
            return;
        }
        // mIsSyncRunning stops a second task for the same channel from being queued while one is
        // pending or running. Disabled channels and channels without users are skipped.
        if (info.mIsSyncRunning || info.mDisableSync || info.getUserIds().isEmpty()) {
            return;
        }
        if (mTasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    doTrySync(info, targetQueueId);
                } finally {
                    // The flag is cleared even when doTrySync throws, so a failed sync does not
                    // block later ones.
                    info.mIsSyncRunning = false;
                }
            }
        })) {
            info.mIsSyncRunning = true;
        }
    }

    private void doTrySync(final RmbChannelInfo info, final String targetQueueId) {
        if (!UnetEngineFactory.getInstance().isInit()) {
            // The worker's Throwable catch prints this error, and the task's finally clears
            // mIsSyncRunning.
            throw new AssertionError("UnetEngineFactory::isInit()");
        }

        ArrayList<String> queueIds = info.mQueueIds;
        // Queue ids are fetched from RmbSyncHelper.meta only while info.mQueueIds is empty, and
        // they are added to that list itself so later syncs reuse them. A null or empty result
        // leaves the list empty, and no pull is made.
        if (queueIds.size() == 0) {
            String[] meta = RmbSyncHelper.meta(info.getId());
            if (meta != null) {
                if (meta.length > 0) {
                    queueIds.addAll(Arrays.asList(meta));
                }
            }
        }

        ArrayList<String> tmpQueue = new ArrayList<>();
        // A null target, as trySync(info) passes, or an unknown id selects all queues.
        if (queueIds.contains(targetQueueId)) {
            tmpQueue.add(targetQueueId);
        } else {
            tmpQueue.addAll(queueIds);
        }

        for (String userId : info.getUserIds()) {
            for (String queueId : tmpQueue) {
                long startTime = System.currentTimeMillis();

                long startSeq = -1;
                if (info.mAckInfo.get(queueId) != null) {
                    startSeq = info.mAckInfo.get(queueId);
                }
                int pullCount = 0;
                int msgCount = 0;

                // reset each round, so a pull that returns nothing ends the loop
                boolean hasMore = false;
                do {
                    pullCount++;
                    hasMore = false;
                    long seqSync = -1;
                    // mAckInfo is read again each round, so every pull asks from the latest stored
                    // sequence.
                    if (info.mAckInfo.get(queueId) != null) {
                        seqSync = info.mAckInfo.get(queueId);
                    }

                    RmbSyncInfo syncInfo = RmbSyncHelper.pull(info.getId(), queueId, userId, seqSync);
                    if (syncInfo != null) {
                        // The stored ack moves only forward, never back to a lower sequence.
                        if (syncInfo.seq > seqSync) {
                            info.updateAckInfo(userId, queueId, syncInfo.seq);
                        }

                        for (final RmbSyncInfo.SyncMessage syncMessage : syncInfo.messages) {
                            msgCount++;
                            // Messages at or below seqSync are counted in msg_count but not
                            // delivered.
                            if (syncMessage.seq > seqSync) {
                                RmbExecutor.get().postToUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RmbMessageData messageData =
                                                new RmbMessageData(UNetSettingsJni.native_appid(), "", syncMessage.content);
                                        messageData.setChannelInfo(info.getId(), syncMessage.seq);
                                        info.onReceivedData(userId, messageData);
                                    }
                                });
                            }
                        }
                        // Each round is acked with syncInfo.seq even when it did not rise. A null
                        // result ends the loop without an ack.
                        RmbSyncHelper.ack(info.getId(), queueId, userId, syncInfo.seq);
                        hasMore = syncInfo.hasMore;
                    }
                } while (hasMore);

                long endSeq = -1;
                if (info.mAckInfo.get(queueId) != null) {
                    endSeq = info.mAckInfo.get(queueId);
                }
                long costTime = System.currentTimeMillis() - startTime;

                HashMap<String, String> statInfo = new HashMap<>();
                statInfo.put("cost_time", String.valueOf(costTime));
                statInfo.put("pull_count", String.valueOf(pullCount));
                statInfo.put("msg_count", String.valueOf(msgCount));
                statInfo.put("start_seq", String.valueOf(startSeq));
                statInfo.put("end_seq", String.valueOf(endSeq));
                RmbStatHelper.statSync(info.getId(), queueId, userId, statInfo);
            }
        }

        // This mirrors the task's finally, which also clears the flag when this method throws.
        info.mIsSyncRunning = false;
    }
}
