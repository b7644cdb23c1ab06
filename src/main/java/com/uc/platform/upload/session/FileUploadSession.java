/*
 * Ties one upload session together. A RecordFeeder thread moves the session's queueing records
 * from the UploadRecordManager into a bounded queue of record ids. A WorkerPool, with one
 * UploadWorker per queue slot, takes ids from that queue and uploads them through ossClient,
 * keeping in-flight tasks in taskRegistry. The constructor starts both threads, but they stay idle
 * until resume() sets them running; suspend() stops them and reports how many records are
 * unfinished. A connectivity receiver registered at construction calls resume or suspend as the
 * network comes and goes, and stopNetworkWatch() detaches it.
 */
package com.uc.platform.upload.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.c_2;
import com.alibaba.sdk.android.oss.d;
import com.alibaba.sdk.android.oss.common.auth.BaseTokenFetcher;
import com.alibaba.sdk.android.oss.internal.RequestMessage;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.uc.platform.upload.UploadUtils;
import com.uc.platform.upload.api.OssRequestSigner;
import com.uc.platform.upload.api.ParamsRegistry;
import com.uc.platform.upload.api.UploadListener;
import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.model.UploadRecordManager;

import java.util.concurrent.LinkedBlockingQueue;

public final class FileUploadSession {

    public final Context context;
    private final String bizId;
    public final String sessionId;
    public final UploadRecordManager recordStore;
    public final UploadTaskRegistry taskRegistry = new UploadTaskRegistry();
    private final LinkedBlockingQueue<String> pendingQueue;
    /**
     * Default queue size and worker count, kept when the constructor is given zero or a negative
     * capacity.
     */
    private int queueCapacity = 3;

    public UploadListener sessionListener;
    public RecordFeeder recordFeeder;
    public WorkerPool workerPool;
    private c_2 ossClient;
    /**
     * Set true by resume() and false by stopWorkers(); volatile so other threads read the latest
     * value.
     */
    public volatile boolean isRunning = false;

    public FileUploadSession(Context context, String bizId, String sessionId,
                             int queueCapacity, boolean crc, boolean writeable) {
        this.context = context;
        this.bizId = bizId;
        this.sessionId = sessionId;
        this.recordStore = new UploadRecordManager(context, writeable);
        if (queueCapacity > 0) {
            this.queueCapacity = queueCapacity;
        }
        // The same capacity bounds this queue and sets the number of workers, so the feeder's
        // put() blocks once as many ids are waiting as there are workers.
        this.pendingQueue = new LinkedBlockingQueue<>(this.queueCapacity);
        // The signer is looked up for bizId once, here; if none is registered, every signRequest
        // below returns null.
        final OssRequestSigner signer = (OssRequestSigner) ParamsRegistry.getParam(bizId, "credential");
        ClientConfiguration config = ClientConfiguration.getDefaultConf();
        config.setCheckCRC64(crc);
        ossClient = new d(context, new BaseTokenFetcher() {
            @Override
            public final String signRequest(OSSRequest request, RequestMessage credentials, String type) throws Exception {
                if (signer != null) {
                    return signer.sign(request, credentials);
                } else {
                    return null;
                }
            }
        }, config);
        recordFeeder = new RecordFeeder(sessionId, pendingQueue, recordStore);
        workerPool = new WorkerPool(context, bizId, taskRegistry, pendingQueue, this.queueCapacity, recordStore,  ossClient);
        // Both threads start here but loop idle until resume() flips their running flags.
        recordFeeder.start();
        workerPool.start();
        sessionListener = (UploadListener) ParamsRegistry.getParam(bizId, "process");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * While true, a connected mobile network counts as offline and suspends the session; only a
     * connected non-mobile network resumes it.
     */
    boolean wifiOnly = true;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registration is ignored, so building a session
            // does not itself resume or suspend it.
            if (isInitialStickyBroadcast()) {
                return;
            }
            NetworkInfo networkInfo = UploadUtils.getActiveNetworkInfo(FileUploadSession.this.context);
            String segmentId = FileUploadSession.this.sessionId;
            if (networkInfo != null && networkInfo.isConnected() && (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE || !wifiOnly)) {
                // Records suspended while offline go back to the queue
                int affected = 0;
                if (!TextUtils.isEmpty(segmentId)) {
                    // affected is the number of rows moved from Suspend back to Queueing; it stays
                    // 0 when sessionId is empty and is reported with the KeepOn code.
                    affected = FileUploadSession.this.recordStore.store.updateRecordState(segmentId, FileUploadRecord.State.Suspend, FileUploadRecord.State.Queueing);
                }
                if (sessionListener != null) {
                    FileUploadSession.this.sessionListener.onSegmentDone(segmentId,
                            SessionState.KeepOn.code(), affected);
                }
                // Resuming after the rows are requeued lets the feeder's next count see them.
                FileUploadSession.this.resume();
            } else {
                FileUploadSession.this.suspend();
            }
        }
    };

    /**
     * The int codes are what listeners receive in onSegmentDone.
     */
    public enum SessionState {

        PauseAll(0), ResumeAll(1), ClearAll(2),
        Suspend(3), KeepOn(4);

        private final int code;

        private SessionState(int code) {
            this.code = code;
        }

        public final int code() {
            return this.code;
        }
    }

    /**
     * The running flags are set inside each wake(), so a thread already waiting, or about to wait,
     * sees them.
     */
    public final void resume() {
        this.recordFeeder.wake();
        this.workerPool.wake();
        this.isRunning = true;
    }

    /**
     * Clears the running flags and interrupts each thread so a blocked take(), put(), sleep() or
     * wait() returns. stopped stays false, so the threads loop back and wait for the next resume()
     * instead of exiting.
     */
    private void stopWorkers() {
        this.recordFeeder.running = false;
        this.recordFeeder.interrupt();

        for (UploadWorker worker : this.workerPool.workers) {
            worker.running = false;
            worker.interrupt();
        }

        this.isRunning = false;
    }

    /**
     * Stops following connectivity, so a session taken down is not resumed by a later broadcast.
     */
    public final void stopNetworkWatch() {
        context.unregisterReceiver(receiver);
    }

    public final void suspend() {
        // Counted before the threads stop, then reported with the Suspend code.
        int unFinished = FileUploadSession.this.recordStore.countUnfinished(FileUploadSession.this.sessionId);
        this.stopWorkers();
        if (sessionListener != null) {
            sessionListener.onSegmentDone(this.sessionId,
                    SessionState.Suspend.code(), unFinished);
        }
    }
}
