/*
 * Holds the outcome of one ucache request: status, error code and message, headers, body bytes and
 * extra values, all public and filled in by whoever builds it. Every instance takes its
 * responseType from the static defaultType at construction, and error builds a failed response in
 * one call.
 */
package com.uc.ucache.base;

import java.util.Map;

/**
 * ucache请求结果
 * 
 *
 */
public final class Response {
    /**
     * 请求状态, 失败时为 "-1"
     */
    public String status;
    
    /**
     * Static and mutable, so changing it alters the type of every Response created afterwards.
     */
    public static int defaultType;
    /**
     * Fixed at construction; later changes to defaultType leave existing responses unchanged.
     */
    public final int responseType;
    
    /**
     * 失败的错误码
     */
    public String errorCode;

    /**
     * 错误信息
     */
    public String errorMsg;
    
    /**
     * 请求响应Header
     */
    public String responseHeader;
    
    /**
     * 请求返回的结果包
     */
    public byte[] body;
    
    public static int defaultPriority = 1;
    
    /**
     * 扩展内容
     */
    public Map<String, Object> extras;

    private Response(int type) {
        this.responseType = type;
    }
    public Response() {
        this(defaultType);
    }

    /**
     * Status "-1" marks failure, with the type taken from defaultType.
     */
    public static Response error(final String errorCode, final String msg) {
        final Response response = new Response(defaultType);
        response.status = "-1";
        response.errorCode = errorCode;
        response.errorMsg = msg;
        return response;
    }
}
