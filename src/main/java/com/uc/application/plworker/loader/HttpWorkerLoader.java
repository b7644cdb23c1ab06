/*
 * Loads a snapshot bundle over HTTP. The render, worker and extra script urls and every url in
 * extraParams are fetched in the first runnable given to ThreadUtils.execute; the second runnable
 * reads those results into the BundleState. The worker script decides the outcome. If it fails,
 * onFallback runs and the state becomes NETWORK_FAIL unless the fallback already finished it.
 * Otherwise the state becomes DOWNLOAD_FINISH and onLoaded runs. A bundle without a worker url
 * goes to OfflineBundleLoader.
 */
package com.uc.application.plworker.loader;

import android.text.TextUtils;

import com.uc.base.net.HttpClientSync;
import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.platform.base.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * worker资源管理
 */
public final class HttpWorkerLoader implements Loader {

    public static Callback defaultCallback;

    @Override
    public void load(final String bundleId, final BundleState bundle, final LoadCallback callback) {
        // A missing id, state or callback returns with no callback and no state change.
        if (TextUtils.isEmpty(bundleId) || bundle == null || callback == null) return;
        // Set before the delegation below as well, so other fetches of this bundle wait as
        // listeners from this point.
        bundle.setState(BundleState.DOWNLOADING);

        final String renderJsUrl = bundle.renderUrl;
        final String workerJsUrl = bundle.workerUrl;
        final String extraJsUrl = bundle.extraUrl;
        final HashMap<String, String> extraJsParams = bundle.extraParams;

        // Without a worker URL there is nothing to fetch over HTTP, so loading is handed to
        // OfflineBundleLoader.
        if (TextUtils.isEmpty(workerJsUrl)) {
            // 兜底处理，直接用源码加载
            new OfflineBundleLoader().load(bundleId, bundle, callback);
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("renderJsUrl:");
        sb.append(renderJsUrl);
        sb.append(" workerJsUrl:");
        sb.append(workerJsUrl);
        sb.append(" extraJsUrl:");
        sb.append(extraJsUrl);

        // Slots 0, 1 and 2 hold the render, worker and extra results; the first runnable writes
        // them and the second reads them.
        final HttpResult[] results = new HttpResult[3];
        final HashMap<String, HttpResult> extraJsResults = new HashMap<>();

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder("begin request renderJsUrl:");
                sb.append(renderJsUrl);
                sb.append(" workerJsUrl:");
                sb.append(workerJsUrl);
                results[0] = requestWithRetry(renderJsUrl, 0);
                // Only the worker and extraParams urls get retries: a value of 2 means up to three
                // requests in all.
                results[1] = requestWithRetry(workerJsUrl, 2);
                results[2] = requestWithRetry(extraJsUrl, 0);
                final HashMap<String, String> jsParams = extraJsParams;
                if (jsParams != null) {
                    for (Map.Entry<String, String> param : jsParams.entrySet()) {
                        extraJsResults.put(param.getKey(), requestWithRetry(param.getValue(), 2));
                    }
                }
                sb = new StringBuilder();
                sb.append("request finish, cost:");
                sb.append(System.currentTimeMillis() - start);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // worker是合法的才回调成功
                if (!results[1].isSuccess()) {
                    // request fail
                    callback.onFallback(bundle);
                    // onFallback runs first, and BundleLoader's fallback may already have set
                    // DOWNLOAD_FINISH with preset urls; that state is not overwritten with
                    // NETWORK_FAIL.
                    if (bundle.state != BundleState.DOWNLOAD_FINISH) {
                        bundle.setState(BundleState.NETWORK_FAIL);
                    }
                    return;
                }
                // Render and extra failures are tolerated: those fields keep their previous text.
                if (results[0].isSuccess()) {
                    bundle.renderJs = results[0].data;
                }
                if (results[1].isSuccess()) {
                    bundle.workerJs = results[1].data;
                }
                if (results[2].isSuccess()) {
                    bundle.extraJs = results[2].data;
                }
                HashMap<String, String> extraJsContents = new HashMap<>();
                // Failed extraParams downloads are left out, so getContent returns null for their
                // keys.
                for (Map.Entry<String, HttpResult> result : extraJsResults.entrySet()) {
                    if (result.getValue().isSuccess()) {
                        extraJsContents.put(result.getKey(), result.getValue().data);
                    }
                }
                bundle.putContent(extraJsContents);
                // The state is set before onLoaded, so waiting listeners hear of it before the
                // fetching caller does.
                bundle.setState(BundleState.DOWNLOAD_FINISH);
                callback.onLoaded(bundle);
            }
        });
    }

    /**
     * 简单处理重试
     */
    static HttpResult requestWithRetry(String url, int retry) {
        // Repeats while the status is 500 or the body is empty and retries remain. E.g. retry 2
        // with three empty bodies makes three requests and returns the last. An empty url returns
        // at once each time with status 0 and no data.
        HttpResult result;
        do {
            result = requestUrl(url);
        } while ((result.statusCode == 500 || TextUtils.isEmpty(result.data)) && retry-- > 0);
        return result;
    }

    public static final class HttpResult {
        public String data;
        public int statusCode;
        public String url;

        public HttpResult(String url) {
            this.url = url;
        }

        /**
         * Success needs status 200 and a non-empty body; a 500 or a client error code fails.
         */
        public final boolean isSuccess() {
            return statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(data);
        }
    }

    /**
     * 请求url返回结果
     */
    private static HttpResult requestUrl(String url) {
        // If an exception is thrown, the result keeps status 0 and null data, which counts as
        // failure.
        HttpResult result = new HttpResult(url);
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        HttpClientSync sync = null;
        try {
            sync = new HttpClientSync();
            IRequest httpRequest = sync.getRequest(url);
            httpRequest.setMethod("GET");
            httpRequest.setContentType("application/json");
            IResponse httpResponse = sync.sendRequest(httpRequest);
            int statusCode;
            String data;
            if (httpResponse == null) {
                // With no response, the client's error code becomes the status and the body is
                // empty.
                statusCode = sync.errorCode();
                data = "";
            } else {
                statusCode = httpResponse.getStatusCode();
                data = readBody(httpResponse);
            }
            result.statusCode = statusCode;
            result.data = data;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sync != null) {
                // The client is closed whether or not the request threw.
                sync.close();
            }
        }
        return result;
    }

    /**
     * 资源加载回调
     */
    public interface Callback {
    }

    /**
     * 读取Response中的数据
     */
    private static String readBody(IResponse response) {
        if (response == null) {
            return null;
        }
        // Reads until read returns -1. An empty body, a null stream or a read error gives null
        // rather than an empty string. Bytes are decoded with the platform default charset, UTF-8
        // on Android.
        byte[] bytesFinish = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = response.readResponse();
            byte[] buf = new byte[1024];
            int readlen;
            if (in == null) {
                return null;
            }
            while ((readlen = in.read(buf)) >= 0) {
                bytes.write(buf, 0, readlen);
            }
            bytesFinish = bytes.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bytesFinish == null || bytesFinish.length == 0) {
            return null;
        }
        return new String(bytesFinish);
    }
}
