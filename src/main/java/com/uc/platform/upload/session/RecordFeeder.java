/*
 * A single thread that moves one session's record ids from the record store into the bounded queue
 * the workers read. On start it first collects records left in the Uploading state, resets them to
 * Queueing and feeds them. After that it repeatedly queries Queueing records, ordered by creation
 * time as newestFirst says, asking for as many as the queue has room for but at least one. It
 * waits while running is false or no Queueing rows exist. wake() sets running and also leaves the
 * woken flag, so a wake that arrives before wait() is not lost.
 */
package com.uc.platform.upload.session;

import android.text.TextUtils;

import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.model.UploadRecordManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class RecordFeeder extends Thread {
    private final LinkedBlockingQueue<String> queue;
    private final String sessionId;
    private final UploadRecordManager recordStore;

    public volatile boolean running = false;
    public volatile boolean stopped = false;
    /**
     * Read and written only while holding this object's monitor.
     */
    private boolean woken = false;

    public RecordFeeder(String sessionId, LinkedBlockingQueue<String> queue, UploadRecordManager recordStore) {
        this.sessionId = sessionId;
        this.queue = queue;
        this.recordStore = recordStore;
    }

    public final void wake() {
        this.running = true;
        synchronized (this) {
            this.woken = true;
            this.notifyAll();
        }
    }

    @Override
    public final void run() {
        List<FileUploadRecord> rejects = null;
        List<FileUploadRecord> records = null;
        // Records left in the uploading state are queued again before anything else
        if (!TextUtils.isEmpty(this.sessionId)) {
            String[] args = {this.sessionId, String.valueOf(FileUploadRecord.State.Uploading.code())};
            String orderBy = "record_create_time" + (this.recordStore.newestFirst ? " DESC" : " ASC");
            rejects = this.recordStore.store.queryRecords("session_id = ? AND record_state = ?", args, null, null, orderBy, null);
            // An empty result becomes an immutable empty list; the clear() below runs only when
            // the list has elements.
            if (rejects.size() <= 0) {
                rejects = Collections.emptyList();
            }
        }
        while (!stopped) {
            boolean noRejects = (rejects == null || rejects.size() == 0);
            // Wait while paused, or while there is nothing left to feed
            boolean idle = !running;
            // Pending rejects skip the count check, so they are fed even when no row is Queueing
            // yet.
            if (!idle && noRejects) {
                long queued = 0L;
                if (!TextUtils.isEmpty(this.sessionId)) {
                    String[] args = {this.sessionId, String.valueOf(FileUploadRecord.State.Queueing.code())};
                    queued = this.recordStore.store.count("session_id = ? AND record_state = ?", args);
                }
                idle = queued == 0L;
            }
            if (idle) {
                try {
                    synchronized (this) {
                        if (!woken) {
                            wait();
                        }
                        // Consuming the flag means one wake() releases one wait, and a wake that
                        // came while feeding makes the next pass skip waiting.
                        woken = false;
                    }
                    continue;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
            }
            if (rejects != null && rejects.size() > 0) {
                // Copied before clearing so the loop below still has them. Setting rejects to null
                // afterwards means this branch runs only on the first pass.
                records = new ArrayList<>(rejects);
                rejects.clear();
                for (FileUploadRecord item : records) {
                    item.setState(FileUploadRecord.State.Queueing);
                    this.recordStore.saveRecord(item);
                }
                rejects = null;
            } else {
                int remains = this.queue.remainingCapacity();
                // Example: capacity 3 with 3 ids already waiting gives remains 0, so limit is 1
                // and the query asks for one row; put() then blocks until a worker takes an id.
                int limit = Math.max(remains, 1);
                if (!TextUtils.isEmpty(this.sessionId)) {
                    String[] args = {this.sessionId, String.valueOf(FileUploadRecord.State.Queueing.code())};
                    String orderBy = "record_create_time" + (this.recordStore.newestFirst ? " DESC" : " ASC");
                    String limitArg = limit >= 0 ? String.valueOf(limit) : null;
                    records = this.recordStore.store.queryRecords("session_id = ? AND record_state = ?", args, null, null, orderBy, limitArg);
                    if (records.size() <= 0) {
                        records = Collections.emptyList();
                    }
                } else {
                    records = null;
                }
            }
            if (records != null) {
                try {
                    for (FileUploadRecord item : records) {
                        if (item != null && !TextUtils.isEmpty(item.getRecordId())) {
                            // Rows stay Queueing until a worker takes their id, so a later query
                            // can return ids that are already queued; workers drop an id whose
                            // record is no longer Queueing.
                            this.queue.put(item.getRecordId());
                        }
                    }
                    // Pauses two seconds after each batch, even an empty one, before querying
                    // again.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
