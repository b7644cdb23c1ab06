/*
 * Abstracts an asynchronous network fetch. A FetchRequest goes in, and the callback receives
 * status and headers, read progress and a final FetchResponse.
 */
package com.uc.application.plworker.fetch;

import java.util.List;
import java.util.Map;

public interface FetchClient {

    /**
     * 网络请求接口
     *
     * @param request 封装好的request对象
     */
    void execute(FetchRequest request, FetchCallback callback);

    /**
     * 请求回调
     */
    public interface FetchCallback {

        void onHeaders(int statusCode, Map<String, List<String>> headers);

        void onProgress(int loaded);

        void onComplete(FetchResponse response);
    }
}
