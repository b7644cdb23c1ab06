/*
 * Defines persistence for upload records: single and batch upserts, session-wide state moves,
 * lookup by record id, filtered queries and counts.
 */
package com.uc.platform.upload.model.db;

import com.uc.platform.upload.model.FileUploadRecord;

import java.util.List;

public interface UploadRecordStore {

    boolean save(FileUploadRecord record);

    boolean saveAll(List<FileUploadRecord> list);

    /**
     * Returns the number of rows moved from srcState to targetState.
     */
    int updateRecordState(String sessionId, FileUploadRecord.State srcState, FileUploadRecord.State targetState);

    FileUploadRecord findByRecordId(String recordId);

    List<FileUploadRecord> queryRecords(String selection, String[] selectionArgs,
                                        String groupBy, String having, String orderBy, String limit);

    long count(String where, String[] whereArgs);

}
