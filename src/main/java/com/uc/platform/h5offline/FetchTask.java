/*
 * Runs one cache request as a prioritized task on the shared pool and reports the outcome to the
 * request's callback. run builds the HTTP request from the Request's url, its method (GET when
 * empty), its paramMap entries as headers and an optional body, with redirects followed and
 * 60-second connect and read timeouts. process then passes the response headers to onHeaders,
 * reads the body while reporting progress, and delivers a Response through onSuccess whatever the
 * status. A null response is reported as error code "-1", and an exception inside process as "-2"
 * with its stack trace, both through the owning UrlFetcher's reportError.
 */
package com.uc.platform.h5offline;

import android.text.TextUtils;

import com.uc.platform.base.service.net.HttpHeader;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.ucache.base.Request;
import com.uc.ucache.base.Requester.RequestCallback;
import com.uc.ucache.base.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FetchTask extends PriorityExecutor.PriorityTask {
    final Request request;
    final RequestCallback callback;
    final UrlFetcher outer;


    FetchTask(UrlFetcher outer, int priority, Request request, RequestCallback callback) {
        super(priority);
        this.outer = outer;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(request.url).method(TextUtils.isEmpty(request.method) ? "GET" : request.method)
                .followRedirect(true).connectTimeout(60000).readTimeout(60000);
        if (request.paramMap != null) {
            for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (request.body != null) {
            builder.upload(request.body);
        }
        // execute returns the response directly, so the whole exchange runs on the executor thread
        // that picked up this task.
        HttpResponse response = builder.build().execute();
        try {
            // Only exceptions thrown while processing the response are turned into the "-2" error,
            // not ones thrown while building or executing the request.
            process(request, response, callback);
        } catch (Exception e) {
            outer.reportError(String.valueOf(-2), e.toString() + ", " + UrlFetcher.stackTraceToString(e), callback);
        }
    }


    private void process(Request request, HttpResponse response, RequestCallback callback) throws IOException {
        if (response != null) {
            if (callback != null) {
                List<HttpHeader> headers = response.headers().allHeaders();
                Map<String, List<String>> headerMap = new HashMap<>();
                // Each header name maps to a one-element list, and put replaces an earlier list,
                // so a repeated header name keeps only its last value.
                for (HttpHeader header : headers) {
                    List<String> values = new ArrayList<>();
                    values.add(header.getValue());
                    headerMap.put(header.getName(), values);
                }
                response.statusCode();
                // Headers go to the callback before the body is read, so callers see them before
                // any onProgress call.
                callback.onHeaders(headerMap);
            }

            // readStream returns null for a null body stream, so the Response body may be null.
            byte[] responseByte = UrlFetcher.readStream(response.responseBody().syncBodyStream(), callback);
            Response response2 = new Response();
            response2.status = String.valueOf(response.statusCode());
            response2.extras = request.extras;
            // Non-2xx statuses still end in onSuccess: a 404 gives status "404", errorCode "404",
            // errorMsg the status line, and the body that was read.
            if (response.statusCode() >= 200 && response.statusCode() <= 299) {
                response2.body = responseByte;
            } else {
                response2.errorCode = String.valueOf(response.statusCode());
                response2.errorMsg = response.statusLine();
                response2.body = responseByte;
            }
            if (callback != null) {
                callback.onSuccess(response2);
            }
        } else {
            outer.reportError(String.valueOf(-1), null, callback);
        }
    }
}
