/*
 * Groups the settings of one fetch: method, url, headers, body, expected response type (json, text
 * or jsonp), timeout, extra info and resource type. A nested Builder holds the same fields. The
 * private constructor copies each value as given, except that a zero timeout becomes 3000 ms.
 */
package com.uc.application.plworker.fetch;

import java.util.HashMap;
import java.util.Map;

final class Options {

    public enum Type {
        json,
        text,
        jsonp
    }

    /**
     * 请求方法
     */
    String method;

    /**
     * 请求地址
     */
    String url;

    /**
     * 请求头
     */
    Map<String, String> headers;

    /**
     * 请求body
     */
    byte[] body;

    /**
     * This text default is overwritten by the constructor, so a null type passed in stays null.
     */
    Type type = Type.text;

    /**
     * 超时时间
     */
    int timeout = 3000;

    Map<String, Object> extraInfo;

    int resourceType;

    private Options(String method,
                    String url,
                    Map<String, String> headers,
                    byte[] body,
                    Type type,
                    int timeout,
                    Map<String, Object> extraInfo,
                    int resourceType) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.type = type;
        this.extraInfo = extraInfo;
        this.resourceType = resourceType;
        // Only exactly 0 is replaced; a negative timeout is kept as is.
        this.timeout = timeout == 0 ? 3000 : timeout;

    }

    /**
     * Mirrors the Options fields. Headers and extraInfo start as empty HashMaps, while type,
     * timeout and resourceType start as null, 0 and 0.
     */
    public static final class Builder {

        String method;

        String url;

        Map<String, String> headers = new HashMap<>();

        byte[] body;

        Type type;

        int timeout;

        Map<String, Object> extraInfo = new HashMap<>();

        int resourceType;
    }
}
