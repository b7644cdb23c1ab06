/*
 * Adds, saves, counts and looks up upload records through an UploadRecordStore, which the
 * constructor always creates as an UploadRecordDatabase. addRecords fills in missing defaults
 * before one batch save, saveRecord guards a single save, and countUnfinished sums counts for
 * several states within one session.
 */
package com.uc.platform.upload.model;

import android.content.Context;
import android.text.TextUtils;

import com.uc.platform.upload.UploadUtils;
import com.uc.platform.upload.model.db.UploadRecordDatabase;
import com.uc.platform.upload.model.db.UploadRecordStore;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 操作文件任务表，当前使用 UploadRecordDatabase 实现类
 */
public final class UploadRecordManager {
    public UploadRecordStore store;
    public boolean newestFirst = false;

    public UploadRecordManager(Context context, boolean userDb) {
        this.store = new UploadRecordDatabase(context);
        this.newestFirst = userDb;
    }

    /**
     * Stamps each record with sessionId and fills in a missing create time, content type and
     * record id before a single saveAll call; a null list is ignored and nothing is saved.
     */
    public final void addRecords(String sessionId, List<FileUploadRecord> records, boolean suspend) {
        if (records == null) {
            return;
        }
        for (FileUploadRecord record : records) {
            record.setSessionId(sessionId);
            if (record.getCreateTime() <= 0) {
                record.setCreateTime(System.currentTimeMillis());
            }
            if (TextUtils.isEmpty(record.getContentType())) {
                // The content type comes from the file at filePath through
                // UploadUtils.getMimeType, and only when none is stored yet.
                String contentType = UploadUtils.getMimeType(new File(record.getFilePath()));
                record.setContentType(contentType);
            }
            if (TextUtils.isEmpty(record.getRecordId())) {
                String uuid = UUID.randomUUID().toString();
                record.setRecordId(uuid);
            }
            // Paused and suspended records keep their state; any other state, including Uploading
            // or Fail, is reset to Suspend when suspend is true and to Queueing otherwise.
            if (!(record.getState() == FileUploadRecord.State.Suspend || record.getState() == FileUploadRecord.State.Pause)) {
                record.setState(suspend ? FileUploadRecord.State.Suspend : FileUploadRecord.State.Queueing);
            }
        }
        store.saveAll(records);
    }

    /**
     * 统计没有传完的文件（包括暂停的文件）
     */
    public final int countUnfinished(String sessionId) {
        // A null or empty session gives 0 without touching the store.
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        int count = 0;
        // Runs one count query per unfinished state (Uploading, Queueing, Pause, Suspend) and sums
        // them, so Uploaded, Fail and the deletion states are left out. Each long count is
        // narrowed to int.
        count += (int) store.count("session_id = ? AND record_state = ?", new String[]{sessionId, String.valueOf(FileUploadRecord.State.Uploading.code())});
        count += (int) store.count("session_id = ? AND record_state = ?", new String[]{sessionId, String.valueOf(FileUploadRecord.State.Queueing.code())});
        count += (int) store.count("session_id = ? AND record_state = ?", new String[]{sessionId, String.valueOf(FileUploadRecord.State.Pause.code())});
        count += (int) store.count("session_id = ? AND record_state = ?", new String[]{sessionId, String.valueOf(FileUploadRecord.State.Suspend.code())});
        return count;
    }

    /**
     * 保存文件任务的记录
     */
    public final void saveRecord(FileUploadRecord r) {
        // A record missing its session id, record id or file path is dropped without saving and
        // without any error.
        if (r == null ||
            TextUtils.isEmpty(r.getSessionId()) || TextUtils.isEmpty(r.getRecordId()) ||
            TextUtils.isEmpty(r.getFilePath())) {
            return;
        }
        store.save(r);
    }

    /**
     * 根据记录唯一 ID 查询文件的记录
     */
    public final FileUploadRecord findRecord(String recordId) {
        return store.findByRecordId(recordId);
    }
}
