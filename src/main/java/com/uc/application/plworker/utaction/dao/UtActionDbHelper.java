/*
 * Opens or creates the appworker_ut.db file at schema version 1 and, on first creation, builds the
 * one utaction table that UtActionDaoImpl reads and writes.
 */
package com.uc.application.plworker.utaction.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * UT 事件持久化数据库.
 */
public final class UtActionDbHelper extends SQLiteOpenHelper {

    public UtActionDbHelper(Context context) {
        super(context, "appworker_ut.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTable(db, "utaction");
    }

    /**
     * Does nothing, so raising the version leaves the existing table and its rows unchanged.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }

    /**
     * IF NOT EXISTS lets this run against an existing table without error, and create_time falls
     * back to 0 when an insert omits it. Failures are logged and reported as false, which onCreate
     * ignores.
     */
    private static boolean createTable(SQLiteDatabase database, String table) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(table)
                .append("(id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("spmb TEXT,spmc TEXT,")
                .append("spmd TEXT,page_name TEXT,")
                .append("arg1 TEXT,event_id INTEGER,")
                .append("create_time INTEGER DEFAULT 0,args TEXT")
                .append(");");
        try {
            database.execSQL(sql.toString());
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
