package com.uc.ucache.base;

import java.util.List;
import java.util.Map;

/**
 * 请求执行器
 * 
 *
 */
public interface Requester {
    /**
     * 请求服务器
     */
    void request(Request request, RequestCallback cb);
    /**
     * 请求执行器回调
     * 
     *
     */
    interface RequestCallback {
        /**
         * Receives the parsed response of a completed request.
         */
        void onSuccess(Response response);
        /**
         * 下载进度: the number of bytes received so far (failures come through onSuccess as an error response)
         */
        void onProgress(int received);
        /**
         * 请求成功获取到header
         */
        void onHeaders(Map<String, List<String>> header);
    }
}
