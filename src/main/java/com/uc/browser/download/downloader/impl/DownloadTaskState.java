/*
 * Lists the states of a download task and, for each target state, the states it may be entered
 * from. canTransferToState checks a move against that table and logs refused moves, while the two
 * predicates name the states in which workers may be started or retried.
 */
package com.uc.browser.download.downloader.impl;

import com.uc.browser.download.downloader.DownloadLog;

import java.util.HashMap;

/**
 * 任务状态定义
 */
public enum DownloadTaskState {
    PENDING,
    STARTED,
    RECEIVING,
    SUCCESS,
    RETRYING,
    FAILED,
    TO_PAUSE,
    PAUSE;

    public static final HashMap<DownloadTaskState, DownloadTaskState[]> STATE_TRANSFER_MAP = new HashMap<>();
    static {
        // An empty list means any state may move to PENDING, because canTransferToState returns
        // true for it before checking.
        STATE_TRANSFER_MAP.put(PENDING, new DownloadTaskState[0]);
        STATE_TRANSFER_MAP.put(STARTED, new DownloadTaskState[]{PENDING});
        STATE_TRANSFER_MAP.put(RECEIVING, new DownloadTaskState[]{STARTED, RETRYING});
        STATE_TRANSFER_MAP.put(SUCCESS, new DownloadTaskState[]{RECEIVING});
        STATE_TRANSFER_MAP.put(RETRYING, new DownloadTaskState[]{STARTED, RECEIVING, RETRYING});
        STATE_TRANSFER_MAP.put(FAILED, new DownloadTaskState[]{PENDING, STARTED, RECEIVING, RETRYING});
        STATE_TRANSFER_MAP.put(TO_PAUSE, new DownloadTaskState[]{PENDING, STARTED, RECEIVING, RETRYING});
        // PAUSE can be reached through TO_PAUSE or straight from any state except SUCCESS, FAILED
        // and PAUSE.
        STATE_TRANSFER_MAP.put(PAUSE, new DownloadTaskState[]{TO_PAUSE, PENDING, STARTED, RECEIVING, RETRYING});
    }

    /**检查状态变换*/
    public static boolean canTransferToState(final DownloadTaskState fromState, final DownloadTaskState toState) {
        // 对于toState允许发生变换的状态列表
        final DownloadTaskState[] allowStates = STATE_TRANSFER_MAP.get(toState);
        // Every constant has an entry, so the lookup is non-null for any constant passed as
        // toState.
        if (allowStates.length == 0) {
            return true;
        }
        for (final DownloadTaskState state : allowStates) {
            if (state == fromState) {
                return true;
            }
        }
        // Example: RETRYING to SUCCESS is refused, since SUCCESS lists only RECEIVING.
        DownloadLog.d("can not transfer state from:" + fromState + " to:" + toState);
        return false;
    }

    /**某个状态能否有新的worker*/
    public static boolean isStateCanCreateNewWorker(final DownloadTaskState state) {
        // Same set as isStateCanDoWorkerRetry: only STARTED, RECEIVING and RETRYING.
        return state == STARTED || state == RECEIVING || state == RETRYING;
    }

    /**某个状态能否有新的worker retry*/
    public static boolean isStateCanDoWorkerRetry(final DownloadTaskState state) {
        return state == STARTED || state == RECEIVING || state == RETRYING;
    }
}
