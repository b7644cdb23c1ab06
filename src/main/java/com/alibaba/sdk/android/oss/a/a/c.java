/*
 * Request contract sent through b_2.a: url, method and headers, plus three body setters (byte
 * array, stream with length, file path), each with a matching getter.
 */
package com.alibaba.sdk.android.oss.a.a;

import java.io.InputStream;

public interface c {
    String url();
    void setUrl(String url);
    void addHeader(String key, String value);
    a_2 od();

    String method();
    void setMethod(String method);

    byte[] body();
    void setBodyProvider(byte[] data);

    InputStream oe();
    long og();
    void setBodyProvider(InputStream inputStream, long bodyLength);

    void setBodyProvider(String path);
    String oh();
}
