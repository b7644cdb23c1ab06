/*
 * Serves as the cache library's requester: request expands UC parameters in the URL, queues a
 * FetchTask at the request's priority on the shared priority pool, and returns without waiting.
 * The static helpers serve FetchTask: reporting errors, reading a response body with progress, and
 * formatting stack traces.
 */
package com.uc.platform.h5offline;

import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.ucache.base.Request;
import com.uc.ucache.base.Requester;
import com.uc.ucache.base.Requester.RequestCallback;
import com.uc.ucache.base.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs cache requests on the priority executor.
 */

public final class UrlFetcher implements Requester {
    private final static int BUF_SIZE = 1024 * 2;

    @androidx.annotation.Keep
    @Override
    public final void request(Request request, final RequestCallback callback) {
        // The Request's url is rewritten in place, so the queued task fetches the expanded URL.
        request.url = UCParamExpander.expandUCParamFromUrl(request.url);
        PriorityExecutor.getInstance().executor.execute(new FetchTask(this, request.priority, request, callback));
    }

    /**
     * Errors arrive through onSuccess with an error Response, so callers tell them apart by
     * errorCode. With a null callback the error is dropped.
     */
    static void reportError(String errorCode, String errorMsg, RequestCallback callback) {
        if (callback != null){
            callback.onSuccess(Response.error(errorCode, errorMsg));
        }
    }

    static byte[] readStream(InputStream inputStream, RequestCallback callback) throws IOException {
        if (inputStream == null) {
            return null;
        }
        // A null stream gives null without any progress call; an empty stream gives an empty
        // array.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUF_SIZE];
        int len = 0;
        int callbackCount = 0;
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            outStream.write(buffer, 0, len);
            callbackCount += len;
            if (callback != null) {
                // Progress is the running byte total: if every read fills the 2 KB buffer, a
                // 5000-byte body reports 2048, 4096, then 5000.
                callback.onProgress(callbackCount);
            }
        }
        outStream.flush();
        return outStream.toByteArray();
    }

    static String stackTraceToString(final Throwable t) {
        // Each frame goes on its own line ending in a newline; t.toString is returned only when
        // the array is null.
        StackTraceElement[] stackArray = t.getStackTrace();
        if (stackArray != null) {
            StringBuilder builder = new StringBuilder();
            for (StackTraceElement element : stackArray) {
                builder.append(element.toString());
                builder.append("\n");
            }
            return builder.toString();
        }
        return t.toString();
    }
}
