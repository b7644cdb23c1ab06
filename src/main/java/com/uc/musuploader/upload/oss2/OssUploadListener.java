/*
 * Receives upload events for this business's records and relays them to the caller's
 * UploadCallback, which MusVideoUploadHandler finds by the record's file path. It keeps a
 * per-record timestamp, guarded by locking the map, so each progress event adds the time since the
 * previous event to the record's total time. Start, pause, suspend, error, completion, retry and
 * session stops drop timestamps so waiting time is not counted. onOssResult stores the service's
 * returned id as umsId, which onComplete copies into the bean before reporting success.
 */
package com.uc.musuploader.upload.oss2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.musuploader.upload.task.MusUploadApi;
import com.uc.musuploader.upload.task.MusVideoUploadHandler;
import com.uc.platform.upload.api.UploadListener;
import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.oss.OssUploadResult;
import com.uc.platform.upload.session.FileUploadSession;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Oss upload listener
 *
 */
public final class OssUploadListener implements UploadListener {

    /**
     * Speedメータ指標
     */
    private final HashMap<String, Long> recordStartTimes = new HashMap<>();
    private final OssHandlerRegistry registry;
    private final String bizId;

    OssUploadListener(String bizId, OssHandlerRegistry registry) {
        this.bizId = bizId;
        this.registry = registry;
    }

    @Override
    public void onProgress(FileUploadRecord record, long current, long total) {
        Logger.debug("MusUploader", "onProgress: record=" + record
                + "\n"
                + "currentSize=" + current
                + ", totalSize=" + total);

        // The first progress event after a reset only records a start point; later ones add the
        // elapsed uptime, e.g. events at 1000 ms and 1450 ms add 450 ms.
        synchronized (recordStartTimes) {
            Long startTime = recordStartTimes.get(record.getRecordId());
            long end = SystemClock.uptimeMillis();
            if (startTime != null && startTime > 0) {
                record.appendTotalTime(end - startTime);
            }
            recordStartTimes.put(record.getRecordId(), end);
        }

        // 上传中...
        MusVideoUploadHandler manager = MusVideoUploadHandler.SingletonHolder.getInstance();
        UploadCallback callback = manager.findTask(record);
        MusUploadBean bean = manager.findBean(record);
        if (null != callback) {
            HashMap<String, MusUploadBean> params = new HashMap<>();
            params.put("bean", bean);
            // position is read from the bean's ext info, defaulting to "0", and passed to the
            // callback after the constant 1.
            int position = Integer.parseInt(bean.getExtInfoValue("position", "0"));

            // 上传中回调处理
            callback.onProgress(1, position, current, total);
        }
    }

    /**
     * Starting a record clears any old timestamp, so its first progress event begins a fresh
     * interval.
     */
    @Override
    public void onStart(FileUploadRecord record) {
        Logger.debug("MusUploader", "onCancel: record=" + record);
        removeRecordTime(record);
    }

    @Override
    public void onRecordsChanged(List<FileUploadRecord> records, UploadListener.RecordsChangedCallback callback) {
        Logger.debug("MusUploader", "onAbort: records=" + records);

        if (records.isEmpty()) {
            return;
        }

        JSONArray taskIds = new JSONArray();
        // Each changed record loses its timestamp.
        for (FileUploadRecord record : records) {
            JSONObject meta = record.getMetaInfo();
            taskIds.put(meta.optString("task_id"));
            removeRecordTime(record);
        }
        MusVideoUploadHandler manager = MusVideoUploadHandler.SingletonHolder.getInstance();
    }

    @Override
    public void onError(FileUploadRecord record, int errorCode, String errorMessage) {
        Logger.error("MusUploader", "onFailure: record=" + record + "\n"
                + ", errCode=" + errorCode + "\n"
                + ", errMsg=" + errorMessage);

        // Timing is dropped first; the callback is told only if a task is still registered for the
        // file path, and is then removed so later events for that path find no task.
        removeRecordTime(record);

        MusVideoUploadHandler manager = MusVideoUploadHandler.SingletonHolder.getInstance();
        UploadCallback callback = manager.findTask(record);
        MusUploadBean bean = manager.findBean(record);
        if (null != callback) {
            // 上传失败回调
            callback.onFailure(Logger.wrapInList(bean), String.valueOf(errorCode), errorMessage);
            // 清理任务
            manager.removeTask(callback);
        }
    }

    /**
     * When the response body has code 0 and a data field, the data is parsed again and its id
     * stored on the record as umsId.
     */
    @Override
    public void onOssResult(FileUploadRecord record, OssUploadResult item) throws Exception {
        Logger.error("MusUploader", "onComplete: record=" + record);

        // 上传全部完成
        MusVideoUploadHandler manager = MusVideoUploadHandler.SingletonHolder.getInstance();
        // oss complete call for umsid
        if (null != item) {
            String resp = item.responseBody;
            // A body that is not valid JSON makes the org.json constructor throw, and the
            // exception passes to the caller.
            JSONObject respObj = new JSONObject(resp);
            if (respObj.has("data") && respObj.has("code") && respObj.optInt("code") == 0) {
                // data is read as a string, so a nested object comes back as its JSON text and is
                // parsed again here.
                String data = respObj.optString("data");
                JSONObject uploadInfo = new JSONObject(data);
                String umsId = uploadInfo.optString("id");

                record.setMetaInfoItem("umsId", umsId);
            }
        }
    }

    @Override
    public void onComplete(FileUploadRecord record) {
        removeRecordTime(record);
        Logger.error("MusUploader", "onSuccess: record=" + record);
        MusVideoUploadHandler manager = MusVideoUploadHandler.SingletonHolder.getInstance();
        UploadCallback callback = manager.findTask(record);
        MusUploadBean bean = manager.findBean(record);
        // Success is reported only when both task and bean are found; the bean gets umsId and the
        // record's MD5 before the callback runs, and the task is removed afterwards.
        if (null != callback && bean != null) {
            Logger.debug("MusUploader", "mus onSuccess:" + record.getMetaInfoItem("umsId"));
            // 根据回调处理
            MusUploadApi.setUploadExtInfo(bean, record.getMetaInfoItem("umsId"), record.getMD5());
            // 上传成功后回调
            callback.onSuccess(Logger.wrapInList(bean));
            // 清理任务
            manager.removeTask(callback);
        }
    }

    @Override
    public void onStateChanged(FileUploadRecord record, FileUploadRecord.State last) {
        Logger.debug("MusUploader", "onStateUpdate: record=" + record + "\n"
                + ", prevState=" + last);

        // Pause and Suspend stop the clock for this record, so time spent waiting is not added on
        // resume.
        if (record.getState() == FileUploadRecord.State.Pause
                || record.getState() == FileUploadRecord.State.Suspend) {
            removeRecordTime(record);
        }

        if (null != last) {
            MusVideoUploadHandler.SingletonHolder.getInstance();
        }
    }

    @Override
    public void onSegmentDone(String s, int sessionState, int affectCount) {
        Logger.debug("MusUploader", "upload onSessionStateChanged: sessionState=" + sessionState
                + ", affectCount=" + affectCount);
        // Clearing, pausing or suspending the whole session wipes every timestamp at once.
        if (sessionState == FileUploadSession.SessionState.ClearAll.code()
                || sessionState == FileUploadSession.SessionState.PauseAll.code()
                || sessionState == FileUploadSession.SessionState.Suspend.code()) {
            synchronized (recordStartTimes) {
                recordStartTimes.clear();
            }
        }

        MusVideoUploadHandler manager = MusVideoUploadHandler.SingletonHolder.getInstance();
    }

    @Override
    public boolean shouldRetry(FileUploadRecord record, int code, String message) {
        // Only a 404 whose message mentions NoSuchUpload is retried: the upload id is cleared
        // while the cached init response stays, and true is returned; every other failure returns
        // false.
        if (code == 404
                && !TextUtils.isEmpty(message)
                && message.contains("NoSuchUpload")) {
            Logger.debug("MusUploader", "shouldRetry: record=" + record
                    + "\n"
                    + ", errCode=" + code + "\n"
                    + ", errMsg=" + message);
            // invalid the upload id, but need with init auth for the first upload item id.
            record.setUploadId("");
            removeRecordTime(record);
            return true;
        }
        return false;
    }

    /**
     * Uses the same lock as onProgress and onSegmentDone.
     */
    private void removeRecordTime(FileUploadRecord record) {
        synchronized (recordStartTimes) {
            recordStartTimes.remove(record.getRecordId());
        }
    }
}
