/*
 * Engine response made by PrecacheBridge; the bundle code only sets its headers.
 */
package com.uc.h5offline.core;

import java.util.Map;

public interface WebResponse {
    /**
     * 设置http响应头
     */
    void setResponseHeaders(Map<String, String> headers);
}
