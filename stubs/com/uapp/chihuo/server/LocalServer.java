/*
 * Stand-in for the app's servers (API, CMS, upgrade, channel, upload, sign-in, ...): one small HTTP server on
 * 127.0.0.1, started in-process on a free port. Each API it answers is a class of this package that registers its
 * handler under a path prefix; the code's base URLs are settings pointed at baseUrl().
 */
package com.uapp.chihuo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class LocalServer {
    private static LocalServer instance;

    private final HttpServer server;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** The one server of this process, started on first use. */
    public static synchronized LocalServer get() {
        if (instance == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "local-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                instance = new LocalServer(server);
            } catch (IOException e) {
                throw new IllegalStateException("local server could not start", e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers requests whose path starts with pathPrefix; a later registration of the same prefix replaces it. */
    public synchronized void register(String pathPrefix, HttpHandler handler) {
        try {
            server.removeContext(pathPrefix);
        } catch (IllegalArgumentException notRegistered) {
            // first registration of this prefix
        }
        server.createContext(pathPrefix, handler);
    }

    public static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void replyJson(HttpExchange exchange, int status, String json) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
