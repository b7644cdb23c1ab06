/*
 * Sends HTTP requests through the platform HttpURLConnection, either on the caller's thread
 * (execute) or on a shared thread pool (enqueue). Each attempt is one RequestHandler run. It opens
 * the connection, through an HTTP proxy when a valid one is given, then sets method, timeouts and
 * TLS, copies headers, uploads any body, and reads status, headers and body into the request's
 * single HttpResponse. Redirects are followed by hand: a new handler is run for the same request,
 * reusing that response object and the SysRequest redirect fields. Callbacks are posted through
 * the request, and cancellation is checked between steps.
 */
package com.uc.platform.base.service.net.sysimpl;

import com.uc.base.net.unet.fallback.ErrorUtil;
import com.uc.base.net.unet.fallback.HttpThreadPool;
import android.os.SystemClock;
import android.text.TextUtils;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.base.service.net.HttpException;
import com.uc.platform.base.service.net.HttpHeaders;
import com.uc.platform.base.service.net.HttpProxy;
import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpRequestInfo;
import com.uc.platform.base.service.net.HttpResponse;
import com.uc.platform.base.service.net.HttpResponseBody;
import com.uc.platform.base.service.net.HttpUrl;
import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.base.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SysHttpService implements IHttpService {

    private static final String TAG = "net-sys-impl";
    /**
     * Shared by every connection, but only applied when a request asks to ignore SSL errors and
     * the factory reports itself valid.
     */
    private static final EnableTLSV12SocketFactory SSL_FACTORY = new EnableTLSV12SocketFactory();
    /**
     * Hands each check to the default hostname verifier that HttpsURLConnection holds at the
     * moment of the call.
     */
    private static final HostnameVerifier IGNORE_SSL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public final boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    /**
     * Defaults in milliseconds (90 s read, 40 s connect), used whenever the request gives a
     * timeout of zero or less.
     */
    private static final int READ_TIMEOUT = 90000;
    private static final int CONNECT_TIMEOUT = 40000;
    /**
     * redirectCount starts at 0 and is checked before each hop, so hops 1 to 5 run and a sixth
     * redirect response becomes a -310 error.
     */
    private static final int MAX_REDIRECT = 5;

    private static void logd(String log) {
        PlatformLog.d(TAG, log);
    }

    private static void loge(String log) {
        PlatformLog.e(TAG, log);
    }

    /**
     * Runs one HTTP attempt for a request. A redirect hop is a new handler run nested inside the
     * previous handler's run, so an enqueued request and all of its redirects stay on one pool
     * thread.
     */
    class RequestHandler implements Runnable {
        private SysRequest request;
        private HttpResponse response;
        /**
         * true for execute(), false for enqueue()
         */
        private boolean isSyncMode;
        /**
         * isRedirectMode, true mean  - follow redirect, false mean follow first time not redirect
         */
        private boolean isRedirectMode;

        RequestHandler(SysRequest req, boolean inSyncMode) {
            request = req;
            isSyncMode = inSyncMode;
        }

        /**
         * Copies the request, mode and response of the previous hop and turns on redirect mode, so
         * this run reads request.redirectUrl, records no queue time and fills the same response
         * object.
         */
        RequestHandler(RequestHandler requestHandler) {
            this.request = requestHandler.request;
            this.isSyncMode = requestHandler.isSyncMode;
            this.response = requestHandler.response;
            this.isRedirectMode = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream bodyStream = null;
            try {
                // Reset on every hop, so ct and tt after a redirect measure only the latest hop.
                request.connectBeginTime = SystemClock.uptimeMillis();
                // Queue time is recorded once, for the first attempt of an enqueued request; for
                // example, queued at 1000 ms and started at 1250 ms gives qt 250.
                if (!isSyncMode && !isRedirectMode) {
                    long queueTime = request.connectBeginTime - request.queueBeginTime;
                    logd("queueTime req:" + request);
                    request.metric().add("qt", String.valueOf(queueTime));
                }
                String urlString = isRedirectMode ? request.redirectUrl : request.requestInfo().urlString();
                logd("begin request:" + urlString + " is redirect:" + isRedirectMode + " req:" + request);
                URL url = new URL(urlString);
                Proxy javaProxy = null;
                HttpProxy httpProxy = request.requestInfo().httpProxy();
                // If building the proxy fails, javaProxy stays null and the connection is opened
                // directly.
                if (httpProxy != null && httpProxy.isValid()) {
                    try {
                        logd("proxy:" + httpProxy + "req:" + request);
                        javaProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(httpProxy.host, httpProxy.port));
                    } catch (Exception e) {
                        loge("set proxy failed:" + e + " req:" + request);
                        e.printStackTrace();
                    }
                }
                if (javaProxy != null) {
                    connection = (HttpURLConnection) url.openConnection(javaProxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
                // First cancel point. The response is still assigned so that execute() returns a
                // non-null response even when cancelled before any I/O.
                if (checkCancel(request)) {
                    if (this.response == null) {
                        this.response = request.response();
                    }
                    return;
                }
                // Method, timeouts and doOutput must be set before uploadIfNeeded opens the output
                // stream, because HttpURLConnection rejects such changes once connected.
                configConnection(request, connection);
                HttpHeaders headers = request.requestInfo().headers();
                if (headers != null) {
                    final HttpURLConnection finalConnection = connection;
                    headers.iterator(new HttpHeaders.HeaderIter() {
                        @Override
                        public void header(String key, String value) {
                            finalConnection.setRequestProperty(key, value);
                        }
                    });
                }
                uploadIfNeeded(request, connection);
                // A redirect hop already carries the first attempt's response, so the final hop's
                // status, headers and body land on the object the caller holds.
                if (this.response == null) {
                    this.response = request.response();
                } else {
                    logd("redirect mode, use origin response object");
                }
                // getResponseCode sends the request if needed and blocks until the status line
                // arrives, so ct covers connecting, sending and waiting for the server.
                int responseCode = connection.getResponseCode();
                long connectTime = SystemClock.uptimeMillis() - request.connectBeginTime;
                request.metric().add("ct", String.valueOf(connectTime));
                // Second cancel point, after the status is known but before it is stored on the
                // response.
                if (checkCancel(request)) {
                    return;
                }
                response.setStatusCode(responseCode);
                logd("server response:" + responseCode + " req:" + request);
                // HttpURLConnection lists the status line under a null key, which the empty-key
                // check skips. For a repeated header only the first value is kept, and an empty
                // value list gives an empty string.
                Map<String, List<String>> responseHeaders = connection.getHeaderFields();
                if (responseHeaders != null) {
                    for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                        String key = entry.getKey();
                        if (!TextUtils.isEmpty(key)) {
                            String value = "";
                            if (entry.getValue() != null && entry.getValue().size() > 0) {
                                value = entry.getValue().get(0);
                            }
                            response.addHeader(key, value);
                            logd("response header, " + key + ":" + value + " req:" + request);
                        }
                    }
                }
                // A handled redirect returns here before onResponseStart, so only the final hop
                // posts start and body callbacks.
                if (handleRedirect(request, response, this)) {
                    return;
                }
                if (request.callback() != null) {
                    logd("notify response start req:" + request);
                    request.postCallback(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onResponseStart(request, response);
                        }
                    });
                }
                InputStream tmpStream;
                // getInputStream throws for error statuses, so the body is taken from the error
                // stream instead and the response is still delivered with its status.
                try {
                    tmpStream = connection.getInputStream();
                } catch (IOException e) {
                    logd("getInputStream exp, try getErrorStream, exp:" + e);
                    e.printStackTrace();
                    tmpStream = connection.getErrorStream();
                }
                bodyStream = tmpStream;
                // Third cancel point. In async mode the finally block still closes the stream just
                // obtained.
                if (checkCancel(request)) {
                    return;
                }
                bodyStream = checkGzipBodyStream(request, response, bodyStream);
                // Async mode reads the whole body into memory before finally closes the stream.
                // Sync mode hands the open stream to the caller, who must read and close it.
                if (!isSyncMode) {
                    logd("async mode, read to bodys req:" + request);
                    long rb = SystemClock.uptimeMillis();
                    byte[] inByte = IOUtils.readAll(bodyStream);
                    response.setResponseBody(new HttpResponseBody(inByte, inByte != null ? inByte.length : 0));
                    logd("async mode, body read compelte cost:" + (SystemClock.uptimeMillis() - rb) + " req:" + request);
                } else {
                    logd("sync mode, just set bodyStream and do nothing req:" + request);
                    response.setResponseBody(new HttpResponseBody(bodyStream));
                }
                if (request.callback() != null) {
                    long totalTime = SystemClock.uptimeMillis() - request.connectBeginTime;
                    logd("notify body received req:" + request + " total time:" + totalTime);
                    request.metric().add("tt", String.valueOf(totalTime));
                    request.postCallback(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onBodyReceived(request, response);
                        }
                    });
                }
            } catch (Throwable e) {
                // Every failure in this attempt, from URL parsing to reading the body, is turned
                // into an HttpException, stored on the response and posted to onFailure when a
                // callback exists.
                logd("exception occurred, " + e + " req:" + request);
                e.printStackTrace();
                HttpException httpException = ErrorUtil.translateErrorToHttpException(e);
                if (response == null) {
                    response = request.response();
                }
                response.setError(httpException);
                if (request.callback() != null) {
                    final HttpException finalHttpException = httpException;
                    request.postCallback(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onFailure(request, finalHttpException);
                        }
                    });
                }
            } finally {
                // Sync mode leaves the stream open because the response body still wraps it.
                if (!isSyncMode) {
                    logd("async mode, close bodyStream then finished req:" + request + " handler:" + hashCode());
                    IOUtils.safeClose(bodyStream);
                }
            }
        }
    }

    @Override
    public HttpRequest getRequest(HttpRequestInfo requestInfo) {
        return new SysRequest(requestInfo, this);
    }

    @Override
    public void enqueue(HttpRequest req) {
        logd("enqueue request:" + req.requestInfo().getDescribeString(true) + " " + req);
        SysRequest sysRequest = (SysRequest) req;
        // Start of the queue wait that run() turns into the qt metric.
        sysRequest.queueBeginTime = SystemClock.uptimeMillis();
        HttpThreadPool.shared().execute(new RequestHandler(sysRequest, false));
    }

    @Override
    public HttpResponse execute(HttpRequest req) {
        logd("execute request:" + req.requestInfo().getDescribeString(true) + " " + req);
        // Runs on the caller's thread, including any redirect hops. A failure is reported as the
        // returned response's error rather than thrown.
        RequestHandler requestHandler = new RequestHandler((SysRequest) req, true);
        requestHandler.run();
        logd("execute request:" + req + " finished, response:" + requestHandler.response);
        return requestHandler.response;
    }

    @Override
    public void cancel(HttpRequest req) {
        logd("cancel:" + req);
    }

    private boolean checkCancel(HttpRequest req) {
        // Posts an abort failure only when the request opted into cancel callbacks. In both cases
        // it returns true, so run() stops with no further callbacks.
        if (req.isCanceled()) {
            logd("request is canceled:" + req);
            if (req.requestInfo().callbackWhenCancel() && req.callback() != null) {
                final HttpRequest request = req;
                req.postCallback(new Runnable() {
                    @Override
                    public void run() {
                        request.callback().onFailure(request, HttpException.newAbortError("user cancel:" + request.requestInfo().urlString(), new Throwable()));
                    }
                });
            }
            return true;
        }
        return false;
    }

    private void configConnection(HttpRequest req, HttpURLConnection connection) throws ProtocolException {
        String method = req.requestInfo().method();
        // The method is upper-cased. An empty method leaves the HttpURLConnection default, GET.
        if (!TextUtils.isEmpty(method)) {
            method = method.toUpperCase();
            connection.setRequestMethod(method);
        }
        int connectTimeOut = req.requestInfo().connectTimeout();
        if (connectTimeOut > 0) {
            connection.setConnectTimeout(connectTimeOut);
        } else {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
        }
        int readTimeOut = req.requestInfo().readTimeout();
        if (readTimeOut > 0) {
            connection.setReadTimeout(readTimeOut);
        } else {
            connection.setReadTimeout(READ_TIMEOUT);
        }
        // Automatic redirects are turned off so that handleRedirect can resolve, count and report
        // them itself.
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Output is enabled for any upload stream, and for POST or PUT even when there is no body.
        if (req.requestInfo().uploadStream() != null || "POST".equals(method) || "PUT".equals(method)) {
            connection.setDoOutput(true);
        }
        // Applies only to HTTPS connections. Plain HTTP connections skip it even when
        // ignoreSSLError is set.
        if (req.requestInfo().ignoreSSLError() && connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
            httpsURLConnection.setHostnameVerifier(IGNORE_SSL_HOSTNAME_VERIFIER);
            if (SSL_FACTORY.isValidFactory()) {
                httpsURLConnection.setSSLSocketFactory(SSL_FACTORY);
            }
        }
        // Logs the timeouts as the request gave them, so 0 here means the defaults were used.
        logd("config request, connectTimeout:" + connectTimeOut + " readTimeout:" + readTimeOut + " ignore ssl error:" + req.requestInfo().ignoreSSLError() + " request:" + req + " method:" + method);
    }

    private void uploadIfNeeded(HttpRequest req, HttpURLConnection connection) throws IOException {
        if (req.requestInfo().uploadStream() != null) {
            logd("do upload for request:" + req);
            // Sends the upload stream as the request body before the status is read, so an upload
            // error ends the attempt through the catch in run().
            IOUtils.copyStream(req.requestInfo().uploadStream(), connection.getOutputStream(), true);
        }
    }

    /**
     * 返回true，则表示已处理、重定向等等操作，调用者无需再处理了。
     */
    private boolean handleRedirect(HttpRequest request, HttpResponse response, RequestHandler requestHandler) {
        final SysRequest req = (SysRequest) request;
        // Non-redirect statuses, and redirects with no Location header or an invalid target,
        // return false, so run() goes on to deliver that response as it is.
        if (!response.isRedirectStatusCode()) {
            logd("handleRedirect , no redirect req:" + req);
            return false;
        }
        String redirectUrl = response.getHeaderValue("Location");
        logd("handleRedirect :" + response.statusCode() + " redirectUrl:" + redirectUrl + " req:" + req);
        if (TextUtils.isEmpty(redirectUrl)) {
            logd("handleRedirect ignored, empty redirect url, req:" + req);
            return false;
        }
        // The Location value is space-normalized and resolved against the original request URL,
        // not against an earlier redirect target, before its validity is checked. redirectUrl is
        // then read back from redirectHttpUrl.
        HttpUrl redirectHttpUrl = HttpUrl.get(redirectUrl);
        if (!redirectHttpUrl.replaceSpace().relativeToAbsoluteUrl(req.requestInfo().urlString()).isValid()) {
            logd("handleRedirect, invalid redirect url, ignore reidrect, req:" + req);
            return false;
        }
        redirectUrl = redirectHttpUrl.url();
        logd("handleRedirect, redirect url format to:" + redirectUrl + " req:" + req);
        // Stored on the request because the copy-constructed handler for the next hop reads its
        // URL from this field.
        req.redirectUrl = redirectUrl;
        boolean followRedirect = req.requestInfo().followRedirect();
        logd("handleRedirect auto follow:" + followRedirect + " req:" + req);
        // With followRedirect set, or with no callback, the hop runs at once. Otherwise onRedirect
        // is called synchronously on this thread, and a true result means the caller takes over:
        // no hop is made and run() stops without body callbacks.
        if (followRedirect || req.callback() == null) {
            //auto directly, or callback is null, default auto redirect.
            doRedirect(req, requestHandler);
        } else {
            boolean handleByUser = req.callback().onRedirect(redirectUrl);
            logd("handleRedirect handleByUser, ignore next process, req:" + req);
            if (!handleByUser) {
                doRedirect(req, requestHandler);
            }
        }
        return true;
    }

    private void doRedirect(final SysRequest req, RequestHandler requestHandler) {
        // The failure is recorded on the response, and posted only when a callback exists.
        if (req.redirectCount >= MAX_REDIRECT) {
            logd("doRedirect, too many redirect, callback failure, req:" + req);
            final String msg = "Too may redirect for:" + req.requestInfo().urlString() + " redirect to:" + req.redirectUrl;
            final HttpException redirectError = new HttpException(-310, msg, new Throwable());
            requestHandler.response.setError(redirectError);
            if (req.callback() != null) {
                req.postCallback(new Runnable() {
                    @Override
                    public void run() {
                        req.callback().onFailure(req, redirectError);
                    }
                });
            }
        } else {
            logd("doRedirect, redirect now");
            req.redirectCount++;
            // The count rises before the hop runs, so the nested handler sees it on its own
            // redirect. The call returns only after the whole chain has finished.
            new RequestHandler(requestHandler).run();
        }
    }

    /**
     * A null stream, which can come from getErrorStream, is passed through unchanged.
     */
    private InputStream checkGzipBodyStream(HttpRequest req, HttpResponse response, InputStream bodyStream) {
        if (bodyStream == null) {
            return bodyStream;
        }
        if ("gzip".equalsIgnoreCase(response.getHeaderValue("Content-Encoding"))) {
            logd("received gzip encoding type, wrap to gzip stream, and remove content_length" +
                    "and content encoding for req:" + req);
            try {
                // The GZIPInputStream constructor reads the gzip header, so a malformed or empty
                // body fails here and the raw stream is returned with its headers untouched.
                GZIPInputStream gzipInputStream = new GZIPInputStream(bodyStream);
                response.responseHeaders().removeHeaders("Content-Encoding");
                // Content-Length becomes -1 because the decompressed size differs from the number
                // of bytes sent on the wire.
                response.responseHeaders().add("Content-Length", "-1", true);
                bodyStream = gzipInputStream;
            } catch (Exception e) {
                loge("wrap to gzip stream failed, " + e + " req:" + req);
                e.printStackTrace();
            }

        }
        return bodyStream;
    }
}
