/*
 * Stores FileUploadRecord objects in the shared records table through the UploadRecordStore
 * contract. Each public method acquires the database from the DatabaseManager singleton and
 * releases it in a finally block, so the reference count stays balanced even on failure. Writes
 * run inside a transaction and go through writeRecord, which upserts by record id and stamps
 * state-change and finish times. Errors are printed and turned into false, 0, null or a possibly
 * partial list instead of being thrown.
 */
package com.uc.platform.upload.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.uc.platform.upload.model.FileUploadRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadRecordDatabase implements UploadRecordStore {

    private final Context mContext;

    public UploadRecordDatabase(Context context) {
        this.mContext = context;
    }

    /**
     * Upserts one record. When the id is non-empty it reads the stored state, updates every row
     * with that id, and inserts only if nothing was updated. For example, a stored row in another
     * state saved as Uploaded gets record_state_update_time and record_finish_time set to now, and
     * the in-memory record gets the same finish time.
     */
    private void writeRecord(SQLiteDatabase database, FileUploadRecord record) {
        ContentValues values = new ContentValues();
        values.put("record_create_time", record.getCreateTime());
        values.put("session_id", record.getSessionId());
        values.put("record_state", record.getState().code());
        values.put("record_file_path", record.getFilePath());
        // Meta info is put only when present, so on the update path a null meta leaves the stored
        // JSON as it was rather than clearing it.
        JSONObject mataJSONObject = record.getMetaInfo();
        if (mataJSONObject != null) {
            values.put("record_meta_info", mataJSONObject.toString());
        }

        int count = 0;
        String recordId = record.getRecordId();
        if (!TextUtils.isEmpty(recordId)) {
            final String ID = "record_id = ?";
            String idArg = String.valueOf(recordId);
            Cursor cursor = null;
            try {
                cursor = queryCursor(database, ID, new String[]{idArg}, null, null, null, null);
                if (cursor.moveToFirst()) {
                    FileUploadRecord.State oldState = FileUploadRecord.State.parseFrom(cursor.getInt(cursor.getColumnIndex("record_state")));
                    // Timestamps change only on a real state change, so saving the same state
                    // again keeps the earlier update and finish times.
                    if (record.getState() != oldState) {
                        values.put("record_state_update_time", System.currentTimeMillis());
                        if (record.getState() == FileUploadRecord.State.Uploaded) {
                            long tiem = System.currentTimeMillis();
                            values.put("record_finish_time", tiem);
                            record.setFinishTime(tiem);
                        }
                    }
                }
            } catch (Exception error) {
                // A failed lookup only skips the timestamps; the update below still runs.
                error.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }

            // update returns the number of rows changed, and with duplicate record ids it can
            // exceed one.
            count = database.update("records", values, ID, new String[]{idArg});
        }
        // Zero covers both an empty record id and an id with no stored row.
        if (count == 0) {
            if (record.getState() == FileUploadRecord.State.Uploaded) {
                long tiem = System.currentTimeMillis();
                values.put("record_finish_time", tiem);
                record.setFinishTime(tiem);
            }
            // record_id is added only here because the update path matches on it. A null id fails
            // the NOT NULL constraint and insertOrThrow throws.
            values.put("record_id", record.getRecordId());
            database.insertOrThrow("records", null, values);
        }
    }

    @Override
    public boolean save(FileUploadRecord record) {
        // Release follows endTransaction in the finally block because the last release closes the
        // database.
        SQLiteDatabase database = DatabaseManager.DatabaseManagerHolder.INSTANCE.acquire(mContext);
        database.beginTransaction();
        try {
            writeRecord(database, record);
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back, so a failed write
            // leaves no partial row.
            database.endTransaction();
            DatabaseManager.DatabaseManagerHolder.INSTANCE.release();
        }
    }

    @Override
    public boolean saveAll(List<FileUploadRecord> records) {
        SQLiteDatabase database = DatabaseManager.DatabaseManagerHolder.INSTANCE.acquire(mContext);
        database.beginTransaction();
        try {
            // One failing record throws out of the loop and rolls back the whole batch. Finish
            // times already set on earlier records in memory stay set.
            for (FileUploadRecord record : records) {
                writeRecord(database, record);
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
            DatabaseManager.DatabaseManagerHolder.INSTANCE.release();
        }
    }

    /**
     * Moves every record of a session from srcState to targetState in one UPDATE and returns how
     * many rows matched, or 0 on failure. For example, moving to Uploaded from a different state
     * sets the state, update time and finish time on each matching row. When srcState equals
     * targetState, only the state column is rewritten.
     */
    @Override
    public int updateRecordState(String sessionId, FileUploadRecord.State srcState, FileUploadRecord.State targetState) {
        int count = 0;
        SQLiteDatabase database = DatabaseManager.DatabaseManagerHolder.INSTANCE.acquire(mContext);
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("record_state", targetState.code());
            if (srcState != targetState) {
                values.put("record_state_update_time", System.currentTimeMillis());

                if (targetState == FileUploadRecord.State.Uploaded) {
                    // The finish time reads the clock separately from the update time, so the two
                    // can differ slightly.
                    values.put("record_finish_time", System.currentTimeMillis());
                }
            }
            count = database.update("records", values, "session_id = ? AND record_state = ?", new String[]{sessionId, String.valueOf(srcState.code())});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            DatabaseManager.DatabaseManagerHolder.INSTANCE.release();
        }
        return count;
    }

    /**
     * Always selects the full column set so readers can look columns up by name. Exceptions
     * propagate to the caller.
     */
    private static Cursor queryCursor(SQLiteDatabase database, String where, String[] whereArgs,
                                      String groupBy, String having, String orderBy, String limit) throws Exception {
        return database.query("records",
                new String[]{"_id", "record_id", "session_id", "record_state", "record_file_path",
                        "record_meta_info", "record_create_time", "record_state_update_time", "record_finish_time"},
                where, whereArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Returns the first row whose record_id matches, or null when none does or the query fails.
     * record_state_update_time is selected but not copied into the record.
     */
    @Override
    public FileUploadRecord findByRecordId(String recordId) {
        SQLiteDatabase database = DatabaseManager.DatabaseManagerHolder.INSTANCE.acquire(mContext);
        Cursor cursor = null;
        try {
            cursor = queryCursor(database, "record_id = ?", new String[]{recordId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                FileUploadRecord record = new FileUploadRecord();
                record.setRecordId(cursor.getString(cursor.getColumnIndex("record_id")));
                record.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                record.setState(FileUploadRecord.State.parseFrom(cursor.getInt(cursor.getColumnIndex("record_state"))));
                record.setFilePath(cursor.getString(cursor.getColumnIndex("record_file_path")));
                String metaStr = cursor.getString(cursor.getColumnIndex("record_meta_info"));
                // Missing meta is skipped, and malformed JSON is printed and skipped, so the
                // record is still returned without meta info.
                if (!TextUtils.isEmpty(metaStr)) {
                    try {
                        record.setMetaInfo(new JSONObject(metaStr));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                record.setCreateTime(cursor.getLong(cursor.getColumnIndex("record_create_time")));
                record.setFinishTime(cursor.getLong(cursor.getColumnIndex("record_finish_time")));
                return record;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();

                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
            // Runs even on the return from inside the try block, keeping acquire and release
            // paired.
            DatabaseManager.DatabaseManagerHolder.INSTANCE.release();
        }
        return null;
    }

    /**
     * Reads matching rows into new records in cursor order. Only where, whereArgs, orderBy and
     * limit reach the query; groupBy and having are not passed on. An error partway through
     * returns the rows already read.
     */
    @Override
    public List<FileUploadRecord> queryRecords(String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
        List<FileUploadRecord> records = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.DatabaseManagerHolder.INSTANCE.acquire(mContext);
        Cursor cursor = null;
        try {
            cursor = queryCursor(database, where, whereArgs, null, null, orderBy, limit);
            if (cursor.moveToFirst()) {
                do {
                    FileUploadRecord record = new FileUploadRecord();
                    record.setRecordId(cursor.getString(cursor.getColumnIndex("record_id")));
                    record.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                    record.setState(FileUploadRecord.State.parseFrom(cursor.getInt(cursor.getColumnIndex("record_state"))));
                    record.setFilePath(cursor.getString(cursor.getColumnIndex("record_file_path")));
                    String metaStr = cursor.getString(cursor.getColumnIndex("record_meta_info"));
                    if (!TextUtils.isEmpty(metaStr)) {
                        try {
                            record.setMetaInfo(new JSONObject(metaStr));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    record.setCreateTime(cursor.getLong(cursor.getColumnIndex("record_create_time")));
                    record.setFinishTime(cursor.getLong(cursor.getColumnIndex("record_finish_time")));
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
            DatabaseManager.DatabaseManagerHolder.INSTANCE.release();
        }
        return records;
    }

    @Override
    public long count(String where, String[] whereArgs) {
        SQLiteDatabase database = DatabaseManager.DatabaseManagerHolder.INSTANCE.acquire(mContext);
        try {
            // A null where counts every row. A failure returns 0, which callers cannot tell apart
            // from an empty table.
            return DatabaseUtils.queryNumEntries(database, "records", where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            DatabaseManager.DatabaseManagerHolder.INSTANCE.release();
        }
    }
}
