package com.uc.platform.upload.api;

import com.alibaba.sdk.android.oss.internal.RequestMessage;
import com.alibaba.sdk.android.oss.model.OSSRequest;

/**
 * Supplies the signature string for an OSS request; implementations may throw.
 */
public interface OssRequestSigner {

    /**
     * 返回签名字符串。
     *
     * @param request           OSS 请求
     * @return 签名字符串
     */
    String sign(OSSRequest request, RequestMessage para) throws Exception;
}
