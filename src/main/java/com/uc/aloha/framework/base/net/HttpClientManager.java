/*
 * Hands out HTTP clients. Each newHttpClient call uses the host's adapter when one is set, and
 * otherwise returns a client backed by the private send method over HttpURLConnection. That
 * fallback keeps no state, so the same method reference can be handed out any number of times.
 */
package com.uc.aloha.framework.base.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Gives the SDK its HTTP clients: the host's (ALHHandler.setALHHttpClientAdapter) when set, else
 * one over HttpURLConnection.
 */
public final class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();

    public IALHHttpClientAdapter httpClientAdapter;

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public IALHHttpAdapter newHttpClient() {
        // Copied into a local so the null check and the call see the same adapter even if the
        // field changes meanwhile.
        IALHHttpClientAdapter adapter = httpClientAdapter;
        if (adapter != null) {
            return adapter.newHttpClient();
        }
        // IALHHttpAdapter has a single method, so this method reference serves as a whole client.
        return HttpClientManager::send;
    }

    private static ALHHttpResponse send(ALHHttpRequest request) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // Allows 15 s to connect and 30 s of silence on each read before an exception.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod());
        if (request.getContentType() != null) {
            connection.setRequestProperty("Content-Type", request.getContentType());
        }
        if (request.getEncoding() != null) {
            connection.setRequestProperty("Accept-Encoding", request.getEncoding());
        }
        // Map headers are set last, so a Content-Type or Accept-Encoding entry in the map replaces
        // the value set above.
        for (Map.Entry<String, String> header : request.getHeader().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.getBody() != null) {
            connection.setDoOutput(true);
            // The output stream is closed right after writing so that the response can be read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBody());
            }
        }
        int code = connection.getResponseCode();
        // For 400 and above, the body is on the error stream, since getInputStream throws for
        // those codes; getErrorStream may be null, which gives a response with no body.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // disconnect serves as the Closeable, so closing the response also releases the
        // connection.
        return new ALHHttpResponse(code, in, connection::disconnect);
    }
}
