package com.uc.base.net.unet.util;

import java.util.Locale;

/**
 * Http helpers for the legacy client adaptors.
 */
public class HttpUtil {

    /**
     * The http version of a negotiated protocol name ("http/1.1", "h2", "h3", "quic", "spdy/3"...),
     * as in a status line: "HTTP/1.1", "HTTP/2", "HTTP/3". An unknown name is given upper-cased;
     * none at all counts as HTTP/1.1.
     */
    public static String getProtocolVersion(String protocol) {
        // "unknown", in any case, is treated like a missing protocol.
        if (protocol == null || protocol.length() == 0 || "unknown".equalsIgnoreCase(protocol)) {
            return "HTTP/1.1";
        }
        String p = protocol.toLowerCase(Locale.ROOT);
        if (p.startsWith("http/1.0")) {
            return "HTTP/1.0";
        }
        if (p.startsWith("http/1.1")) {
            return "HTTP/1.1";
        }
        // This is a prefix match, so "h2c" and "spdy/3.1" both give HTTP/2.
        if (p.startsWith("h2") || p.startsWith("http/2") || p.startsWith("spdy")) {
            return "HTTP/2";
        }
        if (p.startsWith("h3") || p.startsWith("http/3") || p.startsWith("quic")) {
            return "HTTP/3";
        }
        // Other names keep their text, upper-cased with Locale.ROOT. For example, "foo/1" gives
        // "FOO/1".
        return protocol.toUpperCase(Locale.ROOT);
    }
}
