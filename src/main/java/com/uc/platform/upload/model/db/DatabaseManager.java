/*
 * Counts references to one writable database so several callers can use it at once. Each acquire
 * must be paired with exactly one release.
 */
package com.uc.platform.upload.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

// Shares one writable database; it is opened on the first acquire and closed on the last release.
final class DatabaseManager {
    private SQLiteDatabase database;
    private SQLiteOpenHelper helper;
    private AtomicInteger refCount = new AtomicInteger();

    private DatabaseManager() {
    }

    /**
     * Synchronized so that the count change and the open happen together. The helper keeps the
     * Context from the first call only.
     */
    final synchronized SQLiteDatabase acquire(Context context) {
        if (helper == null) {
            helper = new UploadDatabaseHelper(context);
        }
        if (refCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    final synchronized void release() {
        if (refCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    static final class DatabaseManagerHolder {
        static final DatabaseManager INSTANCE = new DatabaseManager();
    }
}
