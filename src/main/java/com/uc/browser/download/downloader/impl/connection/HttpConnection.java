/*
 * Runs one HTTP GET or POST through the platform HttpURLConnection and reports the result through
 * the inherited callback. execute runs on the caller's thread, in this order: it builds an
 * optional HTTP proxy, opens the connection and applies TLS settings, timeouts and request
 * headers, then writes any POST body. It then reads the status and headers into inherited fields,
 * hands 3xx responses to mRedirectHandler, and streams the body, unwrapping gzip when the response
 * says so. cancel may come from another thread: it interrupts the thread stored in mThread, and
 * execute checks the cancel state between stages so that safeClose releases the connection.
 * writeFields and readFields map urlConnection and mThread to JSON by numeric field index and pass
 * the remaining fields to the parent class.
 */
package com.uc.browser.download.downloader.impl.connection;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.stream.JsonToken;
import com.uc.browser.download.downloader.impl.executor.HttpUtils;
import com.uc.browser.download.downloader.impl.executor.HttpUtils.ContentRange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 基于JDK提供的HttpURLConnection的连接。
 */
public class HttpConnection extends AbstractConnection {
    private HttpURLConnection urlConnection;
    /**
     * Shared by all instances; it is installed on an HTTPS connection only when its
     * mIsValidFactory flag is set, otherwise the connection keeps its default socket factory.
     */
    private static final TLSSocketFactory sslSocketFactory = new TLSSocketFactory();
    /**
     * Passes each check to the platform default hostname verifier, so host names are matched the
     * same way HttpsURLConnection matches them by default.
     */
    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    // 运行过程中可能会被外部中断
    private volatile Thread mThread;

    public HttpConnection() {
    }

    public HttpConnection(IConnection.Callback listener) {
        super(listener);
    }

    /**
     * Releases the connection through safeClose; execute calls this when it finds the connection
     * canceled between stages.
     */
    @Override
    protected void doRealCancel() {
        logd("doRealCancel", null);
        safeClose();
    }

    /**
     * After the parent marks the connection canceled, this interrupts the thread running execute
     * so a blocked call can return early; mThread is volatile because execute writes it on one
     * thread and cancel reads it on another.
     */
    @Override
    public void cancel() {
        super.cancel();
        logd("cancel", "thread:" + mThread);
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Must run after urlConnection is opened and before anything is sent. Basic auth comes first,
     * built from the URL's user info unless the caller already set an Authorization header
     * (exact-case key lookup). Every custom header is then added. Host, Connection,
     * Accept-Encoding, Accept-Charset and Accept defaults are added only when no custom header
     * with that name exists in any letter case.
     */
    private void applyRequestHeaders(URL uUrl) {
        // 应用用户名密码方式
        URL tempUrl = urlConnection.getURL();
        String userInfo = tempUrl.getUserInfo();
        if (!TextUtils.isEmpty(userInfo) && !mReqHeaders.containsKey("Authorization")) {
            // NO_WRAP keeps the encoded value on one header line; for example, user info "a:b"
            // becomes "Basic YTpi".
            String base64 = "Basic " + Base64.encodeToString(userInfo.getBytes(), Base64.NO_WRAP);
            urlConnection.setRequestProperty("Authorization", base64);
        }
        // 应用自定义header
        if (mReqHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : mReqHeaders.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
                logd("applyHeader", entry.getKey() + " : " + entry.getValue());
            }
        }
        // 应用默认header
        if (TextUtils.isEmpty(HttpUtils.findValueIgnoreCase("Host", mReqHeaders))) {
            String header = HttpUtils.getHostHeader(uUrl, false);
            logd("applyHeader", "add host:" + header);
            urlConnection.addRequestProperty("Host", header);
        }
        if (TextUtils.isEmpty(HttpUtils.findValueIgnoreCase("Connection", mReqHeaders))) {
            logd("applyHeader", "add Keep-Alive");
            urlConnection.addRequestProperty("Connection", "Keep-Alive");
        }
        if (TextUtils.isEmpty(HttpUtils.findValueIgnoreCase("Accept-Encoding", mReqHeaders))) {
            // Asking for identity encoding requests raw bytes so that Content-Length matches the
            // body; readResponseHeaders still handles a gzip reply.
            urlConnection.addRequestProperty("Accept-Encoding", "identity");
        }
        if (TextUtils.isEmpty(HttpUtils.findValueIgnoreCase("Accept-Charset", mReqHeaders))) {
            urlConnection.addRequestProperty("Accept-Charset", "utf-8");
        }
        if (TextUtils.isEmpty(HttpUtils.findValueIgnoreCase("Accept", mReqHeaders))) {
            urlConnection.addRequestProperty("Accept", "multipart/mixed,text/html,image/png,image/jpeg,image/gif,image/x-xbitmap,application/vnd.oma.dd+xml,*/*");
        }
    }


    /**
     * Fills mResponseCode, mRspHeaders, mContentLength and mLengthFromContentRange.
     * getResponseCode is the call that sends the request and waits for the status line. Runtime
     * exceptions from it are turned into IOException or MalformedURLException so that execute's
     * catch blocks report them through onError.
     */
    private void readResponseHeaders() throws IOException {
        // 读取返回码
        try {
            mResponseCode = urlConnection.getResponseCode();
        } catch (IndexOutOfBoundsException e) {
            String err = "getResponseCode error:IndexOutOfBoundsException url:" + mUrl;
            logd("readRespHeader", err);
            throw new IOException(err);
        } catch (NullPointerException e) {
            String err = "getResponseCode npe， url:" + mUrl;
            logd("readRespHeader", err);
            throw new MalformedURLException(err);
        }
        // 读取headers
        for (Map.Entry<String, List<String>> entry : urlConnection.getHeaderFields()
                .entrySet()) {
            // The status line is returned under a null key, so it is skipped.
            if (entry.getKey() == null) {
                continue;
            }
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if (values == null || values.size() <= 0) {
                continue;
            }
            // Only the first value of a repeated header is kept.
            mRspHeaders.put(key, values.get(0));
            logd("readRespHeader", key + " : " + values.get(0));
        }
        // 读取长度
        mContentLength = HttpUtils.getHeaderLong(urlConnection, "Content-Length", -1);
        ContentRange range = HttpUtils.parseContentRange(urlConnection.getHeaderField("Content-Range"));
        if (range != null) {
            // Left unchanged when parseContentRange returns null, for example when there is no
            // Content-Range header.
            mLengthFromContentRange = range.fileSize;
        }
        logd("readRespHeader", "code:" + mResponseCode + " contentLength:" + mContentLength +" contentRangeLength:"+mLengthFromContentRange);
        // 如果是gzip，则mContentLength无效
        String encoding = HttpUtils.findValueIgnoreCase("Content-Encoding", mRspHeaders);
        // Content-Length counts the compressed bytes, but the body is read through
        // GZIPInputStream, so the length is reset to -1 (unknown).
        if ("gzip".equalsIgnoreCase(encoding)) {
            mContentLength = -1;
        } else if(!TextUtils.isEmpty(encoding)){
            logd("readRespHeader", "Unkown content encoding: "+encoding);
        }
    }

    /**
     * Any failure ends in one onError call unless the connection was canceled, and the finally
     * block closes the connection on every path.
     */
    @Override
    public void execute() {
        try {
            logd("execute", " proxy:" + mConnectionProxy);
            // Recorded so that cancel can interrupt this thread.
            mThread = Thread.currentThread();

            URL uUrl = new URL(mUrl);

            Proxy proxy = null;
            try {
                String host = this.mConnectionProxy;
                if (!TextUtils.isEmpty(host)) {
                    int port = 80;
                    int idx = host.indexOf(":");
                    if (idx > 0) {
                        port = Integer.parseInt(host.substring(idx + 1));
                        host = host.substring(0, idx);
                    }
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (proxy == null) {
                urlConnection = (HttpURLConnection) uUrl.openConnection();
            } else {
                urlConnection = (HttpURLConnection) uUrl.openConnection(proxy);
            }

            // https
            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsUrlc = (HttpsURLConnection) urlConnection;
                if (sslSocketFactory.mIsValidFactory) {
                    httpsUrlc.setSSLSocketFactory(sslSocketFactory);
                }
                httpsUrlc.setHostnameVerifier(hostnameVerifier);
            }

            // The platform does not follow redirects, so every 3xx reaches mRedirectHandler, which
            // checks the target and counts it.
            urlConnection.setInstanceFollowRedirects(false);
            // 使用输入流
            urlConnection.setDoInput(true);
            // 禁用缓存
            urlConnection.setUseCaches(false);
            // 配置超时
            int connectTimeout = mConnectTimeout > 0 ? mConnectTimeout
                    : 30 * 1000;
            int readTimeout = mReadTimeout > 0 ? mReadTimeout : 90 * 1000;
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);

            // 添加各种header
            applyRequestHeaders(uUrl);
            // 请求方法
            if (mRequestMethod==HttpDefine.RequestMethod.GET) {
                urlConnection.setRequestMethod("GET");
            }else if (mRequestMethod==HttpDefine.RequestMethod.POST) {
                urlConnection.setRequestMethod("POST");
                //post需要打开输出流
                urlConnection.setDoOutput(true);
                // With a null or empty body, the POST is sent without writing a body or setting
                // Content-Length here.
                if (mPostBody!=null && mPostBody.length>0) {
                    urlConnection.setRequestProperty("Content-Length", String.valueOf(mPostBody.length));
                    OutputStream os=urlConnection.getOutputStream();
                    os.write(mPostBody);
                    os.close();
                }
            }

            // First cancel check, placed before the possibly long wait for the response.
            if (isCanceled()) {
                doRealCancel();
                return;
            }

            // uptimeMillis brackets readResponseHeaders to log how long the server took to answer.
            long beforeResp = SystemClock.uptimeMillis();
            // 读取返回header
            readResponseHeaders();
            long afterResp = SystemClock.uptimeMillis();
            logd("execute", "resp cost:" + (afterResp - beforeResp));

            // Second cancel check, after the response arrives and before any body is read.
            if (mState == IConnection.State.CANCEL) {
                doRealCancel();
                return;
            }
            mState = IConnection.State.RECEIVING;

            String redirectUrl = HttpUtils.findValueIgnoreCase("Location", mRspHeaders);
            // When the handler returns true for a 3xx status, it has already called this
            // connection's redirect callback, so execute stops here and the finally block closes
            // this connection.
            if (mRedirectHandler.handleRedirect(mResponseCode, mUrl, redirectUrl, this)) {
                return;
            }

            if (!mCallback.isAborted()) {
                return;
            }

            // 打开输入流
            InputStream is = urlConnection.getInputStream();
            // 应用gzip
            String encoding = HttpUtils.findValueIgnoreCase("Content-Encoding", mRspHeaders);
            // Wrapping here means readContentStream receives decompressed bytes.
            if ("gzip".equalsIgnoreCase(encoding)) {
                logd("execute", "use gzip");
                is = new GZIPInputStream(is);
            }
            // 读取数据
            readContentStream(is);

            if (isCanceled()) {
                doRealCancel();
                return;
            }

            // Reached only after the whole body was read and no cancel was seen.
            mCallback.onFinish();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            if (!isCanceled()) {
                // Error 803 also covers the NullPointerException from getResponseCode, which
                // readResponseHeaders rethrows as MalformedURLException; errors are not reported
                // after a cancel.
                mCallback.onError(803,"urlc malf url:" + e1.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                // ConnectionUtil maps the exception to an error code.
                mCallback.onError(ConnectionUtil.determineErrorCode(e),"urlc ioe:" + e.getMessage());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                // Error 814 is reported for IllegalArgumentException escaping the connection
                // setup.
                mCallback.onError(814,"urlc ille:" + e);
            }
        } finally {
            // Runs on every path, including early returns, so the connection is always released.
            safeClose();
            if (isCanceled()) {
                mCallback.onStart();
            }
        }
    }

    /**
     * 安全地关闭链接
     */
    private void safeClose() {
        // safeClose can be reached from both doRealCancel and the finally block; because it sets
        // urlConnection to null, a second call returns here.
        if (urlConnection == null) {
            return;
        }
        logd("safeClose", null);
        // 尝试关闭并释放输入流
        try {
            // getInputStream can throw, for example on an error status; the exception is caught so
            // that disconnect still runs.
            urlConnection.getInputStream().close();
        } catch (Exception e) {
            logd("safeClose", "exp:" + e);
            e.printStackTrace();
        }
        // 通知关闭
        urlConnection.disconnect();
        urlConnection = null;
    }

    /**
     * 将字段写入JSON。
     */
    public final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer , proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        // Writes one JSON object: urlConnection under index 4105 and mThread under index 2442,
        // each through the Gson adapter for its declared type, followed by the parent's fields via
        // toJsonConnectionBody. Any Throwable, checked or not, leaves unchanged through rethrow.
        try {
            writer.beginObject();
            // The field is written whenever it is not this object itself; a null field still goes
            // to the adapter, which writes it as null.
            if ((Object) this == this.urlConnection) {
            } else {
                optimizedJsonWriter.writeName(writer, 4105);
                    Class<HttpURLConnection> cls = HttpURLConnection.class;
                    HttpURLConnection value = this.urlConnection;
                    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, value).write(writer, value);
            }
            if ((Object) this == this.mThread) {
            } else {
                optimizedJsonWriter.writeName(writer, 2442);
                    Class<Thread> cls = Thread.class;
                    Thread value = this.mThread;
                    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, value).write(writer, value);
            }
            toJsonConnectionBody(gson, writer, optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 从JSON读取字段。
     */
    public final void readFields(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader , proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) {
        // Reads field indexes until the object ends. 4105 restores urlConnection and 2442 restores
        // mThread, 2049 and 3269 are skipped, and any other index goes to fromJsonConnectionField.
        // For a JSON null on one of the two known fields, the field is set to null and the null
        // token is consumed by nextNull after the switch.
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                Object jsonElement;
                int name = optimizedJsonReader.nextFieldIndex(reader);
                readField:
                while (true) {
                    // Peeked before the switch so each case knows whether it faces a JSON null.
                    boolean isValidValue = reader.peek() != JsonToken.NULL;
                    switch (name) {
                        case 4105:
                            if (isValidValue) {
                                jsonElement = gson.getAdapter(HttpURLConnection.class).read(reader);
                                this.urlConnection = (HttpURLConnection)jsonElement;
                                break readField;
                            }
                            this.urlConnection = null;
                            // A plain break leaves only the switch, so control reaches nextNull,
                            // which consumes the null token.
                            break;
                        case 2442:
                            if (isValidValue) {
                                jsonElement = gson.getAdapter(Thread.class).read(reader);
                                this.mThread = (Thread)jsonElement;
                                break readField;
                            }
                            this.mThread = null;
                            break;
                        case 2049:
                        // These codes skip their value without storing it.
                        case 3269:
                            // 这两个字段跳过取值
                            reader.skipValue();
                            break readField;
                        default:
                            fromJsonConnectionField(gson, reader, name);
                            break readField;
                    }
                    reader.nextNull();
                    break;
                }
            }
            reader.endObject();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause.
        // Returning RuntimeException lets callers write "throw rethrow(...)", so the calling
        // method needs no return after it.
        throw (T) thrown;
    }
}
