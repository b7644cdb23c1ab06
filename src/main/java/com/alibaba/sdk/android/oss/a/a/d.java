/*
 * Response contract returned by b_2.a: headers, status code and body accessors.
 */
package com.alibaba.sdk.android.oss.a.a;

import java.io.InputStream;

public interface d {
    a_2 od();

    String bN(String key);

    int code();

    InputStream oi();

    String oj();

    long ok();

}
