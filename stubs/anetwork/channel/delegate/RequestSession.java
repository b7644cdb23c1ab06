// Stand-in for ANet's request runner (anetwork, Alibaba's network SDK, not served): runs the request over
// HttpURLConnection on a pool thread and hands its status, headers, body and end to the callback; the handle cancels it.
package anetwork.channel.delegate;

import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.callback.RequestCallback;
import anetwork.channel.entity.RequestWrapper;
import anetwork.channel.statist.StatisticData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class RequestSession {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final RequestHandle handle;

    RequestSession(RequestWrapper request, RequestCallback callback) {
        handle = new RequestHandle(request, callback);
        handle.future = EXECUTOR.submit(this::run);
    }

    Cancelable getHandle() {
        return () -> {
            finish(-204, "request cancelled", null);
            handle.cancelFuture();
            handle.cancelCanceler();
        };
    }

    private void run() {
        ParcelableRequest request = handle.entity.request;
        StatisticData statistic = new StatisticData();
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            handle.canceler = connection::disconnect;
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.bodyEntry != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.bodyEntry);
                }
            }
            int code = connection.getResponseCode();
            handle.callback.onResponseCode(code, connection.getHeaderFields());
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] buffer = new byte[2048];
            for (int n; in != null && !handle.isDone.get() && (n = in.read(buffer)) != -1; ) {
                statistic.totalSize += n;
                handle.callback.onDataReceived(buffer, n);
            }
            statistic.oneWayTime = System.currentTimeMillis() - start;
            finish(code, "SUCCESS", statistic);
        } catch (IOException e) {
            finish(-101, String.valueOf(e.getMessage()), statistic);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The callback hears of the end once: the request's own end or its cancel, whichever comes first. */
    private void finish(int code, String desc, StatisticData statistic) {
        if (handle.isDone.compareAndSet(false, true)) {
            handle.callback.onFinished(code, desc, statistic);
        }
    }
}
