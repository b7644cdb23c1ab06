package com.uc.browser.download.downloader.impl.connection;

import com.uc.browser.download.downloader.impl.buffer.BufferChunk;

import java.util.HashMap;

/**
 * Contract for one HTTP request whose body is streamed to a Callback; State tracks the request
 * from PENDING to one of the terminal values.
 */
public interface IConnection {
    public static enum State {
        PENDING, RECEIVING, FINISHED, CANCEL, FAILED
    }

    /**
     * Receives the lifecycle of a request; onData hands over ownership of each BufferChunk to the
     * receiver.
     */
    public static interface Callback {
        boolean isAborted();

        void onData(BufferChunk bufferChunk);

        void onError(int code, String message);

        void onStart();

        void onRedirect(String url);

        void onFinish();
    }

    void addHeader(String name, String value);

    void cancel();

    void execute();

    long getContentLength();

    long getLengthFromContentRangeField();

    int getResponseCode();

    HashMap<String, String> getResponseHeaders();

    void setBody(byte[] body);

    void setConnectionProxy(String proxy);

    void setExpectReceiveLength(long length);

    void setRequestMethod(HttpDefine.RequestMethod requestMethod);

    void setTimeout(int connectTimeout, int readTimeout);

    void setUrl(String url);
}
