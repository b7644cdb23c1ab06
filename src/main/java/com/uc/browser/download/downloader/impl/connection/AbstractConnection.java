/*
 * Base class for one HTTP download request. Callers set the URL, headers, method, body, timeouts,
 * proxy and an optional expected length, and a subclass's execute() feeds the response body to
 * readContentStream. readContentStream fills pooled BufferChunk buffers, hands them to the
 * Callback's onData, and marks the state FINISHED at end of stream or when the expected byte count
 * is reached. cancel() only writes CANCEL into the shared volatile state; the read loop polls that
 * state and calls the subclass's doRealCancel. Redirect outcomes come back through the
 * RedirectCallback methods, which either re-run execute() on the new URL or report an error code.
 */
package com.uc.browser.download.downloader.impl.connection;

import android.os.SystemClock;
import android.text.TextUtils;

import com.uc.browser.download.downloader.DownloadLog;
import com.uc.browser.download.downloader.impl.buffer.BufferChunk;
import com.uc.browser.download.downloader.impl.buffer.ChunkPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class AbstractConnection implements RedirectHandler.RedirectCallback, IConnection {
    /**
     * Only the first five read() calls in readContentStream are timed and logged; later reads are
     * not.
     */
    private static final int LOG_READ_CALL_TOTAL_COUNT = 5;
    /**
     * A chunk with fewer free bytes than this is handed to the callback instead of being read into
     * again.
     */
    private static int MIN_RECV_BUFFER_SIZE = 1024;
    /**
     * Milliseconds. It is compared with mLastCallbackTime, which is refreshed after every read and
     * not only after a callback, so the flush fires when a single loop iteration took at least
     * this long.
     */
    private static int RECV_CALLBACK_TIMEOUT = 1000;
    protected int mConnectTimeout;
    protected String mConnectionProxy;
    protected IConnection.Callback mCallback;
    /**
     * -1 means no value; reset() restores it before a redirected request.
     */
    protected long mContentLength;
    /**
     * Zero means no limit. It is volatile because setExpectReceiveLength may change it while the
     * read loop caps its reads with it.
     */
    protected volatile long mExpectLength;
    private long mLastCallbackTime;
    protected long mLengthFromContentRange;
    protected byte[] mPostBody;
    protected HashMap<String, String> mReqHeaders;
    protected int mReadTimeout;
    /**
     * Counts bytes appended to chunks across every readContentStream call; reset() leaves it
     * unchanged.
     */
    protected long mReceivedLength;
    protected RedirectHandler mRedirectHandler;
    protected HttpDefine.RequestMethod mRequestMethod;
    public HashMap<String, String> mRspHeaders;
    protected int mResponseCode;
    /**
     * Volatile, so a CANCEL written by cancel() on any thread is seen by the read loop's
     * isCanceled() checks.
     */
    protected volatile IConnection.State mState;
    protected String mUrl;
    /**
     * Holds the last ten characters of mUrl, used as the tag in every logd line.
     */
    private String mUrlSuffix;

    protected abstract void doRealCancel();

    /**
     * Sets the starting values: -1 for response fields not yet known, GET, PENDING, and 0 (no
     * limit) for the expected length. Both timeouts stay 0 until setTimeout supplies positive
     * values.
     */
    public AbstractConnection(IConnection.Callback callback) {
        this.mReqHeaders = new HashMap<>();
        this.mRspHeaders = new HashMap<>();
        this.mResponseCode = -1;
        this.mContentLength = -1;
        this.mLengthFromContentRange = -1;
        this.mRequestMethod = HttpDefine.RequestMethod.GET;
        this.mRedirectHandler = new RedirectHandler();
        this.mState = IConnection.State.PENDING;
        this.mExpectLength = 0;
        this.mReceivedLength = 0;
        this.mCallback = callback;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public void setConnectionProxy(String proxy) {
        this.mConnectionProxy = proxy;
    }

    public IConnection.State getState() {
        return this.mState;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public void setUrl(String url) {
        // The URL must not be null, because updateUrlSuffix calls length() on it.
        this.mUrl = url;
        updateUrlSuffix();
    }

    private void updateUrlSuffix() {
        int length = this.mUrl.length();
        if (length <= 10) {
            this.mUrlSuffix = this.mUrl;
        } else {
            this.mUrlSuffix = this.mUrl.substring(length - 10);
        }
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public void setTimeout(int connectTimeout, int readTimeout) {
        logd("setTimeout", "connectTimeout:" + connectTimeout + " readTimeout:" + readTimeout);
        // A zero or negative value leaves the previous timeout in place, so one of the two can be
        // changed alone.
        if (connectTimeout > 0) {
            this.mConnectTimeout = connectTimeout;
        }
        if (readTimeout > 0) {
            this.mReadTimeout = readTimeout;
        }
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public void addHeader(String name, String value) {
        // A header added again under the same name replaces the earlier value. HashMap keys are
        // case-sensitive, so "range" and "Range" become separate entries.
        this.mReqHeaders.put(name, value);
    }

    public void removeHeader(String name) {
        this.mReqHeaders.remove(name);
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public void setRequestMethod(HttpDefine.RequestMethod method) {
        this.mRequestMethod = method;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public void setBody(byte[] data) {
        this.mPostBody = data;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public int getResponseCode() {
        return this.mResponseCode;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public HashMap<String, String> getResponseHeaders() {
        return this.mRspHeaders;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public long getContentLength() {
        return this.mContentLength;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public long getLengthFromContentRangeField() {
        return this.mLengthFromContentRange;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public void setExpectReceiveLength(long len) {
        // Logs the current Range request header next to the length, so the two can be compared.
        logd("setExpectRecvLen", " len:" + len + " Range:" + this.mReqHeaders.get("Range"));
        // Non-positive lengths are ignored, so once a limit is set this method cannot clear it.
        if (len > 0) {
            this.mExpectLength = len;
        }
    }

    /**
     * Leaves every field at its Java default: the maps, state and redirect handler are null and
     * all numbers are zero. These fields must be filled, for example through
     * fromJsonConnectionField, before the connection is used.
     */
    public AbstractConnection() {
    }

    /**
     * Each chunk taken from ChunkPool ends in one of two ways: it is passed to mCallback.onData,
     * which then owns it, or it is recycled, including when read() throws and the exception is
     * rethrown.
     */
    protected final void readContentStream(InputStream is) throws IOException {
        int readlen;
        BufferChunk chunk = null;
        boolean needSend = false;
        this.mLastCallbackTime = SystemClock.uptimeMillis();
        int readCallIndex = 0;
        while (!isCanceled()) {
            if (chunk == null) {
                try {
                    // obtain() can block; if interrupted, the method returns with no chunk held,
                    // leaves the state unchanged and does not call doRealCancel.
                    chunk = ChunkPool.obtain();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The state is checked again because cancel() may have been called while obtain() was
            // blocked.
            if (isCanceled()) {
                ChunkPool.recycle(chunk);
                doRealCancel();
                return;
            }
            // chunk.length is the number of bytes already filled, so new data is appended after
            // it.
            int maxBufLen = chunk.data.length - chunk.length;
            if (this.mExpectLength > 0) {
                // Example: an expected length of 10000 with 9500 received and 4096 bytes free
                // gives a read of at most 500 bytes. If more than expected has arrived, the limit
                // is clamped to 0, and a zero-length read returns 0.
                long toRecvLen = this.mExpectLength - this.mReceivedLength;
                if (toRecvLen < maxBufLen) {
                    if (toRecvLen < 0) {
                        toRecvLen = 0;
                    }
                    maxBufLen = (int) toRecvLen;
                }
            }
            try {
                long start = 0;
                if (readCallIndex < LOG_READ_CALL_TOTAL_COUNT) {
                    start = SystemClock.uptimeMillis();
                }
                // Returns -1 at end of stream, and 0 when maxBufLen is 0; both take the readlen <=
                // 0 branch below.
                readlen = is.read(chunk.data, chunk.length, maxBufLen);
                if (readCallIndex < LOG_READ_CALL_TOTAL_COUNT) {
                    readCallIndex++;
                    logd("readContentStream", "read call:" + readCallIndex + " cost:" + (SystemClock.uptimeMillis() - start) + " len:" + readlen + " url:" + this.mUrl);
                }
            } catch (IOException ioe) {
                ChunkPool.recycle(chunk);
                throw ioe;
            }
            if (readlen <= 0) {
                // When the stream ends and the chunk is empty, there is nothing to deliver, so the
                // chunk goes back to the pool and the request counts as finished.
                if (chunk.length == 0) {
                    ChunkPool.recycle(chunk);
                    this.mState = IConnection.State.FINISHED;
                    return;
                }
                // The partly filled chunk is delivered below and the loop then ends as FINISHED.
                needSend = true;
            } else {
                chunk.length += readlen;
                this.mReceivedLength += readlen;
            }
            // Example: the 500-byte read that brings the total to exactly 10000 triggers delivery
            // and a finish.
            if (this.mExpectLength > 0 && this.mReceivedLength == this.mExpectLength) {
                needSend = true;
            }
            long current = SystemClock.uptimeMillis();
            boolean onNeedCb = false;
            if (current - this.mLastCallbackTime >= RECV_CALLBACK_TIMEOUT) {
                onNeedCb = true;
            }
            this.mLastCallbackTime = current;
            // Hand the chunk over when the interval has passed, the data is complete or the chunk is nearly full
            if (onNeedCb || needSend || chunk.data.length - chunk.length < MIN_RECV_BUFFER_SIZE) {
                if (isCanceled()) {
                    ChunkPool.recycle(chunk);
                } else {
                    // The callback takes ownership of the chunk here, so this method does not
                    // recycle it.
                    this.mCallback.onData(chunk);
                }
                if (needSend) {
                    this.mState = IConnection.State.FINISHED;
                    return;
                }
                // Dropping the reference makes the next iteration obtain a fresh chunk; without a
                // delivery, the same chunk keeps filling from chunk.length.
                chunk = null;
            }
        }
        // Reached only when the loop's top check sees CANCEL. A chunk still held at this point is
        // partly filled and was never delivered.
        doRealCancel();
        if (chunk != null) {
            ChunkPool.recycle(chunk);
        }
    }

    /**
     * Clears only the fields that describe a response. Request headers, the expected length and
     * the received count carry over. clear() empties the same map object that getResponseHeaders
     * returned earlier.
     */
    protected void reset() {
        this.mResponseCode = -1;
        this.mRspHeaders.clear();
        this.mContentLength = -1;
        this.mLengthFromContentRange = -1;
    }

    @Override // com.uc.browser.download.downloader.impl.connection.RedirectHandler.RedirectCallback
    public void onRedirect(String redirectUrl) {
        // The URL and suffix are updated first, so the log line and the callback both use the new
        // URL. reset() runs before execute() so the old response code and headers do not carry
        // over to the new request.
        this.mUrl = redirectUrl;
        updateUrlSuffix();
        logd("onRedirect", "url:" + redirectUrl);
        this.mCallback.onRedirect(this.mUrl);
        reset();
        execute();
    }

    @Override // com.uc.browser.download.downloader.impl.connection.RedirectHandler.RedirectCallback
    public void onRedirectUrlError(String url) {
        logd("onRedirectUrlError", "url:" + url);
        // The error codes 612, 601 and 602 go to the callback, and none of these methods changes
        // mState.
        this.mCallback.onError(612, "redi url err:" + url);
    }

    @Override // com.uc.browser.download.downloader.impl.connection.RedirectHandler.RedirectCallback
    public void onRedirectMax() {
        logd("onRedirectMax", null);
        this.mCallback.onError(601, "redi url max");
    }

    @Override // com.uc.browser.download.downloader.impl.connection.RedirectHandler.RedirectCallback
    public void onRedirectLoop() {
        logd("onRedirectLoop", null);
        this.mCallback.onError(602, "redi loop");
    }

    @Override // com.uc.browser.download.downloader.impl.connection.IConnection
    public void cancel() {
        // Only sets the flag. Teardown through doRealCancel happens inside readContentStream, so
        // nothing else happens when no read loop is running.
        this.mState = IConnection.State.CANCEL;
    }

    public boolean isCanceled() {
        return this.mState == IConnection.State.CANCEL;
    }

    public void logd(String method, String msg) {
        // Example: logd("onRedirectMax", null) with suffix "m/file.apk" writes
        // "[Connection][onRedirectMax][m/file.apk]". An empty or null message adds nothing, and a
        // suffix not yet set prints as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("[Connection][");
        sb.append(method);
        sb.append("][");
        sb.append(this.mUrlSuffix);
        sb.append("]");
        if (!TextUtils.isEmpty(msg)) {
            sb.append(msg);
        }
        DownloadLog.d(sb.toString());
    }

    /**
     * Writes this class's fields into the JSON object a subclass has opened, under the numeric
     * names of the optimized writer. A field that refers back to this object is skipped.
     */
    protected final void toJsonConnectionBody(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // Each numeric id written here matches a case in fromJsonConnectionField, so both methods
        // must change together.
        nameWriter.writeName(writer, 1846);
        writer.value(mConnectTimeout);
        nameWriter.writeName(writer, 1215);
        writer.value(mReadTimeout);
        nameWriter.writeName(writer, 1830);
        writer.value(mResponseCode);
        nameWriter.writeName(writer, 4806);
        writer.value(mContentLength);
        nameWriter.writeName(writer, 3049);
        writer.value(mExpectLength);
        nameWriter.writeName(writer, 2936);
        writer.value(mLastCallbackTime);
        nameWriter.writeName(writer, 2875);
        writer.value(mLengthFromContentRange);
        nameWriter.writeName(writer, 2187);
        writer.value(mReceivedLength);
        nameWriter.writeName(writer, 4343);
        writer.value(mConnectionProxy);
        nameWriter.writeName(writer, 3958);
        writer.value(mUrl);
        nameWriter.writeName(writer, 976);
        writer.value(mUrlSuffix);
        nameWriter.writeName(writer, 2491);
        // Object fields go through a Gson type adapter chosen for the declared type and the value;
        // primitives and strings are written directly.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, byte[].class, mPostBody).write(writer, mPostBody);
        nameWriter.writeName(writer, 1558);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new RequestHeadersType(), mReqHeaders).write(writer, mReqHeaders);
        nameWriter.writeName(writer, 4012);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ResponseHeadersType(), mRspHeaders).write(writer, mRspHeaders);
        nameWriter.writeName(writer, 3020);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, HttpDefine.RequestMethod.class, mRequestMethod).write(writer, mRequestMethod);
        nameWriter.writeName(writer, 2329);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, IConnection.State.class, mState).write(writer, mState);
        if (this != mCallback) {
            nameWriter.writeName(writer, 4499);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, IConnection.Callback.class, mCallback).write(writer, mCallback);
        }
        // Java rejects == between unrelated class types, so this is cast to Object before
        // comparing.
        if ((Object) this != mRedirectHandler) {
            nameWriter.writeName(writer, 2690);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RedirectHandler.class, mRedirectHandler).write(writer, mRedirectHandler);
        }
    }

    /**
     * Reads one field of this class by its numeric name; an unknown name is skipped. A JSON null
     * sets an object field to null and leaves a primitive field as it is.
     */
    protected final void fromJsonConnectionField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, int name) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            // The null token is consumed first, so in every case the reader ends up after this
            // field's value.
            reader.nextNull();
            switch (name) {
                case 4343: mConnectionProxy = null; break;
                case 3958: mUrl = null; break;
                case 976: mUrlSuffix = null; break;
                case 2491: mPostBody = null; break;
                case 1558: mReqHeaders = null; break;
                case 4012: mRspHeaders = null; break;
                case 3020: mRequestMethod = null; break;
                case 2329: mState = null; break;
                case 4499: mCallback = null; break;
                case 2690: mRedirectHandler = null; break;
                default: break;
            }
            return;
        }
        switch (name) {
            case 1846: mConnectTimeout = reader.nextInt(); break;
            case 1215: mReadTimeout = reader.nextInt(); break;
            case 1830: mResponseCode = reader.nextInt(); break;
            case 4806: mContentLength = reader.nextLong(); break;
            case 3049: mExpectLength = reader.nextLong(); break;
            case 2936: mLastCallbackTime = reader.nextLong(); break;
            case 2875: mLengthFromContentRange = reader.nextLong(); break;
            case 2187: mReceivedLength = reader.nextLong(); break;
            case 4343: mConnectionProxy = reader.nextString(); break;
            case 3958: mUrl = reader.nextString(); break;
            case 976: mUrlSuffix = reader.nextString(); break;
            case 2491: mPostBody = gson.getAdapter(byte[].class).read(reader); break;
            case 1558: mReqHeaders = gson.getAdapter(new RequestHeadersType()).read(reader); break;
            case 4012: mRspHeaders = gson.getAdapter(new ResponseHeadersType()).read(reader); break;
            case 3020: mRequestMethod = gson.getAdapter(HttpDefine.RequestMethod.class).read(reader); break;
            case 2329: mState = gson.getAdapter(IConnection.State.class).read(reader); break;
            case 4499: mCallback = gson.getAdapter(IConnection.Callback.class).read(reader); break;
            case 2690: mRedirectHandler = gson.getAdapter(RedirectHandler.class).read(reader); break;
            // skipValue consumes a whole nested value, so the reader stays aligned for the next
            // name.
            default: reader.skipValue(); break;
        }
    }
}
