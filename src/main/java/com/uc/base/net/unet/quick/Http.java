package com.uc.base.net.unet.quick;

import com.uc.base.net.unet.HttpRequest;

/**
 * Quick starts of UNet requests: a builder already holding the URL and the method (and, for a
 * POST, the body bytes); the caller adds headers and the callback and enqueues it.
 */
public final class Http {

    private Http() {
    }

    public static HttpRequest.Builder get(String url) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url).method("GET");
        return builder;
    }

    public static HttpRequest.Builder post(String url, byte[] body) {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url).method("POST").upload(body);
        return builder;
    }
}
