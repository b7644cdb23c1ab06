/*
 * Turns upload beans into upload records in the shared session kept by MusVideoUploadHandler, and
 * gives each bean one of three outcomes: a new record, an immediate success when its record is
 * already uploaded, or a reset of an unfinished record followed by a retry. New records are added
 * to the session store as one batch after the loop. The session is resumed only when the network
 * is up. Callbacks are registered with the handler through putTask so later upload events can
 * reach them.
 */
package com.uc.musuploader.impl;

import android.text.TextUtils;

import com.uc.musuploader.api.UploadFactory;
import com.uc.musuploader.executor.Logger;
import com.uc.musuploader.executor.StringUtils;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.UploadRunnable;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.musuploader.upload.task.MusUploadApi;
import com.uc.musuploader.upload.task.MusVideoUploadHandler;
import com.uc.platform.upload.FileUploadManager;
import com.uc.platform.upload.UploadUtils;
import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.model.FileUploadRecord.State;
import com.uc.platform.upload.model.UploadRecordManager;
import com.uc.platform.upload.session.FileUploadSession;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public final class UploadDispatcher implements UploadFactory {
    @Override
    public final UploadRunnable createTask(List<MusUploadBean> datas, UploadCallback callback) {
        MusVideoUploadHandler handler = MusVideoUploadHandler.SingletonHolder.getInstance();
        if (datas != null) {
            List<FileUploadRecord> list = new LinkedList<>();
            for (int i = 0; i < datas.size(); i++) {
                MusUploadBean data = datas.get(i);
                String filePath = data.getPath();
                // A bean without a recordId gets a new UUID, which no stored record matches, so it
                // always takes the new-record path.
                String recordId = data.getExtInfoValue("recordId", UUID.randomUUID().toString());
                FileUploadSession session = FileUploadManager.getInstance().getSession(handler.uploadSessionKey);
                FileUploadRecord record = null;
                if (session != null) {
                    record = session.recordStore.findRecord(recordId);
                }

                if (record == null) {   // 上传记录不存在
                    record = new FileUploadRecord();
                    record.setFilePath(filePath);
                    record.setMetaInfoItem("ossBizId", data.getOssBizId());
                    record.setMetaInfoItem("ossSubBizId", data.getSubOssBizId());
                    // position is the bean's index within this call's list, not within the
                    // session.
                    record.setMetaInfoItem("position", String.valueOf(i));
                    // File.length() returns 0 when the file does not exist.
                    record.setTotalSize(new File(filePath).length());
                    record.setRecordId(recordId);
                    list.add(record);
                    // Writing the id back lets a later call with the same bean find this record
                    // and skip or resume it.
                    data.putExtInfoValue("recordId", record.getRecordId());

                    handler.putTask(filePath, data, callback);
                } else {
                    String ossUrl = record.getMetaInfoItem("umsId");
                    // Both conditions are needed: an Uploaded record without a umsId is uploaded
                    // again.
                    if (record.getState() == State.Uploaded && StringUtils.isNotEmpty(ossUrl)) {
                        // 已经上传成功了, 不需要再上传
                        Logger.debug("MusUploader", "\u89c6\u9891\u5df2\u4f20\u5b8c:" + recordId);
                        List<MusUploadBean> wraps = new ArrayList<>(); // 用本次的bean版本
                        wraps.add(data);
                        MusUploadApi.setUploadExtInfo(data, ossUrl, record.getMD5());
                        // callback is used here without a null check, unlike the UploadUtils
                        // notify helpers.
                        callback.onSuccess(wraps);
                    } else {
                        // 没上传成功,重新上传
                        Logger.debug("MusUploader", "\u89c6\u9891\u91cd\u4f20:" + recordId);
                        // The record is reset before the task is registered again, so the handler
                        // sees it once it is queued.
                        resetUploadSessionSync(handler, recordId);
                        handler.putTask(filePath, data, callback);
                    }
                }
            }
            // 添加上传队列
            FileUploadSession session = FileUploadManager.getInstance().getSession(handler.uploadSessionKey);
            if (session != null) {
                boolean noNetwork = !UploadUtils.isNetworkConnected(session.context);
                session.recordStore.addRecords(session.sessionId, list, noNetwork);
                // 有网络则启动任务
                if (!noNetwork) {
                    session.resume();
                }
            }
            return null;
        }
        return null;
    }

    private void resetUploadSessionSync(MusVideoUploadHandler api, String recordId) {
        FileUploadSession session = FileUploadManager.getInstance().getSession(api.uploadSessionKey);
        // Records with a pending future are already running and are left alone.
        if (session != null && !session.taskRegistry.pendingFutures.containsKey(recordId)) {
            FileUploadRecord record = session.recordStore.findRecord(recordId);
            if (record != null && record.getState() != State.Uploaded) {
                // The old state is kept so the listener can be told what the record changed from.
                State state = record.getState();
                boolean noNetwork = !UploadUtils.isNetworkConnected(session.context);
                UploadRecordManager recordManager = session.recordStore;
                if (!TextUtils.isEmpty(recordId)) {
                    FileUploadRecord stored = recordManager.store.findByRecordId(recordId);
                    if (stored != null) {
                        // An offline record is set to Suspend and an online one to Queueing, and
                        // it is saved to the store.
                        stored.setState(noNetwork ? State.Suspend : State.Queueing);
                        recordManager.store.save(stored);
                    }
                }
                // The record is looked up again after saving, so the listener gets it with the new
                // state.
                record = session.recordStore.findRecord(recordId);
                if (record != null && session.sessionListener != null) {
                    session.sessionListener.onStateChanged(record, state);
                }
                if (!noNetwork) {
                    session.resume();
                }
            }
        }
    }
}
