/*
 * Wraps one SQLite database file opened read-only, opened lazily from a stored path and then
 * reused across queries. setDatabasePath or openDatabase changes the path. rawQuery and query open
 * the database on demand and turn the first result row into a map from column name to string.
 * Callers get null, not an exception, when the file cannot be opened, the query fails or no row
 * matches.
 */
package com.uc.base.usertrack.viewtracker.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.uc.common.util.b.CursorUtils;

import java.util.HashMap;
import java.util.Map;

public class SqliteDbHelper {

    private String mDbFilePath;

    /**
     * Null until openDatabase succeeds and again after closeDatabase; isOpen checks both null and
     * the open flag.
     */
    private SQLiteDatabase mDb = null;

    public SqliteDbHelper() {
    }

    public SqliteDbHelper(String dbFilePath) {
        this.mDbFilePath = dbFilePath;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the handle if the helper is garbage-collected while still open.
        closeDatabase();
    }

    public synchronized void setDatabasePath(String dbFilePath) {
        // An empty path or the current path is ignored, so setting the same path again leaves an
        // open database open.
        if (TextUtils.isEmpty(dbFilePath) || dbFilePath.equals(this.mDbFilePath)) return;

        // Closing first means the next query reopens from the new path instead of reading the old
        // file.
        if (this.isOpen()) {
            this.closeDatabase();
        }

        this.mDbFilePath = dbFilePath;
    }

    public synchronized boolean openDatabase(String dbFilePath) {
        if (TextUtils.isEmpty(dbFilePath)) return false;

        // The same path with an open database is the only case that skips opening; a new path is
        // stored first so later lazy reopens use it.
        if (dbFilePath.equals(this.mDbFilePath)) {
            if (this.isOpen()) {
                return true;
            }
        } else {
            this.mDbFilePath = dbFilePath;
        }

        // SQLiteDatabase.openDatabase reports failure by throwing; rawQuery and query catch it,
        // but a direct caller of this method must handle it.
        SQLiteDatabase localDatabase = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READONLY);
        if (localDatabase != null) {
            mDb = localDatabase;
        }

        return mDb != null && mDb.isOpen();
    }

    public boolean isOpen() {
        return mDb != null && mDb.isOpen();
    }

    public boolean closeDatabase() {
        // Returns true only when an open handle was actually closed; a closed or never-opened
        // helper returns false.
        if (this.isOpen()) {
            try {
                mDb.close();
                mDb = null;
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public Map<String, String> rawQuery(String sql, String[] param) {
        if (!isOpen()) {
            try {
                if (!openDatabase(mDbFilePath)) {
                    return null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        Cursor cursor = null;
        Map<String, String> resultMap = null;

        try {
            cursor = mDb.rawQuery(sql, param);
            // Only the first row is read: with two matching rows the second is dropped, and zero
            // rows leave resultMap null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                int count = cursor.getColumnCount();
                resultMap = new HashMap<String, String>();
                for (int i = 0; i < count; i++) {
                    resultMap.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return resultMap;
    }

    public Map<String, String> query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (!isOpen()) {
            try {
                if (!openDatabase(mDbFilePath)) {
                    return null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        Cursor cursor = null;
        Map<String, String> valueMap = null;

        try {
            cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                valueMap = new HashMap<String, String>();

                cursor.moveToFirst();

                int count = cursor.getColumnCount();
                for (int i = 0; i < count; i++) {
                    valueMap.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return valueMap;
    }

}
