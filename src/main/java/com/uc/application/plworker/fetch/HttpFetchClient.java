/*
 * Runs FetchRequests over HttpClientSync on a background thread and reports through FetchCallback.
 * The url is first passed through ConfigService if one is registered. Each call then normalises
 * the method, copies headers and resource info, and sends the body only for body-bearing methods.
 * The response is streamed into memory with progress reports. Every outcome, including a null
 * response or an exception, ends in one onComplete with a FetchResponse.
 */
package com.uc.application.plworker.fetch;

import com.uc.application.plworker.ConfigService;
import com.uc.base.module.service.Services;
import com.uc.base.net.HttpClientSync;
import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.adaptor.Headers;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpFetchClient implements FetchClient {
    public static String MODE_SYNC = "1";
    public static String MODE_ASYNC = "2";
    public static String LEVEL_NORMAL = "1";
    public static String LEVEL_HIGH = "2";
    public static String LEVEL_LOW = "3";

    public static String letterSequence = "memslbgpmiosntwflasspijbnwcudidnnnfrpfbivepcchbtbmprpvstutaimt";

    @Override
    public void execute(final FetchRequest fetchRequest, final FetchCallback callback) {
        // The transformed url is written back into the caller's FetchRequest, so the caller's
        // object is mutated.
        String transform = fetchRequest.url;

        ConfigService service = Services.get(ConfigService.class);
        if (service != null) {
            transform = service.transformUrl(transform);
        }

        fetchRequest.url = transform;

        // Everything below runs on a BackgroundExecutor thread, so every callback method is
        // invoked there and not on the caller's thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpClientSync request = new HttpClientSync();
                try {
                    IRequest deq = request.getRequest(fetchRequest.url);

                    // Any method outside these six, including null or lowercase get, is replaced
                    // by GET, and that value is stored back into the request.
                    if (!"GET".equals(fetchRequest.method) && !"POST".equals(fetchRequest.method)
                            && !"PUT".equals(fetchRequest.method) && !"DELETE".equals(fetchRequest.method)
                            && !"HEAD".equals(fetchRequest.method) && !"PATCH".equals(fetchRequest.method)) {
                        fetchRequest.method = "GET";
                    }

                    deq.setMethod(fetchRequest.method);

                    request.followRedirects(true);

                    // paramMap entries are sent as request headers, not as query parameters.
                    if (fetchRequest.paramMap != null) {
                        for (String key : fetchRequest.paramMap.keySet()) {
                            deq.addHeader(key, fetchRequest.paramMap.get(key));
                        }
                    }

                    // The resource type and extra info are applied only for types 0 to 19, so
                    // extra info is dropped for any other type. String.valueOf turns a null extra
                    // value into the text null.
                    if (fetchRequest.resourceType >= 0 && fetchRequest.resourceType < 20) {
                        deq.setResourceType(fetchRequest.resourceType);
                        if (fetchRequest.extraInfo != null) {
                            for (String key : fetchRequest.extraInfo.keySet()) {
                                deq.setExtraInfo(key, String.valueOf(fetchRequest.extraInfo.get(key)));
                            }
                        }
                    }

                    // A body is attached only for POST, PUT or PATCH with non-null bytes; for
                    // example, a DELETE carrying a body is sent without it.
                    boolean hasBody = ("POST".equals(fetchRequest.method) || "PUT".equals(fetchRequest.method) || "PATCH".equals(fetchRequest.method))
                            && fetchRequest.body != null;
                    if (hasBody) {
                        deq.setBodyProvider(fetchRequest.body);
                    }

                    IResponse response = hasBody ? request.sendRequest(deq) : request.sendRequest(deq);

                    // A null response yields status -1, with errorCode taken from the client;
                    // onHeaders is never called in this case.
                    if (null == response) {
                        FetchResponse fetchResponse = new FetchResponse();
                        fetchResponse.statusCode = "-1";
                        fetchResponse.errorCode = String.valueOf(request.errorCode());
                        fetchResponse.errorMsg = null;

                        if (null != callback) {
                            callback.onComplete(fetchResponse);
                        }
                        return;
                    }

                    if (null != callback) {
                        Headers.Header[] headers = response.getAllHeaders();

                        // Each header name maps to a one-element list, so a repeated header name
                        // keeps only the value read last.
                        Map<String, List<String>> uhs = new HashMap<>();
                        for (Headers.Header h : headers) {
                            List<String> values = new ArrayList<>();
                            values.add(h.getValue());
                            uhs.put(h.getName(), values);
                        }
                        callback.onHeaders(response.getStatusCode(), uhs);
                    }

                    // The body is read in 2048-byte chunks, and onProgress gets the running total.
                    // A 5000-byte body reports 2048, 4096 and then 5000.
                    InputStream in = response.readResponse();

                    byte[] body = null;
                    if (null != in) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[2048];
                        int read = 0;
                        int total = 0;
                        while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                            out.write(buffer, 0, read);
                            total += read;

                            if (null != callback) {
                                callback.onProgress(total);
                            }
                        }
                        out.flush();
                        body = out.toByteArray();
                    }

                    FetchResponse fetchResponse = new FetchResponse();
                    fetchResponse.statusCode = String.valueOf(response.getStatusCode());
                    // Outside 200 to 299, the status is also copied into errorCode and the status
                    // message into errorMsg; for a 404, both codes are 404. The body is kept in
                    // either case.
                    if (response.getStatusCode() < 200 || response.getStatusCode() > 299) {
                        fetchResponse.errorCode = String.valueOf(response.getStatusCode());
                        fetchResponse.errorMsg = response.getStatusMessage();
                        fetchResponse.body = body;
                    } else {
                        fetchResponse.body = body;
                    }

                    if (null != callback) {
                        callback.onComplete(fetchResponse);
                    }
                } catch (Exception e) {
                    // Any exception while building, sending or reading becomes status -1, code -1,
                    // with the exception message.
                    FetchResponse response = new FetchResponse();
                    response.statusCode = "-1";
                    response.errorCode = "-1";
                    response.errorMsg = e.getMessage();

                    if (null != callback) {
                        callback.onComplete(response);
                    }
                } finally {
                    // The client is closed on every path, including the early return for a null
                    // response.
                    request.close();
                }
            }
        });
    }
}
