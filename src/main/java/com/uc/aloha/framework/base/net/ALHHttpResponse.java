/*
 * Pairs one response's status code and body stream with a closeable for its connection; callers
 * read the stream, then call close once to release both.
 */
package com.uc.aloha.framework.base.net;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response: its status code and body stream; close releases the connection.
 */
public class ALHHttpResponse {
    private final int statusCode;
    private final InputStream inputStream;
    private final Closeable connection;

    public ALHHttpResponse(int statusCode, InputStream inputStream, Closeable connection) {
        this.statusCode = statusCode;
        this.inputStream = inputStream;
        this.connection = connection;
    }

    public boolean isSuccessful() {
        // Only 2xx codes count as success: 204 gives true, while 304 and 404 give false.
        return statusCode >= 200 && statusCode < 300;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void close() {
        // The body stream is closed before the connection, and an IOException from either close is
        // swallowed.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.close();
            }
        } catch (IOException ignored) {
        }
    }
}
