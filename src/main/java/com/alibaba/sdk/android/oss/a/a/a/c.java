/*
 * Mutable request description that b_2.a reads: url, method, headers collected in an a_2 list, and
 * three body sources that are set independently. Setting one body source does not clear the
 * others; b_2.a uploads the first non-null of byte array, file path and stream.
 */
package com.alibaba.sdk.android.oss.a.a.a;

import java.io.InputStream;

public final class c implements com.alibaba.sdk.android.oss.a.a.c {

    public byte[] body;
    public String method;
    public String url;
    private InputStream Nx;
    private long Ny;
    private String Nz;

    /**
     * Headers are only appended, so adding the same name twice keeps both entries in insertion
     * order.
     */
    private a_2 Nw = new a_2();

    @Override
    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final String url() {
        return this.url;
    }

    @Override
    public final void addHeader(String key, String value) {
        this.Nw.Nt.add(new a_2.a_3(key, value));
    }

    @Override
    public final com.alibaba.sdk.android.oss.a.a.a_2 od() {
        return Nw;
    }

    @Override
    public final void setMethod(String method) {
        this.method = method;
    }

    @Override
    public final String method() {
        return this.method;
    }

    @Override
    public final void setBodyProvider(byte[] body) {
        this.body = body;
    }

    @Override
    public final byte[] body() {
        return this.body;
    }

    /**
     * The length is stored, but b_2.a only checks whether it is above zero; it is not passed on to
     * the upload.
     */
    @Override
    public final void setBodyProvider(InputStream bodyStream, long bodyLength) {
        this.Nx = bodyStream;
        this.Ny = bodyLength;
    }

    @Override
    public final InputStream oe() {
        return Nx;
    }

    @Override
    public final long og() {
        return Ny;
    }

    @Override
    public final void setBodyProvider(String path) {
        Nz = path;
    }

    @Override
    public final String oh() {
        return Nz;
    }

}
