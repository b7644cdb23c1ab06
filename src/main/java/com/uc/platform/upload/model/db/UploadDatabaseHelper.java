/*
 * Creates the upload record schema: one table, records, holding each upload's id, session, state
 * code, file path, optional JSON meta info and timestamps.
 */
package com.uc.platform.upload.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UploadDatabaseHelper extends SQLiteOpenHelper {

    UploadDatabaseHelper(Context context) {
        super(context, "file_upload_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // record_id has no UNIQUE constraint, so UploadRecordDatabase finds existing rows by
        // querying and updating rather than by a conflict rule.
        db.execSQL("CREATE TABLE " + "records" + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "record_id TEXT NOT NULL," +
                "session_id TEXT NOT NULL," +
                "record_state INTEGER NOT NULL," +
                "record_file_path TEXT NOT NULL," +
                "record_meta_info TEXT," +
                "record_create_time INTEGER NOT NULL," +
                "record_state_update_time INTEGERL," +
                "record_finish_time INTEGER" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
