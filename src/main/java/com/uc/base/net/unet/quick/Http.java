package com.uc.base.net.unet.quick;

import com.uc.base.net.unet.HttpCallback;
import com.uc.base.net.unet.HttpRequest;

import java.util.HashMap;

/**
 * Shorthand for starting a UNet request: a request builder with the URL and method set, whose
 * headers, content type and callback may be given in any order before build().
 */
public final class Http {

    /**
     * Only static factory methods; no instances.
     */
    private Http() {
    }

    public static Builder get(String url) {
        Builder builder = new Builder();
        builder.url(url).method("GET");
        return builder;
    }

    public static Builder post(String url, byte[] body) {
        Builder builder = new Builder();
        // The body is handed to upload as given. No content type is set here.
        builder.url(url).method("POST").upload(body);
        return builder;
    }

    /**
     * The overrides only narrow the return type, so chained calls keep the Http.Builder type.
     */
    public static final class Builder extends HttpRequest.Builder {

        @Override
        public Builder callback(HttpCallback callback) {
            super.callback(callback);
            return this;
        }

        @Override
        public Builder addHeaders(HashMap<String, String> headers) {
            super.addHeaders(headers);
            return this;
        }

        @Override
        public Builder contentType(String type) {
            super.contentType(type);
            return this;
        }
    }
}
