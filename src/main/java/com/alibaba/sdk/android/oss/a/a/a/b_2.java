/*
 * Runs one request synchronously. Method a copies the url, method, timeouts and every header from
 * a c request into an HttpRequest builder, then picks one body source, executes the request and
 * wraps the response in d. The built request is kept in Nv so that cancel and close can stop it;
 * both do nothing until a has built a request.
 */
package com.alibaba.sdk.android.oss.a.a.a;

import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpResponse;

import java.io.FileInputStream;

public final class b_2 implements com.alibaba.sdk.android.oss.a.a.b_2 {

    /**
     * Nf is the connection timeout and Ne the read timeout; both are applied only when a builds
     * the next request, so the setters must run before a.
     */
    private int Nf;
    private int Ne;

    HttpRequest Nv;

    @Override
    public final void setConnectionTimeout(int i) {
        Nf = i;
    }

    @Override
    public final void setSocketTimeout(int i) {
        Ne = i;
    }

    @Override
    public final com.alibaba.sdk.android.oss.a.a.d a(com.alibaba.sdk.android.oss.a.a.c request) throws Exception {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(request.url())
                .method(request.method())
                .connectTimeout(Nf)
                .readTimeout(Ne);

        for (com.alibaba.sdk.android.oss.a.a.a_2.a_3 h : request.od().oc()) {
            builder.addHeader(h.name(), h.value());
        }

        // Body sources are tried in order: byte array, then file path, then stream. A stream is
        // used only when its declared length is above zero, so a length of 0 sends no body.
        if (request.body() != null) {
            builder.upload(request.body());
        } else if (request.oh() != null) {
            FileInputStream inputStream = new FileInputStream(request.oh());
            builder.upload(inputStream);
        } else if (request.oe() != null && request.og() > 0) {
            builder.upload(request.oe());
        }

        this.Nv = builder.build();
        HttpResponse response = this.Nv.execute();
        // A null response gives null rather than a d.
        return response != null ? new d(response) : null;
    }

    @Override
    public final void cancel() {
        HttpRequest request = Nv;
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public final void close() {
        HttpRequest request = Nv;
        if (request != null) {
            request.cancel();
        }
    }

}
