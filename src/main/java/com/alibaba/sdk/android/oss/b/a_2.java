package com.alibaba.sdk.android.oss.b;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.w;

/**
 * Completion callback; exactly one of the two methods is expected per request.
 */
public interface a_2<T1 extends OSSRequest, T2 extends w> {
    /**
     * 成功的回调方法
     *
     * @param request 对应的oss请求
     */
    void a(T1 request, T2 result);

    /**
     * 失败的回调方法
     *  @param request 对应的oss请求
     * @param clientException 客户端异常
     * @param serviceException 服务端异常
     */
    void a(final T1 request,
           final ClientException clientException,
           final ServiceException serviceException);
}
