/*
 * Synchronous HTTP client contract with timeouts, cancel and close; a returns the response.
 */
package com.alibaba.sdk.android.oss.a.a;

public interface b_2 {
    /** 同步执行 */
    d a(c request) throws Exception;
    void cancel();
    void close();
    void setConnectionTimeout(int timeout);
    void setSocketTimeout(int timeout);
}
