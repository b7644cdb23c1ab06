package com.uc.base.net.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Completes a url given without a scheme ("www.host.com/path" becomes "http://www.host.com/path")
 * and checks that the result is a url with a host.
 */
public class UrlParser {

    private final URI mUri;

    public UrlParser(String url) throws URISyntaxException {
        if (url == null) {
            throw new URISyntaxException("null", "url is null");
        }
        String u = url.trim();
        if (!u.contains("://")) {
            u = "http://" + u;
        }
        mUri = new URI(u);
        if (mUri.getHost() == null) {
            // The message carries the url as it was passed in, not the completed one.
            throw new URISyntaxException(url, "no host");
        }
    }

    @Override
    public String toString() {
        return mUri.toString();
    }
}
