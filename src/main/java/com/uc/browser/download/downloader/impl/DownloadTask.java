/*
 * Drives one HTTP download that several DownloadWorkers write into a single file. start checks the
 * url and target file, startInner reloads the saved segments, and startNewWorkers hands each free
 * worker slot a segment from the strategy and runs the worker on TaskExecutor. Workers report back
 * through the WorkerListener methods: the first response fixes the content length and segment
 * type, data is clamped to its segment and written, and when workers end the task succeeds, fails,
 * pauses or schedules a delayed retry. Every state change goes through transferToState, and
 * listener calls are posted through the handler that start creates on the main looper.
 */
package com.uc.browser.download.downloader.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadEnvironment;
import com.uc.browser.download.downloader.DownloadLog;
import com.uc.browser.download.downloader.impl.buffer.BufferChunk;
import com.uc.browser.download.downloader.impl.buffer.ChunkPool;
import com.uc.browser.download.downloader.impl.executor.HttpUtils;
import com.uc.sdk.cms.utils.NetworkUtils;
import com.uc.browser.download.downloader.impl.executor.TaskExecutor;
import com.uc.browser.download.downloader.impl.segment.Segment;
import com.uc.browser.download.downloader.impl.segment.SegmentGroup;
import com.uc.browser.download.downloader.impl.segment.SegmentManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DownloadTask implements DownloadWorker.WorkerListener, TaskSpeedTracker.ResetListener {
    /**
     * Request and save settings. start and checkFile write back into it (segmentPolicy, and
     * fileName on rename), and the constructor may write maxWorkerCount.
     */
    CreateTaskInfo taskInfo;
    /**
     * Workers still counted as running. A worker leaves the list when it finishes, fails for good
     * or has its segment turned down, and the list size is what startNewWorkers compares with
     * maxWorkerCount.
     */
    public List<DownloadWorker> workers;
    /**
     * Zero means no error. It is cleared at each startInner and set through setErrorInfo, so it
     * holds the first error of the current run unless a forced one replaced it.
     */
    public int errCode;
    public String errorMsg;
    /**
     * Changed only through transferToState, apart from readJson; DownloadTaskState decides which
     * moves are allowed.
     */
    public DownloadTaskState state;
    public int taskId;
    TaskListener listener;
    /**
     * Replaced at every startInner. It is fed the raw chunk lengths, and its count is passed to
     * the segment strategy as the speed.
     */
    public TaskSpeedTracker speedTracker;
    /**
     * Task-level retry budget: errorCount counts retries already scheduled and retryCount is the
     * limit. It stays null when autoRetry is off and the task info gives none, and then every
     * failure is final.
     */
    RetryConfig retryHandler;
    /**
     * The pending delayed task retry, or null when none is scheduled or it has started running.
     */
    public Runnable retryRunnable;
    private SegmentManager segmentManager;

    private boolean autoRetry;

    private int maxRetryCount;

    /**
     * -1 until it is learned from a usable ranged response, then 0 or 1; see onWorkerResponse.
     */
    private int rangeEndOffset;

    /**
     * Its current flags are copied onto every new worker; updateFlags runs before each task retry
     * and restoreLast when the task gives up.
     */
    TaskPart workerConfigurator;

    /**
     * Null until start creates it; every listener callback and notifier is posted through it.
     */
    private Handler mCallbackHandler;

    /**
     * Headers of the first response, or of the first failing worker when no response headers were
     * stored.
     */
    private HashMap<String, String> responseHeaders;

    /**
     * Response code of the most recent worker that reported an error, stored even when that worker
     * is then retried.
     */
    private int workerErrCode;


    /**
     * Set by checkFile and handed to every worker, so all workers write into the same file.
     */
    private File targetFile;

    /**
     * Workers started and not yet reported through onWorkerCancelled. Unlike workers.size, it is
     * not lowered by stopWorkers or removeWorker.
     */
    public int activeWorkerCount;


    /**
     * Copied from the task info, where a value of zero or less was already replaced by 3.
     */
    private int maxWorkerCount;

    /**
     * When true, a stored segment type other than 1 is switched to 1 at startInner instead of
     * being reset.
     */
    private boolean forcePartial;

    /**
     * Defaults are set first. Only the listener is checked for null; info is first dereferenced at
     * the strategy lookup below, so a null info ends in a NullPointerException there.
     */
    public DownloadTask(CreateTaskInfo info, TaskListener section) {
        this.workers = new ArrayList<>(5);
        this.errCode = 0;
        this.state = DownloadTaskState.PENDING;
        this.autoRetry = true;
        this.maxRetryCount = 3;
        this.rangeEndOffset = -1;
        this.workerConfigurator = new TaskPart();
        this.responseHeaders = new HashMap<>();
        this.activeWorkerCount = 0;
        this.maxWorkerCount = 3;
        this.forcePartial = false;
        this.progressNotifier = new ProgressNotifier();
        if (section == null) {
            throw new NullPointerException("arguments error");
        }
        this.listener = section;
        this.taskInfo = info;
        this.segmentManager = new SegmentManager();
        // The strategy is picked by the task info's strategy type. If the factory gives null here,
        // startNewWorkers later falls back to the factory's default strategy.
        this.segmentManager.strategy = DownloadEnvironment.config.getSegmentStrategyFactory().createSegmentAt(this.taskInfo.segmentStrategyType);
        // The fallback is written back into info as well, so the task info shows the count
        // actually used.
        if (info.maxWorkerCount <= 0) {
            info.maxWorkerCount = 3;
        }
        this.maxWorkerCount = info.maxWorkerCount;
    }

    /**
     * Bytes confirmed by the writers through onWorkerProgress, not just received.
     */
    public final long getWroteLength() {
        return this.segmentManager.wroteLength;
    }

    /**
     * Zero or less until a response gives a usable length. For segment type 3 it shrinks by the
     * bytes a finished segment never got.
     */
    public final long getTotalSize() {
        return this.segmentManager.mContentLength;
    }

    /**
     * The live RetryConfig is updated too, including one supplied through the task info, so a
     * change after start applies to the next failure.
     */
    public final void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        RetryConfig config = this.retryHandler;
        if (config != null) {
            config.retryCount = maxRetryCount;
        }
    }

    /**
     * Moves to dts only when DownloadTaskState allows the step from the current state, and returns
     * whether it did. Callers use the false result to avoid posting a notifier twice or to drop a
     * stale retry.
     */
    public final boolean transferToState(DownloadTaskState dts) {
        // A refused move leaves the state unchanged and is only logged.
        if (DownloadTaskState.canTransferToState(this.state, dts)) {
            logi("transferToState", "from :" + this.state + " to:" + dts);
            this.state = dts;
            return true;
        }
        logi("transferToState", "failed from:" + this.state + " to:" + dts);
        return false;
    }

    /**
     * Keeps the first error. A later code replaces a stored non-zero errCode only when force is
     * true, so the earliest worker failure is the one reported unless an IO error forces its own
     * code.
     */
    private void setErrorInfo(int code, String msg, boolean force) {
        logi("setErrorInfo", "code:" + code + " msg:" + msg + " force:" + force);
        // Example: after a first worker error is stored, a second worker error is dropped, but the
        // forced IO code from onWorkerFailed replaces it.
        if (force || this.errCode == 0) {
            this.errCode = code;
            this.errorMsg = msg;
        }
    }

    private void resetErrorInfo() {
        this.errCode = 0;
        this.errorMsg = "";
    }

    /**
     * Runs only from a state that may move to STARTED. A non-HTTP url (803) or a failed file check
     * moves the task to FAILED and returns false. The callback handler is created here on the main
     * looper, before checkFile, because checkFile may post FileExistsNotifier through it.
     */
    public final boolean start() {
        logi("start", "");
        // A second start, or a start from a state that cannot move to STARTED, returns false
        // without touching the error fields.
        if (!transferToState(DownloadTaskState.STARTED)) {
            return false;
        }
        boolean ok = false;
        if (!HttpUtils.isHttpUrl(this.taskInfo.url)) {
            setErrorInfo(803, "invalid url:" + this.taskInfo.url, false);
        } else {
            if (this.taskInfo.segmentPolicy == null) {
                // The record path is built from the file name before checkFile may rename it, so a
                // renamed download keeps its record under the name given at start.
                this.taskInfo.segmentPolicy = new SegmentGroup(SegmentManager.getRecordPath(this.taskInfo.savePath, this.taskInfo.fileName));
            }
            if (this.mCallbackHandler == null) {
                this.mCallbackHandler = new Handler(Looper.getMainLooper());
            }
            // A retryConfig from the task info wins. A RetryConfig is built only when none was
            // given and autoRetry is on, so with autoRetry off and no config, task-level retry
            // never happens.
            this.retryHandler = this.taskInfo.taskRecord;
            if (this.retryHandler == null && this.autoRetry) {
                this.retryHandler = new RetryConfig();
                this.retryHandler.retryCount = this.maxRetryCount;
            }
            ok = true;
        }
        // checkFile runs only once the url, segment policy and handler are ready. startInner
        // follows at once on the calling thread, while the workers themselves start on
        // TaskExecutor.
        if (ok && checkFile()) {
            startInner();
            return true;
        }
        // No FailureNotifier is posted on this path. The caller learns of the failure from the
        // false result and errCode, plus onFileExists for STOP_CREATE.
        transferToState(DownloadTaskState.FAILED);
        return false;
    }

    /**
     * Checks the target file against the exist-file mode. STOP_CREATE tells the listener and fails
     * without setting an error code. RECREATE deletes both the file and its segment info, so no
     * old progress is resumed. RENAME changes taskInfo.fileName and points targetFile at the new
     * name. A missing file is created together with its parent directories.
     */
    private boolean checkFile() {
        // Both names are needed to build the target path; an empty one fails with 707 before any
        // file is touched.
        if (TextUtils.isEmpty(this.taskInfo.fileName) || TextUtils.isEmpty(this.taskInfo.savePath)) {
            setErrorInfo(707, "checkFile:" + this.taskInfo.fileName + " dir:" + this.taskInfo.savePath, false);
            return false;
        }
        this.targetFile = new File(this.taskInfo.savePath, this.taskInfo.fileName);
        if (this.targetFile.exists()) {
            // A directory of that name cannot be written to, so it fails with 707 whatever the
            // exist-file mode.
            if (this.targetFile.isDirectory()) {
                setErrorInfo(707, "checkFile targetFile isDir:" + this.targetFile.getPath(), false);
                return false;
            }
            CreateTaskInfo.ExistFileOperation efo = this.taskInfo.existFileOperation;
            logi("checkFile", "mode:" + efo);
            if (efo == CreateTaskInfo.ExistFileOperation.STOP_CREATE) {
                this.mCallbackHandler.post(new FileExistsNotifier());
                return false;
            } else if (efo == CreateTaskInfo.ExistFileOperation.RECREATE) {
                // If the old file cannot be deleted, the task fails with 708 and the segment
                // record is left in place.
                if (!this.targetFile.delete()) {
                    setErrorInfo(708, "checkFile recrt del fail:" + this.targetFile.getPath(), false);
                    return false;
                }
                // The record is found through segmentPolicy, which start fills in before calling
                // checkFile.
                File segmentInfo = new File(this.taskInfo.segmentPolicy.getFilePath());
                if (segmentInfo.exists() && !segmentInfo.delete()) {
                    setErrorInfo(708, "checkFile recrt del fail:" + segmentInfo.getPath(), false);
                    return false;
                }
            } else if (efo == CreateTaskInfo.ExistFileOperation.RENAME) {
                Resolver renamer = this.taskInfo.taskParams;
                if (renamer == null) {
                    renamer = new DefaultFileRenamer();
                }
                String fileName = this.taskInfo.fileName;
                // The resolver gets the directory and the current name and returns the name to
                // use; whether that name is free is left to the resolver.
                this.taskInfo.fileName = renamer.resolve(this.taskInfo.savePath, fileName);
                this.targetFile = new File(this.taskInfo.savePath, this.taskInfo.fileName);
            }
        } else {
            try {
                // The result of mkdirs is not checked. If the directory is still missing,
                // createNewFile throws and the task fails with 703.
                this.targetFile.getParentFile().mkdirs();
                this.targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                setErrorInfo(703, "checkFile crt new fail:" + e.getMessage() + " path:" + this.targetFile.getPath(), false);
                this.targetFile = null;
                return false;
            }
        }
        return true;
    }

    /**
     * Each start and each retry gets a fresh speed tracker and reloads the segments from storage.
     * Unless the stored segment type is 1, or forcePartial forces it to 1, the stored segments are
     * reset and the download begins again from scratch.
     */
    final void startInner() {
        logi("startInner", "url:" + this.taskInfo.url + " file:" + this.taskInfo.fileName);
        // Clearing here lets a retry report its own first error rather than the one that caused
        // it.
        resetErrorInfo();
        this.speedTracker = new TaskGroup();
        // Registering as ResetListener routes the tracker's resets to onReset, which posts a
        // progress update.
        this.speedTracker.addListener(this);
        // init sets the segment type that the check below reads, so it must come first.
        this.segmentManager.init(this.taskInfo.segmentPolicy, this.taskInfo.savePath, this.taskInfo.fileName);
        if (this.segmentManager.segmentType != 1) {
            if (this.forcePartial) {
                logi("startInner", "set force partial");
                this.segmentManager.setSegmentType(1);
            } else {
                logi("startInner", "reset segment info");
                this.segmentManager.reset();
            }

        }
        startNewWorkers();
    }

    /**
     * Fills free worker slots up to maxWorkerCount. It stops early when the state forbids new
     * workers, or when no segment is available. Segment types 2 and 3 never hand out segments
     * here, so those tasks keep only the workers they already have. A pending segment is reused
     * before the strategy is asked to split a new one. A new segment goes to pendingSegments
     * until its first data arrives.
     */
    private void startNewWorkers() {
        if (!DownloadTaskState.isStateCanCreateNewWorker(this.state)) {
            logi("startNewWorkers", "state illegal:" + this.state);
            return;
        }
        // The tracker's count is read once and given to the strategy for every segment created in
        // this pass.
        int totalSpeed = this.speedTracker.getCount();
        int maxCount = this.maxWorkerCount;
        logi("startNewWorkers", "maxCount:" + maxCount + " currentCount:" + this.workers.size() + " speed:" + totalSpeed + " current segmentType:" + this.segmentManager.segmentType);
        // Each loop turn starts at most one worker. For example, with maxCount 3 and one worker
        // running, up to two are added, fewer if no segment is found first.
        while (this.workers.size() < maxCount) {
            int currentCount = this.workers.size();
            SegmentManager sm = this.segmentManager;
            Segment segment = null;
            // nextSegment is done inline here so the strategy gets the current worker count, the
            // maximum, the content length and the total speed at the same moment.
            if (sm.segmentType == 2 || sm.segmentType == 3) {
                sm.logi("nextSegment", "call ignored by segment type:" + sm.segmentType);
            } else {
                if (sm.strategy == null) {
                    sm.strategy = DownloadEnvironment.config.getSegmentStrategyFactory().createSegment();
                    sm.logi("nextSegment", "use default strategy: " + sm.strategy.getType());
                }
                sm.logi("nextSegment", "strategy:" + sm.strategy);
                // A segment restored from the saved record is resumed before the strategy is asked
                // for a new split.
                segment = sm.takeNextRestoredSegment();
                if (segment == null) {
                    sm.logi("nextSegment", "currentSegmentCount:" + currentCount + " max:" + maxCount + " contentLength:" + sm.mContentLength + " speed:" + totalSpeed);
                    segment = sm.strategy.next(sm.segments, sm.pendingSegments, currentCount, maxCount, sm.mContentLength, totalSpeed);
                    if (segment != null) {
                        DownloadLog.i("nextSegment added to transient: " + segment);
                        sm.pendingSegments.add(segment);
                    } else {
                        DownloadLog.i("nextSegment null");
                    }
                }
            }
            if (segment == null) {
                return;
            }

            DownloadWorker worker;
            // The TaskStatus is made before the worker because the worker's constructor takes it;
            // status.task is filled in once the worker exists.
            TaskStatus status = new TaskStatus(this);
            // A fileSize of zero or less from the task info falls back to the content length
            // learned from the first response.
            long fileSize = this.taskInfo.totalLength;
            if (fileSize <= 0) {
                fileSize = this.segmentManager.mContentLength;
            }

            // A worker starts with 3 retries unless the task info sets a count of zero or more;
            // onWorkerData raises the limit on first data.
            int workerRetryCount = getWorkerRetryCount(3);
            TaskPart configurator = this.workerConfigurator;
            CreateTaskInfo taskInfo = this.taskInfo;
            File file = this.targetFile;
            // The unset value -1, and any other value of zero or less, is passed to the worker as
            // 0.
            int rangeEndOffset = this.rangeEndOffset;
            if (rangeEndOffset <= 0) {
                rangeEndOffset = 0;
            }

            String url = taskInfo.url;
            // The configurator's current flags go onto the worker as they stand: ignoreWhenSmall
            // chooses originalUrl when one is set and also becomes redirectUsed, checkLength
            // becomes allowReferer and allowPartial becomes useNativeProxy.
            if (configurator.current.ignoreWhenSmall && !TextUtils.isEmpty(taskInfo.originalUrl)) {
                DownloadLog.i("[WorkerCreator] replace link to original:" + taskInfo.originalUrl + " from:" + taskInfo.url);
                url = taskInfo.originalUrl;
            }
            worker = new DownloadWorker(url, segment, taskInfo, workerRetryCount, file, fileSize, status);
            worker.redirectUsed = configurator.current.ignoreWhenSmall;
            worker.allowReferer = configurator.current.checkLength;
            worker.useNativeProxy = configurator.current.allowPartial;
            worker.rangeOffset = rangeEndOffset;
            DownloadLog.i(String.format(Locale.ENGLISH, "[ConfigWorker] useOriginUrl: %s, useRefer: %s, useProxy: %s, rangeEndOffset: %d", configurator.current.ignoreWhenSmall, Boolean.valueOf(configurator.current.checkLength), Boolean.valueOf(configurator.current.allowPartial), rangeEndOffset));
            status.task = worker;
            // The worker joins the list before it starts, so any callback from it finds it there.
            this.workers.add(worker);

            logi("createAndStartWorker", segment + " url:" + worker.getUrl() + " workerRetryCount:" + workerRetryCount + " redirectUrl:" + this.taskInfo.redirectUrl + " cur worker Size:" + this.workers.size());
            // activeWorkerCount goes up here and down only in onWorkerCancelled. When it reaches
            // zero, the task is finished or paused.
            this.activeWorkerCount++;
            // start runs on an executor thread, so this method returns before any request is made.
            TaskExecutor.getInstance().execute(new WorkerStarter(worker));
        }
    }


    /**
     * A negative task value means unset. Zero is kept and allows no worker retries.
     */
    private int getWorkerRetryCount(int defaultCount) {
        if (this.taskInfo.workerRetryCount >= 0) {
            return this.taskInfo.workerRetryCount;
        }
        return defaultCount;
    }

    /**
     * The result of the move to PAUSE is not checked; progress is saved with force and
     * onTaskPaused is posted either way.
     */
    public void switchToPause() {
        logi("switchToPause", null);
        transferToState(DownloadTaskState.PAUSE);
        syncSegmentState(true);
        notifyPaused();
    }

    /**
     * Only cancels and forgets the workers; activeWorkerCount is left alone. Like removeWorker, it
     * must run on the thread DownloadLog.checkThread expects.
     */
    public void stopWorkers() {
        Thread.currentThread().getId();
        Looper.getMainLooper().getThread().getId();
        DownloadLog.checkThread();
        logi("stopWorkers", " count:" + this.workers.size());
        Iterator it = this.workers.iterator();
        while (it.hasNext()) {
            ((DownloadWorker) it.next()).cancel();
        }
        this.workers.clear();
    }

    /**
     * The type changes when the current type is 0 or when partial is true. Partial responses set
     * type 1. Otherwise the type becomes 3, and after that startNewWorkers hands out no new
     * segments.
     */
    private void updateSegmentType(boolean partial) {
        boolean typeChanged = false;
        // Example: type 1 with a non-ranged response stays 1, type 0 with a non-ranged response
        // becomes 3, and any ranged response makes it 1.
        if (this.segmentManager.segmentType == 0 || partial) {
            typeChanged = true;
        }
        if (typeChanged) {
            this.segmentManager.setSegmentType(partial ? 1 : 3);
            DownloadLog.i("SegmentTypeChanged, partital: " + partial);
            int newType = this.segmentManager.segmentType;
            // The type is read back after setSegmentType, so the notifier carries the value
            // SegmentManager actually holds.
            this.mCallbackHandler.post(new SegmentTypeNotifier(newType));
        }
    }

    /**
     * With checkContentSize, success needs at least one segment, all segments in SUCCESS, and,
     * when the length is known, wroteLength equal to mContentLength. A size mismatch stores 606 if
     * nothing was received and 607 otherwise, unless an earlier error is already stored.
     */
    private void handleTaskFinished(boolean checkContentSize) {
        boolean success = true;
        if (checkContentSize) {
            SegmentManager sm = this.segmentManager;
            success = false;
            // No segments at all counts as failure, so a task that never received data cannot pass
            // the check.
            if (sm.segments.size() != 0) {
                success = true;
                for (Segment segment : sm.segments) {
                    if (segment.getState() != Segment.State.SUCCESS) {
                        sm.logi("isAllSegmentSuccess", "scheduled segment failed:" + segment);
                        success = false;
                        break;
                    }
                }
            }
            // With an unknown length, only the segment states count and wroteLength is not
            // compared.
            if (success && this.segmentManager.mContentLength > 0) {
                success = this.segmentManager.wroteLength == this.segmentManager.mContentLength;
                logi("handleTaskFinished", "size matched:" + success + " expect:" + this.segmentManager.mContentLength + " current:" + this.segmentManager.wroteLength);
                if (!success) {
                    // savedLength 0 means no byte was accepted, which gives 606; any accepted
                    // bytes give 607.
                    setErrorInfo(this.segmentManager.savedLength == 0 ? 606 : 607, "hanTskFin wlen:" + this.segmentManager.wroteLength + " clen:" + this.segmentManager.mContentLength, false);
                }
            }
        }
        logi("handleTaskFinished", "Task SUCCESS :" + success);
        if (success) {
            SegmentManager segmentManager = this.segmentManager;
            // The saved record is deleted on success, so a later start of the same file does not
            // resume from it.
            if (segmentManager.store != null) {
                segmentManager.store.delete();
            }
            this.speedTracker.reset();
            // If the state cannot move to SUCCESS, for example because it already ended, no
            // listener call is made.
            if (transferToState(DownloadTaskState.SUCCESS)) {
                this.mCallbackHandler.post(new SuccessNotifier());
                return;
            }
            return;
        }
        // Captured as a final local, so the retry runnable later passes the code of this failure
        // to updateFlags even after startInner has cleared errCode.
        final int errorCode = this.errCode;
        logi("handleTaskFailed", "errCode: " + errorCode);
        this.speedTracker.reset();
        int retryDelayMillis = -1;
        // Without autoRetry or a RetryConfig, retryDelayMillis stays -1 and the failure is final.
        if (this.autoRetry && this.retryHandler != null) {
            SegmentManager segmentManager = this.segmentManager;
            // A task-level retry is only tried when resuming makes sense: the type is 1 or 0, or
            // no data has been received yet. It also needs a network connection, and the error
            // must not be one of the listed codes. Codes 700 to 799 are file IO errors and are
            // never retried.
            if (segmentManager.segmentType == 1 || segmentManager.segmentType == 0 || segmentManager.savedLength == 0) {
                RetryConfig retryConfig = this.retryHandler;
                boolean netWorkConnected = NetworkUtils.isNetworkConnected(DownloadEnvironment.appContext);
                DownloadLog.i("shouldRetry errorCode:" + errorCode + " netWorkConnected:" + netWorkConnected);
                if (netWorkConnected
                    && errorCode != 601
                    && errorCode != 602
                    && errorCode != 612
                    && errorCode != 803) {
                    if (errorCode >= 700 && errorCode <= 799) {
                        retryDelayMillis = -1;
                        DownloadLog.i("FILE IO ERROR, NO NEED RETRY");
                    } else if (retryConfig.errorCount < retryConfig.retryCount) {
                        retryConfig.errorCount++;
                        retryDelayMillis = retryConfig.timeoutMillis;
                        DownloadLog.i("RetryHandler retry count:" + retryConfig.errorCount + " retry, delay:" + retryDelayMillis);
                    } else {
                        retryDelayMillis = -1;
                        DownloadLog.i("Retry reached to max count, no need retry");
                    }
                }
            }
        }
        logi("handleTaskFailed", "should retry:" + retryDelayMillis);
        // -1 means no retry. The segment state is saved with force before the move to FAILED, so
        // progress can still be resumed later.
        if (retryDelayMillis == -1) {
            // When giving up, the configurator's flags go back through restoreLast before the
            // final save and the move to FAILED.
            this.workerConfigurator.restoreLast();
            syncSegmentState(true);
            // FailureNotifier is posted only if the move succeeds, so the listener hears of one
            // failure per run.
            if (transferToState(DownloadTaskState.FAILED)) {
                this.mCallbackHandler.post(new FailureNotifier());
            }
        } else {
            logi("doTaskRetry", "currentCount:" + this.retryHandler.errorCount + " will retry in " + retryDelayMillis + " mills");
            // The runnable clears its own field first. If the task left the retryable state during
            // the delay (for example it was stopped), the move to RETRYING fails and the retry is
            // dropped.
            this.retryRunnable = new Runnable() {
                @Override
                public void run() {
                    // Clearing the field first means a null retryRunnable always says no retry is
                    // waiting.
                    DownloadTask.this.retryRunnable = null;
                    if (!DownloadTask.this.transferToState(DownloadTaskState.RETRYING)) {
                        logi("doTaskRetry", "already stopped");
                        return;
                    }
                    // updateFlags gets the failing code and the used and allowed retry counts
                    // before startInner builds the next workers from the current flags.
                    DownloadTask.this.workerConfigurator.updateFlags(errorCode, DownloadTask.this.retryHandler.errorCount, DownloadTask.this.retryHandler.retryCount);
                    logi("doTaskRetry", "startInner");
                    DownloadTask.this.startInner();
                }

            };
            // The retry itself runs on TaskExecutor after the delay. The RetryNotifier is posted
            // now and reads errorCount when it runs on the callback handler.
            TaskExecutor.getInstance().postDelayed(this.retryRunnable, (long) retryDelayMillis);
            mCallbackHandler.post(new RetryNotifier());
        }
    }

    /**
     * Must run on the thread DownloadLog.checkThread expects. The worker is cancelled before it is
     * removed from the list.
     */
    private void removeWorker(DownloadWorker worker, boolean aliveForNewWorker) {
        Thread.currentThread().getId();
        Looper.getMainLooper().getThread().getId();
        DownloadLog.checkThread();
        logi("rmeoveWorker", "worker:" + worker + " startNew:" + aliveForNewWorker);
        worker.cancel();
        this.workers.remove(worker);
        // Failures pass false, so their slot is not refilled from here; a finished worker or a
        // turned-down segment passes true.
        if (aliveForNewWorker) {
            startNewWorkers();
        }
    }

    /**
     * force is true for pause and final failure, and false on every progress update.
     */
    private void syncSegmentState(boolean force) {
        this.segmentManager.saveProgress(force);
    }

    /**
     * Called for every response of every worker. Besides the first-response logic, it trims the
     * worker's segment to what the server returned and posts HttpResponseNotifier each time.
     */
    @Override
    public final void onWorkerResponse(DownloadWorker worker, int statusCode, long contentLength, long contentRangeLen, HashMap<String, String> responseHeaders) {
        logi("onWorkerHttpResp", "state:" + this.state + " worker:" + worker + " statusCode:" + statusCode + " contentLength:" + contentLength + " contentRangeLen:" + contentRangeLen);
        // savedLength == 0 marks the first response of the task. Only this response decides the
        // content length and the segment type. Later responses can only set a length that is still
        // unknown.
        if (this.segmentManager.savedLength == 0) {
            int i = 0;
            // Content-Range length takes priority over Content-Length when present. A length of
            // zero or less gives type 3 (unknown size).
            long clen = contentLength;
            if (contentRangeLen >= 0) {
                clen = contentRangeLen;
            }
            SegmentManager segmentManager = this.segmentManager;
            segmentManager.mContentLength = clen;
            if (clen <= 0) {
                i = 3;
            }
            // Type 1 (resumable) needs all of these: a 206 status, a range length equal to the
            // body length, no chunked encoding, and a Content-Range that covers bytes 0 to
            // fileSize-1. Anything else stays type 0.
            if (i == 0
                && statusCode == 206
                && contentRangeLen == contentLength) {
                boolean chunkedResponse = "chunked".equals(HttpUtils.findValueIgnoreCase("Transfer-Encoding", responseHeaders));
                HttpUtils.ContentRange range = HttpUtils.parseContentRange(HttpUtils.findValueIgnoreCase("Content-Range", responseHeaders));
                if (!(chunkedResponse || range == null || range.start != 0 || range.end != range.fileSize - 1)) {
                    i = 1;
                }
            }
            this.segmentManager.setSegmentType(i);
            Segment segment = worker.segment;
            // An open-ended first segment starting at 0 gets its end fixed to clen-1. For example,
            // clen 1000 gives an end of 999.
            if (clen > 0 && segment.getRangeStart() == 0 && segment.getRangeEnd() <= 0) {
                long end = clen - 1;
                logi("handleFirstResp", "range end confirmed:" + end + " for:" + segment);
                segment.setRangeEnd(end);
            }
            // Only the first response's headers are stored here; onWorkerError may store a failing
            // worker's headers when none exist.
            saveResponseHeaders(responseHeaders);
        } else {
            // A later ranged response sets type 1 at any time. A non-ranged one sets type 3 only
            // while the type is still 0.
            updateSegmentType(contentRangeLen > 0);
            if (this.segmentManager.mContentLength <= 0 && contentRangeLen > 0) {
                this.segmentManager.mContentLength = contentRangeLen;
                logi("checkContentLenUpdated", "update to :" + contentRangeLen + " statusCode:" + statusCode);
            }
        }
        // Only segments that send a Range header and get a positive body length are checked
        // against Content-Range.
        if (worker.segment.useRangeHeader() && contentLength > 0) {
            HttpUtils.ContentRange contentRange = HttpUtils.parseContentRange(HttpUtils.findValueIgnoreCase("Content-Range", responseHeaders));
            if (contentRange != null) {
                if (!(contentRange.end == -1 || contentRange.start == -1)) {
                    Segment segment = worker.segment;
                    // The segment end is pulled in when the server sends back less than was asked
                    // for, so the segment is not waiting for bytes that will never come.
                    if (segment.getRangeEnd() > contentRange.end) {
                        DownloadLog.w(String.format(Locale.ENGLISH, "onWorkerHttpResp: adjust seg end due to resp end not match: from %d to %d", segment.getRangeEnd(), contentRange.end));
                        segment.setRangeEnd(contentRange.end);
                    }
                    // rangeEndOffset is learned once per task, from the first ranged response.
                    // Content-Range 0-99 covers 100 bytes. With Content-Length 100 the offset is
                    // 0. With Content-Length 99 it is 1, and later segments ending at the server's
                    // range end are trimmed by 1. Any other difference leaves the value at -1, so
                    // it is checked again on the next response.
                    if (this.rangeEndOffset == -1) {
                        long guessRangeOffset = (contentRange.end - contentRange.start) + 1 - contentLength;
                        if (guessRangeOffset == 0 || guessRangeOffset == 1) {
                            this.rangeEndOffset = (int) guessRangeOffset;
                        }
                    }
                    if (this.rangeEndOffset > 0 && segment.getRangeEnd() == contentRange.end) {
                        segment.setRangeEnd(segment.getRangeEnd() - ((long) this.rangeEndOffset));
                    }
                }
            }
        }

        // Posted for every response, before the state check below.
        this.mCallbackHandler.post(new HttpResponseNotifier(true, statusCode, responseHeaders));
        // Only the first response after STARTED moves the task to RECEIVING. Responses after a
        // retry leave RETRYING alone until data arrives.
        if (this.state == DownloadTaskState.STARTED) {
            transferToState(DownloadTaskState.RECEIVING);
            this.mCallbackHandler.post(new ReceivingNotifier());
        }
    }

    private void saveResponseHeaders(HashMap<String, String> responseHeaders) {
        this.responseHeaders.clear();
        if (responseHeaders != null && responseHeaders.size() > 0) {
            this.responseHeaders.putAll(responseHeaders);
        }
    }

    /**
     * Without a network connection, the worker is never retried and the failure is handled at
     * once. The first failing worker's headers are kept only if no response headers were stored
     * yet.
     */
    @Override
    public final void onWorkerError(DownloadWorker worker, int code, String msg) {
        DownloadLog.e("onWorkerConErr: worker:" + worker + " " + code + " " + msg);
        this.workerErrCode = worker.responseCode;
        if (this.responseHeaders.size() == 0) {
            saveResponseHeaders(worker.responseHeaders);
        }
        boolean ok = NetworkUtils.isNetworkConnected(DownloadEnvironment.appContext);
        DownloadLog.w("handleWorkerFailed: net connected:" + ok);
        // Short circuit: doWorkerRetry is called only with a network connection. A true result
        // means a delayed restart is queued and the worker stays in the list.
        if (!ok || !doWorkerRetry(worker, code)) {
            // A worker that got no data while the network is up drops the task out of partial mode
            // (type 3 unless the type is still 0).
            if (worker.segment.getRecvLen() == 0 && ok) {
                updateSegmentType(false);
            }
            Segment failedSegment = worker.segment;
            SegmentManager segmentManager = this.segmentManager;
            // The strategy decides whether the failed segment still counts. Only a kept segment
            // goes back into segments and records an error code. An ignored one is just dropped
            // from pendingSegments.
            boolean keepSegment = segmentManager.strategy.handleSegmentFail(failedSegment);
            segmentManager.pendingSegments.remove(failedSegment);
            // contains keeps a segment from being added twice when it is already listed.
            if (keepSegment && !segmentManager.segments.contains(failedSegment)) {
                DownloadLog.i("Task add failed segment to list:" + failedSegment);
                segmentManager.segments.add(failedSegment);
            }
            if (keepSegment) {
                setErrorInfo(code, msg, false);
            } else {
                DownloadLog.i("Ignore worker failed : " + code + " segment:" + failedSegment);
            }

            // The worker leaves the list after the segment bookkeeping. Its slot is not refilled
            // here, and activeWorkerCount is lowered only in onWorkerCancelled.
            removeWorker(worker, false);
            DownloadLog.e("HandleWorkerFailed: worker:" + worker + " left worker count:" + this.workers.size());
        }
    }

    /**
     * Each retry of the same worker tries something different. On retry 1, a lone worker at offset
     * 0 with no data yet drops the Range header. On retry 2 it switches to the original url. Later
     * retries turn the Range header back on. A file IO error, or a lost non-resumable download
     * that already has data, is not retried. retryCount goes up only after the delayed restart
     * really runs.
     */
    private boolean doWorkerRetry(DownloadWorker worker, int errorCode) {
        boolean shouldRetry = true;
        // Example with maxRetryCount 3: restarts are queued while retryCount is 0, 1 and 2; at 3
        // the worker gives up.
        if (worker.retryCount >= worker.maxRetryCount) {
            logi("doWorkerRetry", "reached max times");
            shouldRetry = false;
        } else {
            // savedLength counts accepted bytes across the whole task, not just this worker's
            // segment.
            boolean anyDataReceived = this.segmentManager.savedLength > 0;
            int type = this.segmentManager.segmentType;

            boolean segmentPartial = type == 1 || type == 0;
            boolean isFileIoError = (errorCode >= 700 && errorCode <= 799);
            logi("doWorkerRetry", "anyDataReceived:" + anyDataReceived + " supportPartial:" + segmentPartial + " isIoError:" + isFileIoError);
            // Non-resumable means type 2 or 3. Once data has arrived, such a download cannot
            // continue from the middle, so only failure is left.
            if (isFileIoError || (!segmentPartial && anyDataReceived)) {
                shouldRetry = false;
            } else {
                // retryCount still holds the value from before this attempt; WorkerRetryRunnable
                // raises it after calling start.
                if (worker.retryCount == 1) {
                    // A lone worker asking from byte 0 with no data yet can drop the Range header,
                    // since its request still starts at the first byte.
                    if (!anyDataReceived && worker.segment.getRequestRangeStart() == 0 && this.workers.size() == 1) {
                        logi("doWorkerRetry", "change to no range header mode:" + worker);
                        worker.segment.setUseRangeHeader(false);
                    }
                } else if (worker.retryCount == 2) {
                    logi("doWorkerRetry", "use original url:" + worker);
                    worker.redirectUsed = true;
                } else {
                    worker.segment.setUseRangeHeader(true);
                }
                // Every worker retry waits a fixed one second.
                long delay = 1000;
                TaskExecutor.getInstance().postDelayed(new WorkerRetryRunnable(worker), delay);
            }
        }
        return shouldRetry;
    }

    /**
     * For type 3, the bytes the segment never got are taken off mContentLength. For example, a
     * length of 1000 with 200 bytes missing becomes 800, so the later wroteLength check can still
     * match.
     */
    @Override
    public final void onWorkerFinished(DownloadWorker worker) {
        logi("onWorkerFinished", "worker:" + worker + " task state:" + this.state);
        // The slot is freed and refilled first. For type 2 or 3, startNewWorkers gets no segment,
        // so no worker is added.
        removeWorker(worker, true);
        if (this.segmentManager.segmentType == 3) {
            Segment segment = worker.segment;
            // markAsRecvComplete returns how many bytes of the segment never arrived.
            long left = segment.markAsRecvComplete();
            if (left > 0) {
                segmentManager.mContentLength = segmentManager.mContentLength - left;
            }
        }

        // Remaining workers are only logged.
        Iterator it = this.workers.iterator();
        while (it.hasNext()) {
            logi("onWorkerFinished", "unfinished worker:" + ((DownloadWorker) it.next()).segment);
        }
    }

    /**
     * Matches by identity and returns the first worker holding this exact segment, or null.
     */
    private DownloadWorker findWorker(Segment segment) {
        if (this.workers == null || this.workers.size() == 0) {
            return null;
        }

        DownloadWorker found = null;
        for (DownloadWorker worker : this.workers) {
            if (worker.segment == segment) {
                found = worker;
                break;
            }
        }

        return found;
    }

    /**
     * The first data of a segment is where the strategy cuts the neighbouring transient segments
     * down to size. If the strategy turns it down, another segment already covers this range, so
     * the chunk is recycled and the worker is dropped. Workers whose segments were cut get a new
     * expected length.
     */
    @Override
    public final void onWorkerData(DownloadWorker worker, int len, BufferChunk bc) {
        int len2 = len;
        Segment segment = worker.segment;
        // The two flags differ. A segment that already holds bytes but is not RECEIVING, such as
        // one being retried, is idle but not first.
        boolean isFirstData = segment.getRecvLen() == 0;
        boolean wasIdle = segment.getState() != Segment.State.RECEIVING;
        SegmentManager segmentManager;
        List<Segment> adjustList;
        if (isFirstData) {
            adjustList = new ArrayList<>(1);
            segmentManager = this.segmentManager;
            boolean adjustSuccess = false;
            if (segment == null) {
                adjustSuccess = false;
            } else {
                // The strategy gets the pending list and fills adjustList with the segments whose
                // ranges it changed.
                boolean applyAdjustedSegments = segmentManager.strategy.handleSegmentStart(segment, segmentManager.pendingSegments, adjustList);
                // The segment leaves pendingSegments in both outcomes; only an accepted one joins
                // segments.
                segmentManager.pendingSegments.remove(segment);
                if (applyAdjustedSegments && !segmentManager.segments.contains(segment)) {
                    DownloadLog.i("Task add segment to list:" + segment);
                    segmentManager.segments.add(segment);
                } else if (!applyAdjustedSegments) {
                    DownloadLog.e("onWorkerReceiveData parent segment recv data more than this, ignore this segment:" + segment);
                }
                adjustSuccess = applyAdjustedSegments;
            }

            if (!adjustSuccess) {
                // The chunk goes back to the pool because it will never reach a writer.
                ChunkPool.recycle(bc);
                removeWorker(worker, true);
                return;
            }
            Iterator it = adjustList.iterator();
            while (it.hasNext()) {
                Segment segment2 = (Segment) it.next();
                DownloadLog.w("adjust segment to: " + segment2);
                DownloadWorker adjustWorker = findWorker(segment2);
                if (adjustWorker != null) {
                    // The running worker of a cut segment is told its new length, so it stops at
                    // the new end.
                    adjustWorker.setExpectReceiveLength(segment2.rangeLength());
                }
            }
        }
        // On the first data after idle, this worker gets a higher retry limit (10 by default,
        // instead of 3), and new workers are started. Splitting only happens once the server has
        // shown that it really sends data.
        if (wasIdle) {
            // Once the segment is RECEIVING, the next chunk of the same segment skips this block.
            segment.setState(Segment.State.RECEIVING);
            // Example: with no task value the limit goes from 3 to 10; a task workerRetryCount of
            // zero or more replaces both.
            worker.maxRetryCount = getWorkerRetryCount(10);
            startNewWorkers();
        }
        int recvLen = len2;
        // A chunk is clamped so it never goes past the segment end. For example, range 0 to 99, 90
        // bytes received, and a 20-byte chunk: only 10 bytes are written. A result of zero or less
        // means the segment is already full, so the worker is dropped.
        if (segment.getRangeEnd() > 0) {
            long recvLenSoFar = segment.getRecvLen();
            if (((long) len2) + recvLenSoFar > segment.rangeLength()) {
                recvLen = (int) ((segment.getRangeEnd() - segment.getRangeStart()) - recvLenSoFar);
                recvLen++;
            }
        }
        if (len2 != recvLen) {
            logi("onWorkerRecvData", "calcNeedWriteLen recv:" + len2 + " write:" + recvLen + " mSegment:" + segment);
            len2 = recvLen;
        }
        // Example: range 0 to 99 with 100 bytes already received gives 0, so the worker is removed
        // and the chunk recycled.
        if (len2 <= 0) {
            removeWorker(worker, true);
            ChunkPool.recycle(bc);
            return;
        }
        segment.increaseRecvLen(len2);
        segmentManager = this.segmentManager;
        // Once this is positive, later responses are no longer treated as the first one.
        segmentManager.savedLength += (long) len2;

        bc.length = len2;
        // The chunk is handed to the worker's writer. wroteLength grows only when onWorkerProgress
        // reports the write.
        worker.fileWriter.write(bc);

        // The speed tracker counts the raw length before clamping, while the recv counters count
        // only what is written.
        this.speedTracker.setCount(len);
        if (wasIdle) {
            // The task retry budget starts over once data flows, so a later failure gets the full
            // retryCount again.
            if (!(this.retryHandler == null || this.retryHandler.errorCount == 0)) {
                this.retryHandler.errorCount = 0;
            }
            // Only a task resumed by a retry moves back to RECEIVING here.
            if (this.state == DownloadTaskState.RETRYING) {
                transferToState(DownloadTaskState.RECEIVING);
                this.mCallbackHandler.post(new ResumeReceivingNotifier());
            }
        }
    }

    @Override
    public final void onWorkerProgress(DownloadWorker worker, int writeLen) {
        // wroteLength feeds the size checks in onWorkerCancelled and handleTaskFinished.
        this.segmentManager.wroteLength += (long) writeLen;
        worker.segment.increaseWroteLen((long) writeLen);
        syncSegmentState(false);
    }

    /**
     * An IO error forces its code over any earlier one and stops every worker, since all workers
     * write to the same file.
     */
    @Override
    public final void onWorkerFailed(DownloadWorker worker, int errCode, String msg) {
        logi("onWorkerIoErr", "" + worker);
        setErrorInfo(errCode, msg, true);
        stopWorkers();
    }

    /**
     * Runs once per worker when its writes are done. A RECEIVING segment is marked SUCCESS or
     * FAILED here: by the worker error code when the length is unknown, and by isComplete
     * otherwise. The task finishes as soon as all bytes are written, or when the last active
     * worker ends. A pending pause is completed at that point instead.
     */
    @Override
    public final void onWorkerCancelled(DownloadWorker writeWorker) {
        this.activeWorkerCount--;
        Segment segment = writeWorker.segment;
        logi("onWorkerCancelled", writeWorker + " activeSegmentCount:" + this.activeWorkerCount + " segmentState:" + segment.getState());
        // Only a segment still RECEIVING gets a final state here; any other segment keeps its
        // state.
        if (segment.getState() == Segment.State.RECEIVING) {
            // With an unknown length there is nothing to compare, so the worker's own error code
            // decides.
            if (this.segmentManager.mContentLength < 0) {
                segment.setState(writeWorker.mErrorCode == 0 ? Segment.State.SUCCESS : Segment.State.FAILED);
            } else {
                segment.setState(segment.isComplete() ? Segment.State.SUCCESS : Segment.State.FAILED);
            }
        }
        // Example: content length 1000 and wroteLength 1000 finish the task at once, even with
        // other workers still active.
        boolean allWroteComplete = this.segmentManager.mContentLength > 0 && this.segmentManager.wroteLength == this.segmentManager.mContentLength;
        if (allWroteComplete) {
            logi("onWorkerCancelled", "all segment wrote complete, cur worker:" + writeWorker);
            handleTaskFinished(false);
            // handleTaskFinished runs first, so the result is already posted when the remaining
            // workers are cancelled.
            stopWorkers();
        } else if (this.activeWorkerCount == 0) {
            logi("onWorkerCancelled", "no workers, handleTaskFinished task state:" + this.state);
            // A pause requested while workers ran is completed when the last one ends.
            if (this.state == DownloadTaskState.TO_PAUSE) {
                switchToPause();
            } else {
                handleTaskFinished(true);
            }
        }
    }

    @Override
    public final void onReset() {
        // The same notifier instance is posted every time.
        this.mCallbackHandler.post(this.progressNotifier);
    }

    /**
     * Posted even when the move to PAUSE did not happen.
     */
    private void notifyPaused() {
        this.mCallbackHandler.post(new Runnable() {
            @Override
            public final void run() {
                DownloadTask.this.listener.onTaskPaused(DownloadTask.this);
            }
        });
    }

    private ProgressNotifier progressNotifier;

    /**
     * Reports progress only while the task is RECEIVING; a post that runs in any other state does
     * nothing.
     */
    public class ProgressNotifier implements Runnable {
        @Override
        public void run() {
            if (state == DownloadTaskState.RECEIVING) {
                TaskListener callback = listener;
                speedTracker.getCount();
                callback.onProgress(DownloadTask.this);
            }
        }

        /**
         * Reads one JSON object and skips every value, so no field of the notifier is set from it.
         */
        public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader namingPolicy) throws IOException {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int itemId = namingPolicy.nextFieldIndex(jsonReader);
                do {
                    jsonReader.peek();
                } while (false);
                jsonReader.skipValue();
            }
            jsonReader.endObject();
        }
    }

    final class FileExistsNotifier implements Runnable {
        FileExistsNotifier() {
        }

        @Override
        public final void run() {
            DownloadTask.this.listener.onFileExists(DownloadTask.this.taskInfo);
        }
    }

    /**
     * Lets TaskExecutor call worker.start away from the thread that created the worker.
     */
    final class WorkerStarter implements Runnable {
        private final DownloadWorker worker;

        WorkerStarter(DownloadWorker downloadWorker) {
            this.worker = downloadWorker;
        }

        @Override
        public final void run() {
            this.worker.start();
        }
    }

    final class SegmentTypeNotifier implements Runnable {
        private final int segmentType;

        SegmentTypeNotifier(int segmentType) {
            this.segmentType = segmentType;
        }

        @Override
        public final void run() {
            TaskListener callback = DownloadTask.this.listener;
        }
    }

    final class SuccessNotifier implements Runnable {
        SuccessNotifier() {
        }

        @Override
        public final void run() {
            DownloadTask.this.listener.onTaskSuccess(DownloadTask.this);
        }
    }

    final class FailureNotifier implements Runnable {
        FailureNotifier() {
        }

        @Override
        public final void run() {
            DownloadTask.this.listener.onTaskFailed(DownloadTask.this);
        }
    }

    /**
     * errorCount is read when this runs on the callback handler, not when it was posted.
     */
    final class RetryNotifier implements Runnable {
        RetryNotifier() {
        }

        @Override
        public final void run() {
            DownloadTask.this.listener.onRetry(DownloadTask.this, DownloadTask.this.retryHandler.errorCount);
        }
    }

    final class HttpResponseNotifier implements Runnable {
        private final boolean success;
        private final int statusCode;
        private final HashMap headers;

        HttpResponseNotifier(boolean success, int statusCode, HashMap headers) {
            this.success = success;
            this.statusCode = statusCode;
            this.headers = headers;
        }

        @Override
        public final void run() {
            DownloadTask.this.listener.onHttpResponse(DownloadTask.this);
        }
    }

    final class ReceivingNotifier implements Runnable {
        ReceivingNotifier() {
        }

        @Override
        public final void run() {
            DownloadTask.this.listener.onReceiving(DownloadTask.this);
        }
    }

    /**
     * State and cancel flag are checked when the one-second delay ends, and the restart then runs
     * as a separate TaskExecutor job.
     */
    final class WorkerRetryRunnable implements Runnable {
        private final DownloadWorker worker;

        WorkerRetryRunnable(DownloadWorker downloadWorker) {
            this.worker = downloadWorker;
        }

        @Override
        public final void run() {
            if (DownloadTaskState.isStateCanDoWorkerRetry(DownloadTask.this.state) && !this.worker.mIsCanceled) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        DownloadWorker downloadWorker = WorkerRetryRunnable.this.worker;
                        DownloadWorker downloadWorker2 = WorkerRetryRunnable.this.worker;
                        downloadWorker.logi("retry", "currentCount:" + downloadWorker.retryCount + " max:" + downloadWorker.maxRetryCount + " mIsCanceled:" + downloadWorker.mIsCanceled);
                        downloadWorker2.start();
                        WorkerRetryRunnable.this.worker.retryCount++;
                    }
                });
            } else {
                DownloadTask.this.logi("doWorkerRetry", "not allow, state:" + String.valueOf(DownloadTask.this.state) + " isCanceld:" + this.worker.mIsCanceled);
            }
        }
    }

    final class ResumeReceivingNotifier implements Runnable {
        ResumeReceivingNotifier() {
        }

        @Override
        public final void run() {
            DownloadTask.this.listener.onDataReceived(DownloadTask.this);
        }
    }

    final class RedirectNotifier implements Runnable {
        private final String redirectUrl;

        RedirectNotifier(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        @Override
        public final void run() {
            TaskListener callback = DownloadTask.this.listener;
        }
    }

    /**
     * Every method is called through the task's callback handler; onRetry gets the task's retry
     * errorCount.
     */
    public interface TaskListener {
        void onFileExists(CreateTaskInfo createTaskInfo);

        void onRetry(DownloadTask section, int i);

        void onReceiving(DownloadTask section);

        void onHttpResponse(DownloadTask section);

        void onTaskSuccess(DownloadTask section);

        void onTaskFailed(DownloadTask section);

        void onProgress(DownloadTask section);

        void onTaskPaused(DownloadTask section);

        void onDataReceived(DownloadTask section);
    }

    @Override
    public final void onWorkerRedirect(DownloadWorker worker, String newUrl) {
        // The new url is kept on the task info and shows up in the log line of each worker created
        // afterwards.
        this.taskInfo.redirectUrl = newUrl;
        this.mCallbackHandler.post(new RedirectNotifier(newUrl));
    }

    /**
     * With taskId 7 and method start, the line begins [Task][start][7]; a null or empty msg leaves
     * only that prefix.
     */
    public final void logi(String method, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("[Task][").append(method).append("][").append(this.taskId).append("]");
        if (!TextUtils.isEmpty(msg)) {
            sb.append(msg);
        }
        DownloadLog.i(sb.toString());
    }

    // Fields that refer back to this object are not written.
    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter namingPolicy) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != this.taskInfo) {
            // Each field goes under a numeric id that readJson maps back, so an id changed here
            // must be changed there too.
            namingPolicy.writeName(jsonWriter, 1271);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CreateTaskInfo.class, this.taskInfo).write(jsonWriter, this.taskInfo);
        }
        if (this != this.listener) {
            namingPolicy.writeName(jsonWriter, 4499);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TaskListener.class, this.listener).write(jsonWriter, this.listener);
        }
        if ((Object) this != this.segmentManager) {
            namingPolicy.writeName(jsonWriter, 1784);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, SegmentManager.class, this.segmentManager).write(jsonWriter, this.segmentManager);
        }
        if (this != this.workers) {
            namingPolicy.writeName(jsonWriter, 3482);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new WorkerListTypeToken(), this.workers).write(jsonWriter, this.workers);
        }
        // Primitive fields are always written; reference fields go through the adapter of their
        // declared type.
        namingPolicy.writeName(jsonWriter, 2037);
        jsonWriter.value(this.errCode);
        if ((Object) this != this.errorMsg) {
            namingPolicy.writeName(jsonWriter, 2739);
            jsonWriter.value(this.errorMsg);
        }
        if ((Object) this != this.mCallbackHandler) {
            namingPolicy.writeName(jsonWriter, 3609);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, this.mCallbackHandler).write(jsonWriter, this.mCallbackHandler);
        }
        if ((Object) this != this.speedTracker) {
            namingPolicy.writeName(jsonWriter, 3573);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TaskSpeedTracker.class, this.speedTracker).write(jsonWriter, this.speedTracker);
        }
        if ((Object) this != this.state) {
            namingPolicy.writeName(jsonWriter, 2329);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, DownloadTaskState.class, this.state).write(jsonWriter, this.state);
        }
        namingPolicy.writeName(jsonWriter, 441);
        jsonWriter.value(this.taskId);
        if ((Object) this != this.retryHandler) {
            namingPolicy.writeName(jsonWriter, 3510);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RetryConfig.class, this.retryHandler).write(jsonWriter, this.retryHandler);
        }
        namingPolicy.writeName(jsonWriter, 244);
        jsonWriter.value(this.autoRetry);
        namingPolicy.writeName(jsonWriter, 1833);
        jsonWriter.value(this.maxRetryCount);
        namingPolicy.writeName(jsonWriter, 1952);
        jsonWriter.value(this.rangeEndOffset);
        if (this != this.retryRunnable) {
            namingPolicy.writeName(jsonWriter, 3057);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Runnable.class, this.retryRunnable).write(jsonWriter, this.retryRunnable);
        }
        if ((Object) this != this.workerConfigurator) {
            namingPolicy.writeName(jsonWriter, 3854);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TaskPart.class, this.workerConfigurator).write(jsonWriter, this.workerConfigurator);
        }
        if ((Object) this != this.responseHeaders) {
            namingPolicy.writeName(jsonWriter, 613);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new StringMapTypeToken(), this.responseHeaders).write(jsonWriter, this.responseHeaders);
        }
        namingPolicy.writeName(jsonWriter, 1255);
        jsonWriter.value(this.workerErrCode);
        if ((Object) this != this.targetFile) {
            namingPolicy.writeName(jsonWriter, 4235);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, File.class, this.targetFile).write(jsonWriter, this.targetFile);
        }
        namingPolicy.writeName(jsonWriter, 722);
        jsonWriter.value(this.activeWorkerCount);
        namingPolicy.writeName(jsonWriter, 74);
        jsonWriter.value(this.maxWorkerCount);
        namingPolicy.writeName(jsonWriter, 1214);
        jsonWriter.value(this.forcePartial);
        if ((Object) this != this.progressNotifier) {
            namingPolicy.writeName(jsonWriter, 3542);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ProgressNotifier.class, this.progressNotifier).write(jsonWriter, this.progressNotifier);
        }
        jsonWriter.endObject();
    }

    /**
     * Fields are matched by numeric id. An id it does not know is skipped. A JSON null for a
     * primitive field leaves the field as it is; the null token is still read by the nextNull
     * after the switch. Reference fields are set to null instead.
     */
    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader namingPolicy) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int itemId = namingPolicy.nextFieldIndex(jsonReader);
            // The token is only peeked here. Each case either reads the value and continues, or
            // breaks so that nextNull below consumes the null.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (itemId) {
                case 74:
                    if (notNull) {
                        try {
                            this.maxWorkerCount = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // A NumberFormatException from nextInt is rethrown as Gson's
                            // JsonSyntaxException.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 244:
                    if (notNull) {
                        this.autoRetry = ((Boolean) gson.getAdapter(Boolean.class).read(jsonReader)).booleanValue();
                        continue;
                    }
                    break;
                case 441:
                    if (notNull) {
                        try {
                            this.taskId = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 613:
                    if (notNull) {
                        this.responseHeaders = (HashMap) gson.getAdapter(new StringMapTypeToken()).read(jsonReader);
                        continue;
                    }
                    this.responseHeaders = null;
                    break;
                case 722:
                    if (notNull) {
                        try {
                            this.activeWorkerCount = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1214:
                    if (notNull) {
                        this.forcePartial = ((Boolean) gson.getAdapter(Boolean.class).read(jsonReader)).booleanValue();
                        continue;
                    }
                    break;
                case 1255:
                    if (notNull) {
                        try {
                            this.workerErrCode = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1271:
                    if (notNull) {
                        this.taskInfo = (CreateTaskInfo) gson.getAdapter(CreateTaskInfo.class).read(jsonReader);
                        continue;
                    }
                    this.taskInfo = null;
                    break;
                case 1784:
                    if (notNull) {
                        this.segmentManager = (SegmentManager) gson.getAdapter(SegmentManager.class).read(jsonReader);
                        continue;
                    }
                    this.segmentManager = null;
                    break;
                case 1833:
                    if (notNull) {
                        try {
                            this.maxRetryCount = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1952:
                    if (notNull) {
                        try {
                            this.rangeEndOffset = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2037:
                    if (notNull) {
                        try {
                            this.errCode = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2329:
                    if (notNull) {
                        this.state = (DownloadTaskState) gson.getAdapter(DownloadTaskState.class).read(jsonReader);
                        continue;
                    }
                    this.state = null;
                    break;
                case 2739:
                    if (notNull) {
                        // A boolean token is accepted and kept as its text, so true becomes the
                        // string true.
                        this.errorMsg = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    this.errorMsg = null;
                    break;
                case 3057:
                    if (notNull) {
                        this.retryRunnable = (Runnable) gson.getAdapter(Runnable.class).read(jsonReader);
                        continue;
                    }
                    this.retryRunnable = null;
                    break;
                case 3482:
                    if (notNull) {
                        this.workers = (List) gson.getAdapter(new WorkerListTypeToken()).read(jsonReader);
                        continue;
                    }
                    this.workers = null;
                    break;
                case 3510:
                    if (notNull) {
                        this.retryHandler = (RetryConfig) gson.getAdapter(RetryConfig.class).read(jsonReader);
                        continue;
                    }
                    this.retryHandler = null;
                    break;
                case 3542:
                    if (notNull) {
                        this.progressNotifier = (ProgressNotifier) gson.getAdapter(ProgressNotifier.class).read(jsonReader);
                        continue;
                    }
                    this.progressNotifier = null;
                    break;
                case 3573:
                    if (notNull) {
                        this.speedTracker = (TaskSpeedTracker) gson.getAdapter(TaskSpeedTracker.class).read(jsonReader);
                        continue;
                    }
                    this.speedTracker = null;
                    break;
                case 3609:
                    if (notNull) {
                        this.mCallbackHandler = (Handler) gson.getAdapter(Handler.class).read(jsonReader);
                        continue;
                    }
                    this.mCallbackHandler = null;
                    break;
                case 3854:
                    if (notNull) {
                        this.workerConfigurator = (TaskPart) gson.getAdapter(TaskPart.class).read(jsonReader);
                        continue;
                    }
                    this.workerConfigurator = null;
                    break;
                case 4235:
                    if (notNull) {
                        this.targetFile = (File) gson.getAdapter(File.class).read(jsonReader);
                        continue;
                    }
                    this.targetFile = null;
                    break;
                case 4499:
                    if (notNull) {
                        this.listener = (TaskListener) gson.getAdapter(TaskListener.class).read(jsonReader);
                        continue;
                    }
                    this.listener = null;
                    break;
                default:
                    // continue skips the nextNull below, because skipValue has already consumed
                    // the value.
                    jsonReader.skipValue();
                    continue;
            }
            // Reached only through break, that is, after a JSON null.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Leaves every field at its Java default. It is meant for readJson to fill in. start must not
     * be called before taskInfo and listener are set.
     */
    public DownloadTask() {}
}
