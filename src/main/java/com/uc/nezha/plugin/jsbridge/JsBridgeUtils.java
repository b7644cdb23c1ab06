package com.uc.nezha.plugin.jsbridge;

import java.net.URLEncoder;

/**
 * Encoding of the results sent back to a page's JS SDK callback (the page decodes them with
 * decodeURIComponent, so spaces are %20).
 */
final class JsBridgeUtils {
    static String urlEncode(String source) {
        if (source == null) {
            return "";
        }
        try {
            // URLEncoder writes spaces as "+", which decodeURIComponent leaves alone, so they are
            // turned into %20.
            return URLEncoder.encode(source, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            // An encoding failure sends "" rather than unencoded text.
            return "";
        }
    }

    /**
     * For a bridge whose page reads URL-encoded results: the result is encoded once here, so that it
     * is still encoded after the page decodes the callback argument.
     */
    static String prepareResult(String result) {
        return urlEncode(result);
    }
}
