/*
 * Stores UT event results in the SQLite table "utaction" and reads them back for each Action. The
 * constructor opens a writable database through UtActionDbHelper and starts one HandlerThread. The
 * three queryAll methods post their work to that thread, call queryActions once per Action, join
 * the non-empty results in input order and pass the joined list to the callback on that thread.
 * Inserts and deletes run at once on the caller's thread against the same database object. All
 * posted queries share one looper, so they run one after another in the order they were posted.
 */
package com.uc.application.plworker.utaction.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.uc.application.plworker.utaction.model.Action;
import com.uc.application.plworker.utaction.model.ActionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * UtActionDao的默认实现类.
 */
public final class UtActionDaoImpl implements UtActionDao {

    /**
     * Stays null when opening fails in the constructor; queries then end with an empty list,
     * insertActions returns false and deleteActionsBefore returns false.
     */
    private SQLiteDatabase database;
    private HandlerThread mThread;
    private Handler mHandler;

    public UtActionDaoImpl(final Context context) {
        UtActionDbHelper helper = new UtActionDbHelper(context);
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The single worker thread whose looper runs every posted query in turn.
        mThread = new HandlerThread("UtActionDaoImpl");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    /**
     * Event id and arg1 always filter, even when arg1 is empty; page name filters only when
     * non-empty, and create_time only when start is positive. Each optional clause adds a ? and a
     * matching argument in the same order, so the two pairs of if-blocks must stay in step.
     * Example: eventId 2101, arg1 "click", empty page, start 0, count 5 gives "event_id=? and
     * arg1=?" with args ["2101","click"] and LIMIT 5. Rows come newest first, and a count of 0 or
     * less means no LIMIT. Returns null when there are no rows or on any error.
     */
    public final List<ActionResult> queryActions(Action action, long start, int count) {
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("event_id=?  and arg1=? ");
            if (!TextUtils.isEmpty(action.getPageName())) {
                selection.append(" and page_name=? ");
            }
            // Strict greater-than, so a row stamped exactly at start is left out.
            if (start > 0) {
                selection.append(" and create_time>? ");
            }
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(action.getEventId()));
            args.add(action.getArg1());
            if (!TextUtils.isEmpty(action.getPageName())) {
                args.add(action.getPageName());
            }
            if (start > 0) {
                args.add(String.valueOf(start));
            }
            cursor = database.query("utaction",
                    null, selection.toString(),
                    args.toArray(new String[args.size()]),
                    null, null, "create_time DESC", count > 0 ? String.valueOf(count) : null);
            return parseCursor(cursor);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public final void queryAllActions(final List<Action> actions, final ValueCallback<List<ActionResult>> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ActionResult> list = new ArrayList<>();
                for (Action action : actions) {
                    // A start of -1 and a count of 0 turn off both the time filter and the limit.
                    List<ActionResult> temp = queryActions(action, -1, 0);
                    if (temp != null && !temp.isEmpty()) {
                        list.addAll(temp);
                    }
                }
                // The callback runs on the worker thread, not the caller's. It gets an empty list
                // rather than null when nothing matched.
                callback.onReceiveValue(list);
            }
        });
    }

    @Override
    public final void queryAllActionsSince(final List<Action> actions, final ValueCallback<List<ActionResult>> callback,
                                     final long start) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ActionResult> list = new ArrayList<>();
                for (Action action : actions) {
                    List<ActionResult> temp = queryActions(action, start, 0);
                    if (temp != null && !temp.isEmpty()) {
                        list.addAll(temp);
                    }
                }
                callback.onReceiveValue(list);
            }
        });
    }

    @Override
    public final void queryAllActionsSinceLimit(final List<Action> actions, final ValueCallback<List<ActionResult>> callback,
                                          final long start, final int count) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ActionResult> list = new ArrayList<>();
                for (Action action : actions) {
                    // count limits each Action on its own, so 3 actions with count 10 can yield up
                    // to 30 results.
                    List<ActionResult> temp = queryActions(action, start, count);
                    if (temp != null && !temp.isEmpty()) {
                        list.addAll(temp);
                    }
                }
                callback.onReceiveValue(list);
            }
        });
    }

    /**
     * Maps each row to an ActionResult by column name; setPageName and setArg1 skip null columns
     * and keep the "" default. Returns null rather than an empty list when there are no rows,
     * which is why callers check for null.
     */
    private static List<ActionResult> parseCursor(final Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        List<ActionResult> actions = new ArrayList<>();
        while (cursor.moveToNext()) {
            ActionResult action = new ActionResult();
            action.mId = cursor.getInt(cursor.getColumnIndex("id"));
            action.eventId = cursor.getInt(cursor.getColumnIndex("event_id"));
            action.setPageName(cursor.getString(cursor.getColumnIndex("page_name")));
            action.setArg1(cursor.getString(cursor.getColumnIndex("arg1")));
            action.spmB = cursor.getString(cursor.getColumnIndex("spmb"));
            action.spmC = cursor.getString(cursor.getColumnIndex("spmc"));
            action.spmD = cursor.getString(cursor.getColumnIndex("spmd"));
            action.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            action.argsJson = cursor.getString(cursor.getColumnIndex("args"));
            actions.add(action);
        }
        return actions;
    }

    /**
     * All rows go into one transaction. endTransaction in finally commits only after
     * setTransactionSuccessful, so an exception rolls back the whole batch. true means the loop
     * finished without throwing; the row id returned by insert is not examined, and mId is not
     * written. An empty argument list commits nothing and returns true.
     */
    @Override
    public final boolean insertActions(final ActionResult... actions) {
        try {
            database.beginTransaction();
            for (ActionResult action : actions) {
                ContentValues values = new ContentValues();
                values.put("event_id", action.eventId);
                values.put("arg1", action.arg1);
                values.put("page_name", action.mPageName);
                values.put("spmb", action.spmB);
                values.put("spmc", action.spmC);
                values.put("spmd", action.spmD);
                values.put("create_time", action.createTime);
                values.put("args", action.argsJson);
                database.insert("utaction", null, values);
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
        return false;
    }

    @Override
    public final boolean deleteActionsBefore(final long timestamp) {
        // True only when at least one row was removed; strict less-than keeps rows stamped exactly
        // at timestamp.
        return database != null &&
                database.delete("utaction",
                        "create_time<? ", new String[]{String.valueOf(timestamp)}) > 0;
    }
}
