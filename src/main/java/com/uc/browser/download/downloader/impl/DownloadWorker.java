/*
 * Downloads one segment of a resource over HTTP, streams it into a file writer and reports every
 * outcome to a WorkerListener. start() opens the writer at the segment's requested start, reusing
 * it on later starts. It then builds a fresh connection with timeouts, an optional proxy, copied
 * headers, a Range header, the method, a body and the URL, and executes it outside the lock. When
 * a response arrives the connection calls isAborted, which checks status, lengths and
 * Content-Range before calling onWorkerResponse. Data, redirects, errors and finish go to the
 * listener, as do the writer's progress, I/O errors and completion. mErrorCode keeps the first
 * connection-side error since the last start(), writer errors overwrite it, and writeJson/readJson
 * persist the fields by numeric index.
 */
package com.uc.browser.download.downloader.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadConfig;
import com.uc.browser.download.downloader.DownloadEnvironment;
import com.uc.browser.download.downloader.DownloadLog;
import com.uc.browser.download.downloader.impl.buffer.BufferChunk;
import com.uc.browser.download.downloader.impl.connection.HttpDefine;
import com.uc.browser.download.downloader.impl.connection.IConnection;
import com.uc.browser.download.downloader.impl.executor.HttpUtils;
import com.uc.browser.download.downloader.impl.file.WriteTarget;
import com.uc.browser.download.downloader.impl.segment.Segment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as both the writer's callback and the connection's callback: the same instance is passed to
 * fileWriter.open and to createNewConnection.
 */
public class DownloadWorker implements WriteTarget.Callback, IConnection.Callback {
    // primary file i/o handler
    WriteTarget fileWriter;

    int maxRetryCount;

    // times start() was run again for this segment by the task
    int retryCount;

    // input: http connection settings
    boolean allowReferer = false;

    // input: http connection
    private IConnection connection;

    // error handling
    int mErrorCode = 0;

    /**
     * Message paired with mErrorCode; both change together in setError, and both are what the
     * listener's error callbacks receive.
     */
    private String errorMessage;

    // settings
    int rangeOffset = 0;

    // task settings
    private CreateTaskInfo taskInfo;

    // segment info, map to bytes which the worker need to download
    Segment segment;

    // headers of the last response
    HashMap<String, String> responseHeaders;
    /**
     * Set only when HttpUtils.isHttpUrl accepts the URL; getUrl prefers it over mUrl while
     * redirectUsed is false.
     */
    private String mRedirectUrl;
    /**
     * URL given at construction; getUrl returns it whenever no redirect URL is pending.
     */
    private String mUrl;
    /**
     * Cleared by each accepted setRedirectUrl; getUrl sets it only on the branch that returns
     * mUrl.
     */
    boolean redirectUsed;
    /**
     * Written under the lock that start() also holds while it reads the flag, so a cancel that
     * lands before start() turns start() into an onWorkerCancelled notification.
     */
    boolean mIsCanceled;
    /**
     * Destination file, passed to the writer's open() together with the seek offset.
     */
    private File mFile;
    /**
     * Size the whole resource is expected to have; a value of 0 or less turns off the comparison
     * in isFileReplaceBySvr.
     */
    private long expectedLength;
    /**
     * configureConnection uses the config's proxy only when this is true and that proxy string is
     * non-empty.
     */
    boolean useNativeProxy = false;
    /**
     * Recorded in isAborted before validation, so it holds the status code even of a response that
     * was rejected.
     */
    int responseCode;
    /**
     * Must be non-null: start(), the connection callbacks and the writer callbacks all call it
     * without a check.
     */
    private WorkerListener listener;

    int receivedBytes;


    /**
     * Leaves every field at its default, including a null taskInfo, segment, listener and
     * errorMessage; readJson can fill them afterwards.
     */
    public DownloadWorker() {
    }


    /**
     * taskInfo must be non-null, because its redirectUrl is read at once; a redirect URL that
     * isHttpUrl rejects is ignored and mRedirectUrl stays null.
     */
    public DownloadWorker(String url, Segment segment, CreateTaskInfo taskInfo, int maxRetryCount, File file, long expectedLength, WorkerListener listener) {

        this.errorMessage = "";
        this.mUrl = url;
        this.taskInfo = taskInfo;
        this.segment = segment;
        this.maxRetryCount = maxRetryCount;
        this.listener = listener;
        this.mFile = file;
        this.expectedLength = expectedLength;
        setRedirectUrl(taskInfo.redirectUrl);

    }


    /**
     * Keeps the first error: without setAnyway a code is stored only while mErrorCode is 0. For
     * example, after checkHttpResponse records 609, a later onError leaves 609 and its message in
     * place. start(), writer opening and file I/O errors pass true and overwrite.
     */
    private void setError(int errorCode, String errorMsg, boolean setAnyway) {
        if (setAnyway || (mErrorCode == 0)) {
            this.mErrorCode = errorCode;
            this.errorMessage = errorMsg;
        }
    }

    /**
     * start a connection or continue a connection
     *
     * @return if the task connection is initialized
     */
    public final boolean start() {
        logi("start", " isCanceled:" + mIsCanceled);
        boolean didInitialize;
        // The cancel check, error reset, writer set-up and connection build all run under the lock
        // cancel() uses to set its flag, so the flag cannot change between them.
        synchronized (this) {
            if (mIsCanceled) {
                listener.onWorkerCancelled(this);
                return false;
            }
            // Clears the error from a previous attempt, so this run's first error is the one
            // reported.
            setError(0, "", true);
            didInitialize = initWorkerWriter();
            // A connection is built only when the writer is ready; on failure the connection field
            // keeps whatever it held.
            if (didInitialize) {
                configureConnection();
            }
        }
        // A writer failure goes through onWorkerFailed with the open() result as its code, not
        // through onWorkerError, and nothing is executed.
        if (!didInitialize) {
            logi("start", "init failed:" + mErrorCode);
            notifyIoError();
            return didInitialize;
        }
        // Runs after the lock is released, so cancel() can take the lock and set the flag without
        // waiting for execute() to return.
        connection.execute();
        return didInitialize;
    }


    /**
     * Creates the writer only on the first start(); later starts reuse it and report success
     * without seeking again. A negative requested start, such as -1, opens at offset 0. open()
     * returns 0 on success, and its result is stored with force, so a successful open also resets
     * the code to 0 and copies in the writer's message.
     */
    private boolean initWorkerWriter() {

        boolean isSuccess;
        if (fileWriter == null) {
            fileWriter = DownloadEnvironment.config.getFileWriterFactory().createWriter();
            long start = segment.getRequestRangeStart();
            logi("initWriter", "create new writer, seek:" + start);
            start = (start < 0) ? 0 : start;
            int openResult = fileWriter.open(mFile, start, this);
            isSuccess = openResult == 0;
            setError(openResult, fileWriter.getErrorMessage(), true);
        } else {
            isSuccess = true;
        }

        return isSuccess;
    }


    /**
     * Builds a new connection on every start(), replacing the previous one, and sets it up
     * entirely from taskInfo, the config and the segment before execute() is called.
     */
    private void configureConnection() {
        final DownloadConfig config = DownloadEnvironment.config;
        connection = config.getConnectionFactory().createNewConnection(this, taskInfo);

        connection.setTimeout(taskInfo.connectTimeout, taskInfo.readTimeout);

        String proxy = config.getNativeProxy();
        if (useNativeProxy && !TextUtils.isEmpty(proxy)) {
            connection.setConnectionProxy(proxy);
        }

        Map<String, String> headers = taskInfo.headers;
        if (headers != null && headers.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                // A Referer header, matched case-insensitively, is dropped unless allowReferer is
                // set; all other headers are copied as given.
                if (!allowReferer && "Referer".equalsIgnoreCase(key)) {
                    continue;
                }
                connection.addHeader(key, entry.getValue());
            }
        }

        // With a requested start of 100, an end of 199 and rangeOffset 0 the header is
        // bytes=100-199, and rangeOffset 1 gives bytes=100-200. A negative start leaves out the
        // first number (start -1 and end 499 give bytes=-499). A negative end, or one below the
        // start, leaves the range open (bytes=100-).
        boolean useRangeHeader = segment.useRangeHeader();
        if (useRangeHeader) {
            IConnection conn = connection;
            Segment segment1 = segment;

            StringBuilder rangeInfo = new StringBuilder();
            rangeInfo.append("bytes=");

            long rangeStart = segment1.getRequestRangeStart();
            long rangeEnd = segment1.getRangeEnd();

            if (rangeStart >= 0) {
                rangeInfo.append(rangeStart);
            }

            rangeInfo.append("-");
            if (rangeEnd >= 0 && rangeEnd >= rangeStart) {
                long end = segment.getRangeEnd();
                rangeInfo.append((end >= 0) ? end + rangeOffset : end);
            }

            conn.addHeader("Range", rangeInfo.toString());

        }

        connection.setRequestMethod(taskInfo.requestMethod);

        // Only POST carries a body; other methods send none even when postData is set.
        if (taskInfo.requestMethod == HttpDefine.RequestMethod.POST) {
            connection.setBody(taskInfo.postData);
        }

        // getUrl chooses a pending redirect URL over mUrl.
        connection.setUrl(getUrl());

        // connection was just assigned, so setExpectReceiveLength passes the segment length on; a
        // length of 0 or less sets nothing.
        if (segment.rangeLength() > 0) {
            setExpectReceiveLength(segment.rangeLength());
        }


    }

    /**
     * stop the task
     */
    public final void cancel() {


        // Once the flag is set, a later call returns without touching the connection or the writer
        // again.
        if (mIsCanceled) {
            return;
        }

        synchronized (this) {
            mIsCanceled = true;
        }

        logi("cancel", " Worker:" + this + " mConnection:" + connection + " mWriter:" + fileWriter);

        // Both fields stay null until start() (or readJson) fills them, so a cancel before start()
        // only sets the flag.
        if (connection != null) {
            connection.cancel();
        }

        if (fileWriter != null) {
            fileWriter.close();
        }
    }

    /**
     * Has no effect before a connection exists; after that it passes the length straight to the
     * connection.
     */
    public final void setExpectReceiveLength(long expectReceiveLength) {
        if (connection != null) {
            DownloadLog.d("SetExpectRecvLen: " + segment + expectReceiveLength);
            connection.setExpectReceiveLength(expectReceiveLength);
        }
    }


    /**
     * A URL rejected by isHttpUrl leaves both mRedirectUrl and redirectUsed unchanged. An accepted
     * URL clears redirectUsed, so the next getUrl returns it.
     */
    private void setRedirectUrl(String redirectUrl) {

        if (!HttpUtils.isHttpUrl(redirectUrl)) {
            return;
        }

        mRedirectUrl = redirectUrl;
        redirectUsed = false;
    }


    /**
     * Returns mRedirectUrl while one is stored and redirectUsed is false; that branch leaves
     * redirectUsed false, so repeated calls keep returning it. Otherwise it sets redirectUsed and
     * returns mUrl.
     */
    public final String getUrl() {
        boolean useRedirectUrl = !redirectUsed && (mRedirectUrl != null);
        if (!useRedirectUrl) {
            redirectUsed = true;
            return mUrl;
        }

        logi("getUrl", "redirect url:" + mRedirectUrl);
        return mRedirectUrl;
    }


    /**
     * onWorkerError carries connection and response failures and onWorkerFailed carries writer
     * failures. onWorkerCancelled is sent both by start() on a cancelled worker and by the
     * writer's onComplete.
     */
    public interface WorkerListener {

        void onWorkerResponse(DownloadWorker worker, int statusCode, long contentLength, long totalLength, HashMap<String, String> headers);

        void onWorkerData(DownloadWorker worker, int dataLength, BufferChunk buffer);

        void onWorkerError(DownloadWorker worker, int errCode, String errMsg);

        void onWorkerFailed(DownloadWorker worker, int errCode, String errMsg);

        void onWorkerFinished(DownloadWorker worker);

        void onWorkerRedirect(DownloadWorker downloadWorker, String redirectUrl);

        void onWorkerCancelled(DownloadWorker worker);

        void onWorkerProgress(DownloadWorker worker, int writtenBytes);
    }


    /**
     * Connection callback for a received response. It records responseCode and responseHeaders
     * first. If checkHttpResponse rejects the response, it reports onWorkerError and returns
     * false. Otherwise it passes the status, Content-Length, the Content-Range total and the
     * headers to onWorkerResponse and returns true.
     */
    @Override
    public final boolean isAborted() {

        int statusCode = connection.getResponseCode();
        long contentLength = connection.getContentLength();

        logi("onConnectionResp", "statusCode:" + statusCode + " contentLength:" + contentLength);

        responseHeaders = connection.getResponseHeaders();
        long totalLength = connection.getLengthFromContentRangeField();
        responseCode = statusCode;

        if (!checkHttpResponse(statusCode, segment)) {
            notifyConnectionError();
            return false;
        }

        listener.onWorkerResponse(this, statusCode, contentLength, totalLength, responseHeaders);
        return true;

    }

    /**
     * Rejects a non-success status, a size that differs from expectedLength, and a Content-Range
     * that does not fit the segment. Each rejection records its code unless an earlier error is
     * already held.
     */
    private boolean checkHttpResponse(int statusCode, Segment segment) {
        if (!HttpUtils.isSuccessCode(statusCode)) {
            logi("checkHttpResp", "status code invalid: " + statusCode);
            setError(statusCode, "", false);
            return false;
        }

        // When the Content-Range total is known (0 or more), it replaces Content-Length as the
        // size compared with expectedLength.
        long actualLength = connection.getContentLength();
        long totalLength = connection.getLengthFromContentRangeField();
        if (totalLength >= 0) {
            actualLength = totalLength;
        }

        if (isFileReplaceBySvr(actualLength)) {
            return false;
        }

        HttpUtils.ContentRange contentRange = null;
        // A malformed Content-Range is logged and then treated like a missing one.
        try {
            contentRange = HttpUtils.parseContentRange(HttpUtils.findValueIgnoreCase("Content-Range", connection.getResponseHeaders()));
        } catch (Exception e) {
            logi("checkHttpResp", "invalid content-range format: " + e);
        }

        // Without Content-Range the body counts as the whole resource. It is accepted when the
        // segment's requested start is 0 or negative, and rejected with 608 when a later start,
        // such as 5000, was asked for.
        if (contentRange == null) {
            if (segment.getRequestRangeStart() > 0) {
                logi("checkHttpResp", "Worker onConnectionResponse unexpected 200");
                setError(608, "st:" + statusCode, false);
                return false;
            }

            return true;
        }

        boolean rangeValid = false;

        // With Content-Range, the total must be known (0 or more). A ranged request needs the
        // echoed start to equal the requested start (100 for bytes=100-199) and an end no greater
        // than the total. Otherwise a start of -1 is accepted, or else start 0 with the same bound
        // on the end. Any mismatch records 609.
        if (contentRange.fileSize < 0) {
            rangeValid = false;
        } else if (segment.useRangeHeader()) {
            rangeValid = (contentRange.start == segment.getRequestRangeStart()) && (contentRange.end <= contentRange.fileSize);
        } else if (contentRange.start == -1) {
            rangeValid = true;
        } else {
            rangeValid = (contentRange.start == 0) && (contentRange.end <= contentRange.fileSize);
        }


        if (rangeValid) {
            setError(0, "", false);
        } else {
            setError(609, "range exp:" + contentRange, false);
        }

        return rangeValid;
    }

    /**
     * Compares only when both sizes are known: expectedLength above 0 and the reported size 0 or
     * more. For example, expected 1000 against reported 1200 records 610 and returns true, while a
     * reported -1 returns false.
     */
    private boolean isFileReplaceBySvr(long contentLength) {

        boolean replaced = false;
        if (expectedLength > 0 && (contentLength >= 0)) {
            replaced = expectedLength != contentLength;

            if (replaced) {
                logi("isFileReplaceBySvr", "expect:" + expectedLength + " returned:" + contentLength);
                setError(610, "repfile expec:" + expectedLength + " actu:" + contentLength, false);
            }
        }
        return replaced;
    }


    /**
     * Forwards each chunk to onWorkerData with the chunk's own length, and resets receivedBytes to
     * 0 on every chunk.
     */
    @Override
    public final void onData(BufferChunk buffer) {
        receivedBytes = 0;
        listener.onWorkerData(this, buffer.length, buffer);
    }

    /**
     * A connection error is stored only when no earlier error is held, so the listener may receive
     * an earlier code, such as a 609 from response checking, instead of errCode.
     */
    @Override
    public final void onError(int errCode, String errMsg) {
        logi("onConnectionErr", "code:" + errCode + " msg:" + errMsg + " isCanceled:" + mIsCanceled);
        setError(errCode, errMsg, false);
        notifyConnectionError();
    }

    /**
     * Stores the new target for the next getUrl when it is an HTTP URL, and notifies the listener
     * in either case.
     */
    @Override
    public final void onRedirect(String redirectUrl) {
        logi("onConnectionRedirect", " url:" + redirectUrl + " isCanceled:" + mIsCanceled);
        setRedirectUrl(redirectUrl);
        listener.onWorkerRedirect(this, redirectUrl);
    }

    @Override
    public final void onStart() {
        logi("onConnectionCanceled", null);
    }

    /**
     * Reports completion to the listener even when the worker was cancelled; the flag is only
     * logged here.
     */
    @Override
    public final void onFinish() {

        logi("onConnectionRecvFinished", " isCanceled" + mIsCanceled);
        listener.onWorkerFinished(this);
    }

    /**
     * Both notify helpers send the held mErrorCode and errorMessage, which is not always the
     * latest error; they differ only in which listener callback they use.
     */
    private void notifyConnectionError() {
        listener.onWorkerError(this, mErrorCode, errorMessage);
    }

    private void notifyIoError() {
        listener.onWorkerFailed(this, mErrorCode, errorMessage);
    }

    /**
     * Prefixes each message with the API name, the task's file name (empty when taskInfo is null)
     * and the segment, as in [Worker][start][a.bin][<segment>]; a null or empty msg adds nothing
     * after the prefix.
     */
    public final void logi(String apiName, String msg) {
        String fileName = "";
        if (taskInfo != null) {
            fileName = taskInfo.fileName;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[Worker][").append(apiName).append("][").append(fileName).append("][").append(segment).append("]");
        if (!TextUtils.isEmpty(msg)) {
            sb.append(msg);
        }
        DownloadLog.i(sb.toString());
    }

    /**
     * Uses the segment's text, so log lines identify a worker by its segment; a null segment
     * prints "null".
     */
    @Override
    public String toString() {
        return "" + segment;
    }


    /**
     * Writer callback: a file I/O error overwrites any held error and is then reported through
     * onWorkerFailed.
     */
    @Override
    public final void onFileIoError(int err, String errMsg) {
        logi("onFileIoError", "code:" + err + " msg:" + errMsg);
        setError(err, errMsg, true);
        notifyIoError();
    }

    /**
     * Passes the writer's count of written bytes straight through as progress.
     */
    @Override
    public final void onBytesWritten(int writtenBytes) {
        listener.onWorkerProgress(this, writtenBytes);
    }

    /**
     * Writer completion reaches the listener as onWorkerCancelled.
     */
    @Override
    public final void onComplete() {
        listener.onWorkerCancelled(this);
    }

    /**
     * Writes one JSON object in which each field sits under a numeric index that the namer turns
     * into a property name; readJson must switch on the same indices. Object fields go through
     * gson type adapters, with HeaderMapTypeToken keeping the String-to-String map type, while
     * primitives are written directly.
     */
    public final void writeJson(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter namer) throws IOException {
        out.beginObject();
        if (this != (Object) this.segment) {
            namer.writeName(out, 295);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Segment.class, this.segment).write(out, this.segment);
        }
        if (this != (Object) this.taskInfo) {
            namer.writeName(out, 1271);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CreateTaskInfo.class, this.taskInfo).write(out, this.taskInfo);
        }
        if (this != (Object) this.fileWriter) {
            namer.writeName(out, 1855);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, WriteTarget.class, this.fileWriter).write(out, this.fileWriter);
        }
        if (this != this.connection) {
            namer.writeName(out, 4105);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, IConnection.class, this.connection).write(out, this.connection);
        }
        if (this != this.listener) {
            namer.writeName(out, 3895);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, WorkerListener.class, this.listener).write(out, this.listener);
        }
        namer.writeName(out, 3188);
        out.value(this.mErrorCode);
        if (this != (Object) this.errorMessage) {
            namer.writeName(out, 4072);
            out.value(this.errorMessage);
        }
        namer.writeName(out, 345);
        out.value(this.receivedBytes);
        namer.writeName(out, 1640);
        out.value(this.maxRetryCount);
        if (this != (Object) this.mRedirectUrl) {
            namer.writeName(out, 3427);
            out.value(this.mRedirectUrl);
        }
        namer.writeName(out, 4591);
        out.value(this.redirectUsed);
        namer.writeName(out, 1785);
        out.value(this.allowReferer);
        namer.writeName(out, 1890);
        out.value(this.useNativeProxy);
        namer.writeName(out, 1952);
        out.value(this.rangeOffset);
        if (this != (Object) this.responseHeaders) {
            namer.writeName(out, 1660);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new HeaderMapTypeToken(), this.responseHeaders).write(out, this.responseHeaders);
        }
        namer.writeName(out, 2153);
        out.value(this.responseCode);
        if (this != (Object) this.mFile) {
            namer.writeName(out, 2132);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, File.class, this.mFile).write(out, this.mFile);
        }
        namer.writeName(out, 4497);
        // Boxed so that expectedLength can be passed to the adapter looked up for long.
        Long boxedLength = this.expectedLength;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, boxedLength).write(out, boxedLength);
        namer.writeName(out, 278);
        out.value(this.mIsCanceled);
        if (this != (Object) this.mUrl) {
            namer.writeName(out, 3958);
            out.value(this.mUrl);
        }
        out.endObject();
    }

    /**
     * Reads the fields in any order by index and skips unknown indices. A JSON null clears object
     * and string fields but leaves int, boolean and long fields at their current values. An int
     * that does not parse raises JsonSyntaxException, and the string fields also accept a JSON
     * boolean and store its text, so true becomes "true".
     */
    public final void readJson(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int nextFieldIndex = fieldIndexReader.nextFieldIndex(in);
            boolean hasNonNullValue = in.peek() != JsonToken.NULL;
            switch (nextFieldIndex) {
                case 278:
                    if (hasNonNullValue) {
                        this.mIsCanceled = (Boolean) gson.getAdapter(Boolean.class).read(in);
                        break;
                    }
                    in.nextNull();
                    break;
                case 295:
                    if (hasNonNullValue) {
                        this.segment = (Segment) gson.getAdapter(Segment.class).read(in);
                        break;
                    }
                    this.segment = null;
                    in.nextNull();
                    break;
                case 345:
                    if (hasNonNullValue) {
                        try {
                            this.receivedBytes = in.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    in.nextNull();
                    break;
                case 1271:
                    if (hasNonNullValue) {
                        this.taskInfo = (CreateTaskInfo) gson.getAdapter(CreateTaskInfo.class).read(in);
                        break;
                    }
                    this.taskInfo = null;
                    in.nextNull();
                    break;
                case 1640:
                    if (hasNonNullValue) {
                        try {
                            this.maxRetryCount = in.nextInt();
                            break;
                        } catch (NumberFormatException e2) {
                            throw new JsonSyntaxException(e2);
                        }
                    }
                    in.nextNull();
                    break;
                case 1660:
                    if (hasNonNullValue) {
                        this.responseHeaders = (HashMap) gson.getAdapter(new HeaderMapTypeToken()).read(in);
                        break;
                    }
                    this.responseHeaders = null;
                    in.nextNull();
                    break;
                case 1785:
                    if (hasNonNullValue) {
                        this.allowReferer = (Boolean) gson.getAdapter(Boolean.class).read(in);
                        break;
                    }
                    in.nextNull();
                    break;
                case 1855:
                    if (hasNonNullValue) {
                        this.fileWriter = (WriteTarget) gson.getAdapter(WriteTarget.class).read(in);
                        break;
                    }
                    this.fileWriter = null;
                    in.nextNull();
                    break;
                case 1890:
                    if (hasNonNullValue) {
                        this.useNativeProxy = (Boolean) gson.getAdapter(Boolean.class).read(in);
                        break;
                    }
                    in.nextNull();
                    break;
                case 1952:
                    if (hasNonNullValue) {
                        try {
                            this.rangeOffset = in.nextInt();
                            break;
                        } catch (NumberFormatException e3) {
                            throw new JsonSyntaxException(e3);
                        }
                    }
                    in.nextNull();
                    break;
                case 2132:
                    if (hasNonNullValue) {
                        this.mFile = (File) gson.getAdapter(File.class).read(in);
                        break;
                    }
                    this.mFile = null;
                    in.nextNull();
                    break;
                case 2153:
                    if (hasNonNullValue) {
                        try {
                            this.responseCode = in.nextInt();
                            break;
                        } catch (NumberFormatException e4) {
                            throw new JsonSyntaxException(e4);
                        }
                    }
                    in.nextNull();
                    break;
                case 3188:
                    if (hasNonNullValue) {
                        try {
                            this.mErrorCode = in.nextInt();
                            break;
                        } catch (NumberFormatException e5) {
                            throw new JsonSyntaxException(e5);
                        }
                    }
                    in.nextNull();
                    break;
                case 3427:
                    if (hasNonNullValue) {
                        this.mRedirectUrl = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    this.mRedirectUrl = null;
                    in.nextNull();
                    break;
                case 3895:
                    if (hasNonNullValue) {
                        this.listener = (WorkerListener) gson.getAdapter(WorkerListener.class).read(in);
                        break;
                    }
                    this.listener = null;
                    in.nextNull();
                    break;
                case 3958:
                    if (hasNonNullValue) {
                        this.mUrl = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    this.mUrl = null;
                    in.nextNull();
                    break;
                case 4072:
                    if (hasNonNullValue) {
                        this.errorMessage = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    this.errorMessage = null;
                    in.nextNull();
                    break;
                case 4105:
                    if (hasNonNullValue) {
                        this.connection = (IConnection) gson.getAdapter(IConnection.class).read(in);
                        break;
                    }
                    this.connection = null;
                    in.nextNull();
                    break;
                case 4497:
                    if (hasNonNullValue) {
                        this.expectedLength = (Long) gson.getAdapter(Long.class).read(in);
                        break;
                    }
                    in.nextNull();
                    break;
                case 4591:
                    if (hasNonNullValue) {
                        this.redirectUsed = (Boolean) gson.getAdapter(Boolean.class).read(in);
                        break;
                    }
                    in.nextNull();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

}
