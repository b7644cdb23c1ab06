/*
 * Runs HTTP requests over the platform HttpURLConnection as a NetEngine. getRequest wraps the
 * request info in a SysRequest. execute runs a RequestHandler on the calling thread, while enqueue
 * stamps the queue start time and hands one to a shared thread pool. Each handler run resolves an
 * optional proxy, opens and configures the connection, copies headers, uploads any body, and fills
 * the request's response with the status and the first value of each header. It then either
 * follows a redirect by running a nested handler that shares the same request and response, or
 * wraps the body (gzip-decoded when flagged) and posts callbacks. Cancellation is polled only at
 * fixed points, timings go into the request metric under short keys, and the JSON methods let a
 * Gson type adapter read and write the engine through the base class field logic.
 */
package com.uc.base.net.unet.fallback;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpHeaders;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpRequestInfo;
import com.uc.base.net.unet.HttpRequestMode;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.HttpResponseBody;
import com.uc.base.net.unet.HttpUrl;
import com.uc.base.net.unet.NetEngine;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.ProxyResolver;
import com.uc.base.net.unet.impl.UnetEngineFactory;
import com.uc.base.net.unet.impl.UnetUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 采用 HttpUrlConnection 网络库实现的系统自带库兜底方案 备用用途
 */
public class FallbackHttpEngine extends NetEngine {
    private static final String TAG = "FallbackHttpEngine";

    /**
     * 强制禁用 post default content type
     */
    public static boolean disableDefaultPostContentType = true;

    /**
     * Limit checked against the request's redirectCount in doRedirect. Each followed hop adds one,
     * so if the count starts at zero, five hops are followed and the sixth redirect posts a
     * failure with code -310.
     */
    private static final int MAX_REDIRECT = 5;
    /**
     * Defaults in milliseconds (30 s connect, 60 s read) that configConnection uses whenever the
     * request info gives zero or a negative value.
     */
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;

    private static void logd(String msg) {
        NetLog.d(TAG, msg);
    }

    private static void loge(String msg) {
        NetLog.e(TAG, msg);
    }

    /**
     * One factory shared by all connections. It is installed only on HTTPS connections whose
     * request sets ignoreSSLError, and only while isValidFactory reports it usable.
     */
    private static final EnableTLSV12SocketFactory SSL_FACTORY = new EnableTLSV12SocketFactory();

    /**
     * SSL 证书主机校验, 交由系统默认实现
     */
    private static final HostnameVerifier IGNORE_SSL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        @SuppressLint("BadHostnameVerifier")
        public boolean verify(String hostname, SSLSession session) {
            // Defers each check to the platform default verifier, so the ignoreSSLError path still
            // performs the standard hostname match.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    @Override
    public HttpRequest getRequest(HttpRequestInfo requestInfo) {
        // Every request from this engine is a SysRequest. enqueue, execute and handleRedirect cast
        // back to it, so they require requests created here.
        return new SysRequest(requestInfo, this);
    }

    public void prefetch(HttpRequest req) {
        // Only logs; the request is neither sent nor queued.
        logd("enqueue request:" + req.requestInfo().getDescribeString(true) + " " + req
                + " dose not support prefetch");
    }

    /**
     * 异步方式
     */
    public void enqueue(HttpRequest req) {
        logd("enqueue request:" + req.requestInfo().getDescribeString(true) + " " + req);

        // 休眠的 queue 时间
        SysRequest nativeRequest = (SysRequest) req;
        // Stamped before the handoff so run can compute the time spent waiting in the pool ("qt"),
        // and later the total time ("tt") reported with the body callback.
        nativeRequest.setQueueBeginTime(SystemClock.uptimeMillis());

        // 发给工作线程池处理
        HttpThreadPool.shared().execute(new RequestHandler(nativeRequest, HttpRequestMode.ASYNC));
    }

    /**
     * 同步方法
     */
    public HttpResponse execute(HttpRequest req) {
        logd("execute request:" + req.requestInfo().getDescribeString(true) + " " + req);

        // Runs on the caller's thread. The handler's response is bound only after the first cancel
        // check, so a request canceled that early makes execute return null.
        final RequestHandler requestHandler = new RequestHandler((SysRequest) req, HttpRequestMode.SYNC);
        requestHandler.run();
        logd("execute request:" + req + " finished, response:" + requestHandler.response);
        return requestHandler.response;
    }

    /**
     * 把请求 发送给线程池处理
     */
    class RequestHandler implements Runnable {
        private SysRequest request;
        private HttpRequestMode requestMode;
        /**
         * Set only by the copy constructor. It switches the URL source to the stored redirect URL
         * and skips the queue-time metric, because the hop never waited in the pool.
         */
        private boolean isRedirectMode;
        /**
         * Shared across the whole redirect chain. It is null until run binds it to
         * request.response(), or until the catch block binds it on an early failure.
         */
        private HttpResponse response;

        RequestHandler(SysRequest request, HttpRequestMode mode) {
            this.request = request;
            this.requestMode = mode;
        }

        /**
         * 内部调用, redirect mode
         */
        RequestHandler(RequestHandler handler) {
            this.request = handler.request;
            this.requestMode = handler.requestMode;
            // Carrying the response over means a followed hop writes its status, headers and body
            // into the same object the first hop bound and execute returns.
            this.response = handler.response;
            this.isRedirectMode = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection;
            InputStream responseBodyStream = null;
            try {
                // The "ct" metric is measured from here, so it includes the proxy lookup,
                // connection setup, header copying and upload, up to the point where the status
                // line is read.
                long connectBeginTime = SystemClock.uptimeMillis();
                request.setConnectBeginTime(connectBeginTime);
                // 异步模式 并且不是 重定向请求,纪录下入池到实际请求的时间
                if (requestMode == HttpRequestMode.ASYNC && !isRedirectMode) {
                    // Example: enqueued at uptime 1000 and started at 1250, this records "qt" as
                    // "250".
                    long queueTime = connectBeginTime - request.queueBeginTime();
                    logd("queueTime req:" + request);
                    request.metric().add("qt", String.valueOf(queueTime));
                }

                // Redirect hops read the absolute URL that handleRedirect stored on the response
                // before starting the hop; the first run uses the request URL.
                String url = isRedirectMode ? request.response().redirectUrl() : request.requestInfo().urlString();
                URL urlObj = new URL(url);

                // 查询代理
                Proxy proxy = null;
                String proxyServer = "";
                // The resolver is asked about the original request URL even on redirect hops. Only
                // a Sync status is used; any other status, or no resolver, leaves a direct
                // connection and an empty proxy string.
                ProxyResolver proxyResolver = UnetEngineFactory.getInstance().getProxyResolver();
                if (proxyResolver != null) {
                    ProxyRequest pr = new ProxyRequest(request.requestInfo().urlString(),
                            request.requestInfo().method());
                    ProxyResolver.Status status = proxyResolver.resolveProxy(pr);
                    if (status == ProxyResolver.Status.Sync) {
                        proxy = pr.getProxy();
                        proxyServer = pr.getProxyString();
                    }
                }
                logd("begin request:" + url + " is redirect:" + isRedirectMode + " req:" + request + " proxy:"
                        + proxy);

                // --------------------------------------------------
                // 打开网络连接
                if (proxy != null) {
                    // Opening does not touch the network yet. The exchange starts at
                    // getOutputStream in uploadIfNeeded, or at getResponseCode when nothing is
                    // uploaded.
                    connection = (HttpURLConnection) urlObj.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) urlObj.openConnection();
                }

                // --------------------------------------------------
                // 检查取消
                if (checkCancel(request)) {
                    return;
                }

                // --------------------------------------------------
                // 连接配置
                configConnection(request, connection);

                // --------------------------------------------------
                // request header
                HttpHeaders headers = request.requestInfo().headers();
                // Caller headers are copied before the POST Content-Type step, so a Content-Type
                // the caller supplied is found there and left as given.
                if (headers != null) {
                    final HttpURLConnection fcon = connection;
                    headers.iterator(new HttpHeaders.HeaderIter() {
                        @Override
                        public void header(String name, String value) {
                            fcon.setRequestProperty(name, value);
                        }
                    });
                }

                // --------------------------------------------------
                // 禁用默认 post content type
                try {
                    // For a POST without its own Content-Type, sets it to empty so
                    // HttpURLConnection does not add its form-encoded default. Any exception here,
                    // including a null headers object, is printed and the request continues.
                    if (disableDefaultPostContentType
                            && "POST".equalsIgnoreCase(request.requestInfo().method())
                            && request.requestInfo().headers().find("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // --------------------------------------------------
                // do upload
                uploadIfNeeded(request, connection);

                // --------------------------------------------------
                // binding response
                if (RequestHandler.this.response == null) {
                    // not redirect mode, new response
                    RequestHandler.this.response = request.response();
                    // Only the first run binds request.response() and records the sync or async
                    // mode; redirect hops arrive with a response already set and keep it.
                    RequestHandler.this.response.setRequestMode(RequestHandler.this.requestMode);
                } else {
                    // use origin response
                    logd("redirect mode, use origin response object");
                }

                // --------------------------------------------------
                // request...
                final int code = connection.getResponseCode();
                // Elapsed uptime from connectBeginTime until getResponseCode returns, stored as
                // "ct".
                long connCost = SystemClock.uptimeMillis() - request.connectBeginTime();
                request.metric().add("ct", String.valueOf(connCost));

                // --------------------------------------------------
                // 检查取消
                if (checkCancel(request)) {
                    return;
                }

                // --------------------------------------------------
                // 设置获取回来的 http code
                response.setStatusCode(code);
                response.setProxyServer(proxyServer);
                logd("server response:" + code + " req:" + request);


                // --------------------------------------------------
                // read headers from response
                Map<String, List<String>> headers2 = connection.getHeaderFields();
                // HttpURLConnection reports the status line under a null key, which the empty-name
                // check skips. For a header sent several times, such as Set-Cookie, only its first
                // value is kept.
                if (headers2 != null) {
                    Iterator<Map.Entry<String, List<String>>> iterator = headers2.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<String>> head = iterator.next();
                        String name = head.getKey();
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        String value = "";
                        if (head.getValue() != null && head.getValue().size() > 0) {
                            // 只取第一个
                            value = head.getValue().get(0);
                        }
                        response.addHeader(name, value);
                        logd("response header, " + name + ":" + value + " req:" + request);
                    }
                }

                // --------------------------------------------------
                // 处理重定向
                if (handleRedirect(request, response, this)) {
                    // When this returns true, one of three things has happened inside
                    // handleRedirect: the next hop has already run, the callback took over, or the
                    // redirect limit posted a failure. This run then stops without reading its own
                    // body or posting body callbacks.
                    return;
                }

                // --------------------------------------------------
                // 读取 body, 失败则改用 error stream
                try {
                    // HttpURLConnection's getInputStream throws for status codes of 400 and above,
                    // so the error body is used instead. getErrorStream may return null, which
                    // checkGzipBodyStream passes through unchanged.
                    responseBodyStream = connection.getInputStream();
                } catch (IOException e) {
                    logd("getInputStream exp, try getErrorStream, exp:" + e);
                    e.printStackTrace();
                    responseBodyStream = connection.getErrorStream();
                }

                // --------------------------------------------------
                // 检查取消
                if (checkCancel(request)) {
                    return;
                }

                // --------------------------------------------------
                // gzip body stream
                responseBodyStream = checkGzipBodyStream(request, response, responseBodyStream);

                // --------------------------------------------------
                // notify response start
                if (request.callback() != null) {
                    logd("notify response start req:" + request);
                    // Posted after the status, headers and gzip wrapping are in place, but before
                    // any body bytes are read.
                    request.postCallback(() -> request.callback().onResponseStart(request, response));
                }

                // --------------------------------------------------
                // 根据请求模式去处理 body 数据流
                byte[] body;
                // Async mode reads the whole body on the worker thread so the finally block can
                // close the stream. Sync mode hands the open stream to the caller inside the
                // response, and this code does not close it.
                if (requestMode == HttpRequestMode.ASYNC) {
                    logd("async mode, read to bodys req:" + request);
                    // 异步模式下,在工作线程读完全数据
                    long readStart = SystemClock.uptimeMillis();
                    body = UnetUtils.readAll(responseBodyStream);
                    // If readAll yields null, the body is recorded with length 0 instead of
                    // failing.
                    response.setResponseBody(new HttpResponseBody(body, body == null ? 0 : body.length));
                    logd("async mode, body read compelte cost:" + (SystemClock.uptimeMillis() - readStart)
                            + " req:" + request);
                } else {
                    logd("sync mode, just set bodyStream and do nothing req:" + request);
                    // 直接设置 body stream
                    response.setResponseBody(new HttpResponseBody(responseBodyStream));
                }

                // --------------------------------------------------
                // notify body received
                if (request.callback() != null) {
                    // Measured from the queue stamp set in enqueue, so in async mode "tt" covers
                    // queueing, connecting and the full body read.
                    long totalTime = SystemClock.uptimeMillis() - request.queueBeginTime();
                    logd("notify body received req:" + request + " total time:" + totalTime);
                    request.metric().add("tt", String.valueOf(totalTime));
                    request.postCallback(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onBodyReceived(request, RequestHandler.this.response);
                        }
                    });
                }
                // completed ...
            } catch (final Throwable e) {
                // Any Throwable from this hop ends here, for example the IllegalArgumentException
                // for several upload sources or a timeout from getResponseCode. The error is
                // stored on the response and onFailure is posted.
                logd("exception occurred, " + e + " req:" + request);
                e.printStackTrace();
                final HttpException error = ErrorUtil.translateErrorToHttpException(e);
                // A failure before the binding step leaves response null, so it is bound here and
                // execute still returns an object carrying the error.
                if (response == null) {
                    response = RequestHandler.this.request.response();
                }

                response.setError(error);

                // 回调通知 onerror
                if (request.callback() != null) {
                    request.postCallback(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onFailure(request, error);
                        }
                    });
                }
            } finally {
                // Only async mode closes the stream, because in sync mode it belongs to the
                // returned response. When a run stopped at a cancel check or a redirect, the
                // stream is still null at this point.
                if (requestMode == HttpRequestMode.ASYNC) {
                    logd("async mode, close bodyStream then finished req:" + request + " handler:" + hashCode());
                    UnetUtils.safeClose(responseBodyStream);
                }
            }
        }
    }

    /**
     * engine 取消请求
     */
    public void cancel(HttpRequest req) {
        // Only logs. Cancellation takes effect only through the isCanceled polls in checkCancel.
        logd("cancel:" + req);
        // 这...木法拳 !!!
    }

    /**
     * 检查 请求是否取消了, 因为只能做到开始, 读完headers,  读完body 这三个节点了
     *
     * @return 取消了则返回 true
     */
    private boolean checkCancel(HttpRequest req) {
        // Polled at three points: after the connection is opened, after the status code arrives,
        // and after the body stream is obtained. On cancel it posts an abort-error onFailure, but
        // only when callbackWhenCancel is set and a callback exists; the caller returns without
        // any other callback.
        if (req.isCanceled()) {
            logd("request is canceled:" + req);
            if (req.requestInfo().callbackWhenCancel() && req.callback() != null) {
                req.postCallback(new Runnable() {
                    @Override
                    public void run() {
                        req.callback().onFailure(req,
                                HttpException.newAbortError("user cancel:" + req.requestInfo().urlString(), new Throwable()));
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * 网络请求配置
     */
    private void configConnection(HttpRequest request, HttpURLConnection connection) throws ProtocolException {
        // --------------------------------------------------
        // request metho
        String method = request.requestInfo().method();

        // The method is upper-cased because setRequestMethod accepts only the uppercase standard
        // names and throws ProtocolException otherwise. An empty method keeps the connection's
        // default GET.
        if (!TextUtils.isEmpty(method)) {
            method = method.toUpperCase();
            connection.setRequestMethod(method);
        }

        // --------------------------------------------------
        // timeouts
        int connectTimeout = request.requestInfo().connectTimeout();
        // Example: a connectTimeout of 0 becomes 30000 ms, while 5000 is used as given. The read
        // timeout below follows the same rule with 60000.
        if (connectTimeout > 0) {
            connection.setConnectTimeout(connectTimeout);
        } else {
            // set default
            connection.setConnectTimeout(CONNECT_TIMEOUT);
        }
        int readTimeout = request.requestInfo().readTimeout();
        if (readTimeout > 0) {
            connection.setReadTimeout(readTimeout);
        } else {
            // set default
            connection.setReadTimeout(READ_TIMEOUT);
        }
        // --------------------------------------------------
        // 重定向处理
        connection.setInstanceFollowRedirects(false);
        // system flags
        connection.setUseCaches(false);
        // Caching is off and redirects are left unfollowed here, so every 3xx reaches
        // handleRedirect, where the hop count and callback are applied.
        connection.setDoInput(true);

        // Compares against the upper-cased method, so "post" also matches. POST and PUT get output
        // enabled even when no body is given.
        if (request.requestInfo().uploadStream() != null || "POST".equals(method) || "PUT".equals(method)) {
            connection.setDoOutput(true);
        }

        // --------------------------------------------------
        // https ssl error ignore
        if (request.requestInfo().ignoreSSLError() && (connection instanceof HttpsURLConnection)) {
            // 安全漏洞, 严禁在 release 版本打开
            HttpsURLConnection sconn = (HttpsURLConnection) connection;
            // Both settings apply only when the request sets ignoreSSLError and the URL is HTTPS.
            // Plain HTTP connections and other requests keep the platform defaults.
            sconn.setHostnameVerifier(IGNORE_SSL_HOSTNAME_VERIFIER);
            // 强制设置 开启 TLS
            if (SSL_FACTORY.isValidFactory()) {
                sconn.setSSLSocketFactory(SSL_FACTORY);
            }
        }

        logd("config request, connectTimeout:" + connectTimeout + " readTimeout:" + readTimeout
                + " ignore ssl error:" + request.requestInfo().ignoreSSLError() + " request:" + request
                + " method:" + method);
    }

    /**
     * do upload if needed , 上传数据到服务器
     *
     * @throws IOException
     */
    private void uploadIfNeeded(HttpRequest request, HttpURLConnection connection) throws IOException {
        // Counts the upload sources that are set. More than one throws, and run's catch turns that
        // into a posted failure.
        int checkUpload = 0;
        if (request.requestInfo().uploadFile() != null) {
            checkUpload++;
        }
        if (request.requestInfo().uploadBytes() != null) {
            checkUpload++;
        }
        if (request.requestInfo().uploadStream() != null) {
            checkUpload++;
        }
        if (checkUpload > 1) {
            throw new IllegalArgumentException(
                    "FallbackHttpEngine only support 1 upload type, current:" + checkUpload + " ,check your upload api call");
        }

        // 支持 uploadStream, uploadFile, uploadBytes 这三个的任一个
        InputStream uploadStream = null;
        // At most one source is set at this point. An empty byte array yields no stream, so
        // getOutputStream is never called and no body is written.
        if (request.requestInfo().uploadStream() != null) {
            uploadStream = request.requestInfo().uploadStream();
        } else if (request.requestInfo().uploadBytes() != null) {
            if (request.requestInfo().uploadBytes().length > 0) {
                uploadStream = new ByteArrayInputStream(request.requestInfo().uploadBytes());
            }
        } else if (request.requestInfo().uploadFile() != null) {
            // A missing file throws FileNotFoundException here, which run reports through
            // onFailure.
            uploadStream = new FileInputStream(request.requestInfo().uploadFile());
        }
        // do upload
        if (uploadStream != null) {
            logd("do upload for request:" + request.requestInfo().urlString());

            // getOutputStream starts the connection, and the copy finishes before run asks for the
            // status code.
            UnetUtils.copyStream(uploadStream, connection.getOutputStream(), true);
        }
    }

    /**
     * Carries one request's URL and method to the ProxyResolver and collects its answer through
     * setProxy. run reads proxy and proxyString only after resolveProxy returns Sync.
     */
    static class ProxyRequest implements ProxyResolver.ResolveProxyRequest {
        private String reqUrl;
        private String reqMethod;

        private Proxy proxy;
        /**
         * Defaults to empty so run records an empty proxy server when no usable proxy was set.
         */
        private String proxyString = "";
        private HttpHeaders proxyHeaders;

        ProxyRequest(String reqUrl, String reqMethod) {
            this.reqUrl = reqUrl;
            this.reqMethod = reqMethod;
        }

        @Override
        public String getRequestUrl() {
            return reqUrl;
        }

        @Override
        public String getRequestMethod() {
            return reqMethod;
        }

        @Override
        public void setProxy(String proxy, HttpHeaders proxyHeaders) {
            // An empty proxy string leaves everything unset, including proxyHeaders.
            if (TextUtils.isEmpty(proxy)) {
                // invalid proxy, ignore
                return;
            }
            if (!proxy.contains("://")) {
                proxy = "http://" + proxy;
            }

            Proxy.Type type = Proxy.Type.HTTP;
            try {
                final Uri uri = Uri.parse(proxy);
                String scheme = uri.getScheme();

                if (!TextUtils.isEmpty(scheme)) {
                    // The scheme is matched by substring, so "https" counts as HTTP and "socks5"
                    // as SOCKS. Any other scheme keeps the HTTP default.
                    if (scheme.contains("http")) {
                        type = Proxy.Type.HTTP;
                    } else if (scheme.contains("socks")) {
                        type = Proxy.Type.SOCKS;
                    }
                }
                String host = uri.getHost();
                int port = uri.getPort();
                // Uri.getPort returns -1 when no port is given, and that falls back to 80 for both
                // HTTP and SOCKS.
                if (port <= 0) {
                    port = 80;
                }
                // Without a host no Proxy object is created, so run keeps a direct connection.
                // proxyHeaders are still stored below.
                if (!TextUtils.isEmpty(host)) {
                    this.proxy = new Proxy(type, new InetSocketAddress(host, port));
                    this.proxyString = proxy;
                }
            } catch (Exception e) {
                loge("setProxy error:" + e.getMessage());
                e.printStackTrace();
            }
            this.proxyHeaders = proxyHeaders;
        }

        public Proxy getProxy() {
            return proxy;
        }

        public String getProxyString() {
            return proxyString;
        }

        public HttpHeaders getProxyHeaders() {
            return proxyHeaders;
        }
    }

    /**
     * 处理重定向
     *
     * @return true if redirect
     */
    private boolean handleRedirect(HttpRequest req, HttpResponse response, RequestHandler handler) {
        // Receives the response shared by the whole redirect chain. It returns false when the
        // status is not a redirect, the Location is empty, or the resolved URL is invalid; in
        // those cases run reads this response's body as a normal answer.
        SysRequest request = (SysRequest) req;
        // 非重定向的状态码,直接返回
        if (!response.isRedirectStatusCode()) {
            logd("handleRedirect , no redirect req:" + request);
            return false;
        }
        // Only the first Location value exists, since run stores only the first value of each
        // header.
        String url = response.getHeaderValue("Location");
        logd("handleRedirect :" + response.statusCode() + " redirectUrl:" + url + " req:" + request);

        if (!TextUtils.isEmpty(url)) {
            HttpUrl httpUrl = HttpUrl.get(url);
            // 可能是相对 url
            String baseUrl = handler.isRedirectMode ? request.response().redirectUrl() : request.requestInfo().urlString();
            if (httpUrl.replaceSpace().relativeToAbsoluteUrl(baseUrl).isValid()) {
                // Stored on the response before any hop runs, because the nested handler reads it
                // back as its URL.
                String formattedUrl = httpUrl.url();
                logd("handleRedirect, redirect url format to:" + formattedUrl + " req:" + request);

                // 保存 redirect url
                request.response().setRedirectUrl(formattedUrl);

                boolean followRedirect = request.requestInfo().followRedirect();

                logd("handleRedirect auto follow:" + followRedirect + " req:" + request);

                // Without a callback there is no one to ask, so the redirect is followed.
                // Otherwise onRedirect is called directly on this thread, not posted, and a false
                // return means "follow it".
                if (followRedirect || request.callback() == null) {
                    // 自动跟随
                    doRedirect(request, handler);
                } else {
                    // user deal
                    boolean ignore = request.callback().onRedirect(request, formattedUrl);
                    logd("handleRedirect handleByUser, ignore next process, req:" + request);
                    if (!ignore) {
                        // 不忽略 直接 redirect
                        doRedirect(request, handler);
                    }
                }

                // Returns true even when the callback chose to handle the redirect itself. The
                // current hop then ends without a body, and no body callback is posted.
                return true;
            } else {
                // 无效的重定向 url, 忽略
                logd("handleRedirect, invalid redirect url, ignore reidrect, req:" + request);
                return false;
            }
        } else {
            logd("handleRedirect ignored, empty redirect url, req:" + request);
            return false;
        }
    }

    private void doRedirect(final SysRequest request, RequestHandler handler) {
        // At the limit, onFailure with code -310 is posted when a callback exists, and no further
        // hop runs.
        if (request.redirectCount() >= MAX_REDIRECT) {
            // 太多次了  ...
            logd("doRedirect, too many redirect, callback failure, req:" + request);
            final String message = "Too may redirect for:" + request.requestInfo().urlString() + " redirect to:"
                    + request.response().redirectUrl();
            if (request.callback() != null) {
                request.postCallback(new Runnable() {
                    @Override
                    public void run() {
                        request.callback().onFailure(request, new HttpException(-310,
                                message, new Throwable()));
                    }
                });
            }
            return;
        }
        logd("doRedirect, redirect now");

        // 此处限制 redirect 最大次数 为 MAX_REDIRECT
        request.setRedirectCount(request.redirectCount() + 1);

        // The new handler shares this request and response and runs synchronously on the same
        // thread. Each hop nests one call deeper, and MAX_REDIRECT bounds the depth.
        RequestHandler anotherHandler = new RequestHandler(handler);
        // 直接后继续 recursive 同样的操作
        anotherHandler.run();
    }

    /**
     * 处理 gzip
     */
    private InputStream checkGzipBodyStream(HttpRequest request, HttpResponse response, InputStream in) {
        // A null stream, for example from getErrorStream, is returned unchanged.
        if (in == null) {
            return in;
        }
        String contentEncoding = response.getHeaderValue("Content-Encoding");
        // --------------------------------------------------
        // replace inputstream to gzip
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            logd("received gzip encoding type, wrap to gzip stream, and remove content_lengthand content encoding for req:" + request);
            try {
                // GZIPInputStream reads the gzip header in its constructor, so a body that is not
                // gzip fails here. The response then keeps the original stream and headers.
                GZIPInputStream gzipIn = new GZIPInputStream(in);

                // 删除 header
                response.headers().removeHeaders("Content-Encoding");
                // The encoding is removed and the compressed length replaced, because after
                // unwrapping the body is plain and its size no longer matches.
                response.headers().add("Content-Length", "-1", true);
                return gzipIn;
            } catch (Exception e) {
                // not gzip format
                loge("wrap to gzip stream failed, " + e + " req:" + request);
                e.printStackTrace();
            }
        }
        return in;
    }

    /**
     * Reads one JSON object. Each field index comes from the optimized reader and is handed to
     * fromJsonField, which delegates to the NetEngine field logic.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            // peek() only checks the next token and has no effect on the result.
            jsonReader.peek();
            // Field values are decoded entirely by the NetEngine base class; this engine adds no
            // fields of its own.
            super.fromJsonField(gson, jsonReader, fieldIndex);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getType() {
        // A fixed string that identifies this engine type.
        return "FallbackHttpEngine";
    }

    /**
     * Wraps the NetEngine body fields in object braces. Failures propagate unchanged through
     * rethrow.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        super.toJsonBody(gson, jsonWriter, optimizedJsonWriter);
    }

    // 不声明受检异常, 原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, is thrown
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(...)
        // where a throw statement is required.
        throw (T) thrown;
    }
}
