/*
 * Builds a query-style string out of key=value pairs.
 */
package com.uc.sdk.cms.utils;

/**
 * 构建 Url 参数的工具类
 */
public final class UrlParamsBuilder {

    public StringBuilder buffer;

    public UrlParamsBuilder() {
        this.buffer = new StringBuilder();
    }

    /**
     * Every pair starts with &, so appendParam("a","1").appendParam("b","2") gives &a=1&b=2. Key
     * and value are appended as given, with no encoding.
     */
    public final UrlParamsBuilder appendParam(String key, String value) {
        this.buffer.append("&").append(key).append("=").append(value);
        return this;
    }

    @Override
    public final String toString() {
        return this.buffer.toString();
    }
}
